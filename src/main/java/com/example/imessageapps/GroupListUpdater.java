/*
 * Applies the result of LoadGroupsTask to GroupListScreenActivity on the UI thread. It closes the
 * loading dialog, then either shows the list with a new GroupAdapter over activity.groups and
 * task.status, together with the side bar, search text and edit button, or, when no groups were
 * loaded, hides those and shows contactGroupText centred.
 */
package com.example.imessageapps;

import android.view.Gravity;
import android.view.View;

import com.example.imessageapp.adapter.GroupAdapter;

class GroupListUpdater implements Runnable {
	final LoadGroupsTask task;
	GroupListUpdater (LoadGroupsTask task){
		this.task=task;
	}
	
	public void run() {
		if (task.activity.progressDialog != null) {
			task.activity.progressDialog.cancel();
		}
		if(task.activity.groups.size()>0){
			
			task.activity.listContainer.setVisibility(View.VISIBLE);
			task.activity.listView.setVisibility(View.VISIBLE);
			task.activity.contactGroupText.setVisibility(View.GONE);
			task.activity.contactGroupContainer.setGravity(Gravity.TOP|Gravity.LEFT);
			
			// A new adapter is built on each run, so the list shows the groups in the order the
			// task sorted them.
			task.activity.groupAdapter = new GroupAdapter(task.activity, task.activity.groups, task.status);
			task.activity.listView.setAdapter(task.activity.groupAdapter);
			
			task.activity.sideBar.setVisibility(View.VISIBLE);
			task.activity.searchGroupText.setVisibility(View.VISIBLE);
			task.activity.editButton.setVisibility(View.VISIBLE);
			
		}else{
			task.activity.listContainer.setVisibility(View.GONE);
			task.activity.contactGroupContainer.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			task.activity.listView.setVisibility(View.GONE);
			task.activity.contactGroupText.setVisibility(View.VISIBLE);
			
			task.activity.sideBar.setVisibility(View.GONE);
			task.activity.searchGroupText.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the edit button's space in the layout.
			task.activity.editButton.setVisibility(View.INVISIBLE);
		}
		
	}
}
