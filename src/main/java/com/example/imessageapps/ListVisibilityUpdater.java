package com.example.imessageapps;

import android.view.Gravity;
import android.view.View;

import com.example.imessageapp.adapter.ContactAdapter;

/**
 * UI changes in load contacts
 *
 */
class ListVisibilityUpdater implements Runnable {

	/**
	 * Changes views, so it must run on the UI thread.
	 */
	public ListVisibilityUpdater(LoadContactsTask loadContactsTask) {
		owner=loadContactsTask;
	}

	
	private final LoadContactsTask owner;
	
	@Override
	public void run() {
		// The progress dialog may not exist, hence the null check.
		if (owner.activity.progressDialog != null)
			owner.activity.progressDialog.cancel();
		// groupContacts must not be null. A non-empty list gets a new adapter, the side bar and the
		// search box. An empty list shows contactGroupLabel centred instead.
		if (owner.activity.groupContacts.size() > 0) {
			owner.activity. listContainer.setVisibility(View.VISIBLE);
			owner.activity.contactListView.setVisibility(View.VISIBLE);
			owner.activity.contactGroupLabel.setVisibility(View.GONE);
			owner.activity.contactGroupContainer.setGravity(Gravity.TOP | Gravity.LEFT);
			owner.activity.contactAdapter = new ContactAdapter(owner.activity,owner.activity.groupContacts);
			owner.activity.contactListView.setAdapter(owner.activity.contactAdapter);
			owner.activity.sideBar.setVisibility(View.VISIBLE);
			owner.activity.searchBox.setVisibility(View.VISIBLE);
		} else {

			owner.activity. listContainer.setVisibility(View.GONE);
			owner.activity.contactGroupContainer.setGravity(Gravity.CENTER);
			owner.activity.contactListView.setVisibility(View.GONE);
			owner.activity.contactGroupLabel.setVisibility(View.VISIBLE);
			owner.activity.sideBar.setVisibility(View.GONE);
			owner.activity.searchBox.setVisibility(View.GONE);

		}
	}

}
