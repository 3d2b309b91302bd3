/*
 * Opens DeleteContactScreenActivity for one contact row, passing its id and name as the extras id
 * and contactName.
 */
package com.example.imessageapp.adapter;

import android.content.Intent;
import android.view.View;

import com.example.imessageapps.DeleteContactScreenActivity;
import com.example.imessageapp.model.ProfileInfo;

class DeleteClickListener implements View.OnClickListener {
	final ContactAdapter adapter;
	private final int position;

	DeleteClickListener(ContactAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {

		Intent delScreen = new Intent(adapter.context,
				DeleteContactScreenActivity.class);
		// Looks the contact up in visibleItems at click time, so a filter applied after the row
		// was drawn changes which contact the position refers to.
		delScreen.putExtra("id",
				((ProfileInfo) adapter.visibleItems.get(position)).getId());
		delScreen
				.putExtra(
						"contactName",
						((ProfileInfo) adapter.visibleItems.get(position))
								.getName());
		adapter.context.startActivity(delScreen);

	}

}
