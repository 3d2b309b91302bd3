/*
 * When clicked, deletes one group by id together with its membership rows in
 * contact_group_details, matched by group_id, and then closes the screen.
 */
package com.example.imessageapps;

import android.view.View;

import com.example.imessageapp.adapter.DatabaseManager;

class DeleteGroupClickListener implements View.OnClickListener {
	final DeleteGroupScreenActivity activity;
	
	DeleteGroupClickListener(final DeleteGroupScreenActivity activity, final String groupId) {
		this.activity = activity;
		this.groupId = groupId;
	}
	
	private final String groupId;
	
		@Override
		public void onClick(View v) {
			// The deletes run synchronously on the click thread with a new connection each time,
			// and the connection is closed before the screen finishes.
			DatabaseManager dbManager = new DatabaseManager(activity);
			dbManager.open();
			dbManager.deleteRow("contact_group", "id", groupId);
			dbManager.deleteRow("contact_group_details", "group_id", groupId);
			dbManager.close();
			activity.finish();
		}

}
