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
		// contactList must not be null. A non-empty list gets a new adapter and the add and clear
		// buttons. An empty list shows contactGroupText centred instead.
		if (owner.activity. contactList.size() > 0) {
			owner.activity. listContainer.setVisibility(View.VISIBLE);
			owner.activity. listView.setVisibility(View.VISIBLE);
			owner.activity.contactGroupText.setVisibility(View.GONE);
			owner.activity.contentLayout.setGravity(Gravity.TOP | Gravity.LEFT);
			owner.activity.adapter = new ContactAdapter(owner.activity,owner.activity.contactList);
			owner.activity.listView.setAdapter(owner.activity.adapter);
			owner.activity.addButton.setVisibility(View.VISIBLE);
			owner.activity.clearButton.setVisibility(View.VISIBLE);
		} else {

			owner.activity. listContainer.setVisibility(View.GONE);
			owner.activity.contentLayout.setGravity(Gravity.CENTER);
			owner.activity. listView.setVisibility(View.GONE);
			owner.activity.contactGroupText.setVisibility(View.VISIBLE);
			owner.activity.addButton.setVisibility(View.GONE);
			owner.activity.clearButton.setVisibility(View.GONE);

		}
	}

}
