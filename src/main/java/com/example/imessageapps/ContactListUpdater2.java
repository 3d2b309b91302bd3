package com.example.imessageapps;

import android.view.Gravity;
import android.view.View;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.adapter.ContactAdapter2;

/**
 * Shows the loaded contacts, or an empty-state message, on activity.screen once loading ends. The
 * field named activity holds the AddDeviceContactLoader, not the screen.
 */
class ContactListUpdater2 implements Runnable {
	final AddDeviceContactLoader activity;

	ContactListUpdater2(AddDeviceContactLoader activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.screen.progressDialog != null) {
			activity.screen.progressDialog.cancel();
		}

		if (activity.screen.contacts.size() > 0) {
			activity.screen.listContainer.setVisibility(View.VISIBLE);
			activity.screen.contactListView.setVisibility(View.VISIBLE);
			activity.screen.contactGroupLabel.setVisibility(View.GONE);
			activity.screen.contactGroupContainer.setGravity(Gravity.LEFT
					| Gravity.TOP);
			activity.screen.sideBar.setVisibility(View.VISIBLE);
			activity.screen.searchBox.setVisibility(View.VISIBLE);

			activity.screen.contactSelection = new ContactAdapter2(
					activity.screen,
					activity.screen.contacts);
			activity.screen.contactListView
					.setAdapter(activity.screen.contactSelection);

		} else {

			activity.screen.listContainer.setVisibility(View.GONE);
			activity.screen.contactGroupContainer.setGravity(Gravity.CENTER);
			activity.screen.contactListView.setVisibility(View.GONE);
			activity.screen.contactGroupLabel.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the button's space in the layout.
			activity.screen.selectContactButton.setVisibility(View.INVISIBLE);
			activity.screen.sideBar.setVisibility(View.GONE);
			activity.screen.searchBox.setVisibility(View.GONE);
			// contactType must be non-null. "Email" in any letter case picks the email message,
			// and any other value picks the device message.
			if (activity.screen.groupType.equalsIgnoreCase("Email")) {
				activity.screen.contactGroupLabel
						.setText(activity.screen.getResources().getString(
								R.string.email_contact_not_found));
			} else {
				activity.screen.contactGroupLabel
						.setText(activity.screen.getResources().getString(
								R.string.device_contact_not_found));
			}
		}

	}
}
