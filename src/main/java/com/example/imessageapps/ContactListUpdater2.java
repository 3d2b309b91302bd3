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
			activity.screen.listView.setVisibility(View.VISIBLE);
			activity.screen.contactGroupText.setVisibility(View.GONE);
			activity.screen.contactGroupContainer.setGravity(Gravity.LEFT
					| Gravity.TOP);
			activity.screen.searchContainer.setVisibility(View.VISIBLE);
			activity.screen.searchContactEdit.setVisibility(View.VISIBLE);

			activity.screen.selectedContactsHolder = new ContactAdapter2(
					activity.screen,
					activity.screen.contacts);
			activity.screen.listView
					.setAdapter(activity.screen.selectedContactsHolder);

		} else {

			activity.screen.listContainer.setVisibility(View.GONE);
			activity.screen.contactGroupContainer.setGravity(Gravity.CENTER);
			activity.screen.listView.setVisibility(View.GONE);
			activity.screen.contactGroupText.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the button's space in the layout.
			activity.screen.selectContactButton.setVisibility(View.INVISIBLE);
			activity.screen.searchContainer.setVisibility(View.GONE);
			activity.screen.searchContactEdit.setVisibility(View.GONE);
			// contactType must be non-null. "Email" in any letter case picks the email message,
			// and any other value picks the device message.
			if (activity.screen.contactType.equalsIgnoreCase("Email")) {
				activity.screen.contactGroupText
						.setText(activity.screen.getResources().getString(
								R.string.email_contact_not_found));
			} else {
				activity.screen.contactGroupText
						.setText(activity.screen.getResources().getString(
								R.string.device_contact_not_found));
			}
		}

	}
}
