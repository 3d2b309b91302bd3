/*
 * Switches SelectGroupListScreenActivity between its list layout and its empty layout according to
 * activity.contacts. It reaches every view through task.activity and changes them, so it must run
 * on the main thread.
 */
package com.example.imessageapps;

import android.view.Gravity;
import android.view.View;

import com.example.imessageapp.adapter.ContactNameAdapter;

class SelectGroupListUpdater implements Runnable {
	final SelectGroupLoadTask task;

	SelectGroupListUpdater(SelectGroupLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// The progress dialog may never have been created, hence the null check.
		if (task.activity.progressDialog != null) {
			task.activity.progressDialog.cancel();
		}
		if (task.activity.contacts.size() > 0) {

			task.activity.listContainer.setVisibility(View.VISIBLE);
			task.activity.listView.setVisibility(View.VISIBLE);
			task.activity.contactGroupLabel.setVisibility(View.GONE);
			task.activity.contactGroupContainer.setGravity(Gravity.LEFT
					| Gravity.TOP);

			// A new adapter replaces any earlier one on each run with contacts, and this
			// assignment is what lets SelectGroupSearchTextWatcher start filtering.
			task.activity.groupSelection  = new ContactNameAdapter(task.activity, task.activity.contacts);

			task.activity.listView.setAdapter(task.activity.groupSelection );
			task.activity.selectGroupButton.setVisibility(View.VISIBLE);
			task.activity.createGroupButton.setVisibility(View.GONE);
			task.activity.sideBar.setVisibility(View.VISIBLE);
			task.activity.searchGroupInput.setVisibility(View.VISIBLE);
		} else {

			// With no contacts, the list, the search input and the sideBar hide, and
			// createGroupButton shows in place of selectGroupButton.
			task.activity.listContainer.setVisibility(View.GONE);
			task.activity.contactGroupContainer.setGravity(Gravity.CENTER);
			task.activity.listView.setVisibility(View.GONE);
			task.activity.contactGroupLabel.setVisibility(View.VISIBLE);
			task.activity.selectGroupButton.setVisibility(View.GONE);
			task.activity.createGroupButton.setVisibility(View.VISIBLE);
			task.activity.sideBar.setVisibility(View.GONE);
			task.activity.searchGroupInput.setVisibility(View.GONE);

		}

	}

}
