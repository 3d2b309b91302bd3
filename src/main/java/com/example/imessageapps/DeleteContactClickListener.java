/*
 * When clicked, deletes one contact by id together with its rows in contact_group_details, matched
 * by contact_id, and then closes the screen.
 */
package com.example.imessageapps;

import android.view.View;

import com.example.imessageapp.adapter.DatabaseManager;

class DeleteContactClickListener implements View.OnClickListener {
	final DeleteContactScreenActivity activity;
	
	DeleteContactClickListener(final DeleteContactScreenActivity activity, final String contactId) {
		this.activity = activity;
		this.contactId = contactId;
	}
	
	private final String contactId;
	@Override
	public void onClick(View v) {
		// The deletes run synchronously on the click thread with a new connection each time, and
		// the connection is closed before the screen finishes.
		DatabaseManager dbManager = new DatabaseManager(activity);
		dbManager.open();
		dbManager.deleteRow("contact", "id", contactId);
		dbManager.deleteRow("contact_group_details", "contact_id", contactId);
		dbManager.close();
		activity.finish();
	}

}
