package com.example.imessageapps;

import android.view.Gravity;
import android.view.View;

import com.example.imessageapp.adapter.GroupAdapter;

/**
 * Shows either the group list with its action buttons or the empty view, depending on whether any
 * groups were loaded.
 */
class GroupListUpdater implements Runnable {
	final LoadGroupsTask task;
	GroupListUpdater (LoadGroupsTask task){
		this.task=task;
	}
	
	public void run() {
		if (task.activity.progressDialog != null) {
			task.activity.progressDialog.cancel();
		}
		if(task.activity.contactGroups.size()>0){
			
			task.activity.listContainer.setVisibility(View.VISIBLE);
			task.activity.listView.setVisibility(View.VISIBLE);
			task.activity.emptyView.setVisibility(View.GONE);
			task.activity.headerText.setGravity(Gravity.TOP|Gravity.LEFT);
			
			// A new adapter is built on every run, carrying the task's status.
			task.activity.groupAdapter = new GroupAdapter(task.activity, task.activity.contactGroups, task.status);
			task.activity.listView.setAdapter(task.activity.groupAdapter);
			
			task.activity.renameButton.setVisibility(View.VISIBLE);
			task.activity.deleteButton.setVisibility(View.VISIBLE);
			task.activity.selectAllButton.setVisibility(View.VISIBLE);
			
		}else{
			task.activity.listContainer.setVisibility(View.GONE);
			task.activity.headerText.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			task.activity.listView.setVisibility(View.GONE);
			task.activity.emptyView.setVisibility(View.VISIBLE);
			
			task.activity.renameButton.setVisibility(View.GONE);
			task.activity.deleteButton.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the select-all button's space in the layout.
			task.activity.selectAllButton.setVisibility(View.INVISIBLE);
		}
		
	}
}
