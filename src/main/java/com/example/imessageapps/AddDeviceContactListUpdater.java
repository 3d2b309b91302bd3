/*
 * Reads and changes all of its state through task.screen. Once contacts have been loaded, it
 * closes the progress dialog and switches the screen between two layouts based on whether
 * task.screen.contacts holds any entry: a list layout with side bar and search box, or an empty
 * layout with only a label.
 */
package com.example.imessageapps;

import android.view.Gravity;
import android.view.View;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.adapter.ContactPickerAdapter;

/**
 * Shows the loaded contacts, or an empty-state message, on task.screen once loading ends.
 */
class AddDeviceContactListUpdater implements Runnable {
	final AddDeviceContactLoader task;

	AddDeviceContactListUpdater(AddDeviceContactLoader task) {
		this.task = task;
	}

	@Override
	public void run() {
		// The dialog may be null, so it is cancelled only when present.
		if (task.screen.progressDialog != null) {
			task.screen.progressDialog.cancel();
		}

		// One entry or more selects the list layout; zero entries select the empty layout.
		if (task.screen.contacts.size() > 0) {
			task.screen.listContainer.setVisibility(View.VISIBLE);
			task.screen.contactListView.setVisibility(View.VISIBLE);
			task.screen.contactGroupLabel.setVisibility(View.GONE);
			task.screen.contactGroupContainer.setGravity(Gravity.LEFT
					| Gravity.TOP);
			task.screen.sideBar.setVisibility(View.VISIBLE);
			task.screen.searchBox.setVisibility(View.VISIBLE);

			// The adapter is created only in this branch. Until it is, the search watchers that
			// check it for null do nothing.
			task.screen.contactSelection = new ContactPickerAdapter(
					task.screen,
					task.screen.contacts);
			task.screen.contactListView
					.setAdapter(task.screen.contactSelection);

		} else {

			task.screen.listContainer.setVisibility(View.GONE);
			task.screen.contactGroupContainer.setGravity(Gravity.CENTER);
			task.screen.contactListView.setVisibility(View.GONE);
			task.screen.contactGroupLabel.setVisibility(View.VISIBLE);
			// INVISIBLE, unlike the GONE views around it, keeps the button's space in the layout
			// while hiding it.
			task.screen.selectContactButton.setVisibility(View.INVISIBLE);
			task.screen.sideBar.setVisibility(View.GONE);
			task.screen.searchBox.setVisibility(View.GONE);
			// equalsIgnoreCase lets "email" in any case match. Any other groupType gets the
			// device-contact text.
			if (task.screen.groupType.equalsIgnoreCase("Email")) {
				task.screen.contactGroupLabel
						.setText(task.screen.getResources().getString(
								R.string.email_contact_not_found));
			} else {
				task.screen.contactGroupLabel
						.setText(task.screen.getResources().getString(
								R.string.device_contact_not_found));
			}
		}

	}
}
