/*
 * Runs on the UI thread after MessageListLoadTask has filled the activity's messages list. It
 * cancels the progress dialog if there is one and switches the screen between the list and an
 * empty-state view. A non-empty list gets a new MessageListAdapter built with the task's filter,
 * includeAll and listType. An empty list hides the list, the search field and the edit button.
 */
package com.example.imessageapps;

import android.view.Gravity;
import android.view.View;

import com.example.imessageapp.adapter.MessageListAdapter;

class MessageListUpdater implements Runnable
{
	final MessageListLoadTask task;

	MessageListUpdater(MessageListLoadTask caller)
	{
		this.task = caller;
	}

	@Override
	public void run()
	{
		if(task.activity.progressDialog!=null)
		{
			task.activity.progressDialog.cancel();
		}
		if(task.activity.messages.size()>0)
		{
			task.activity.searchEditText.setVisibility(View.VISIBLE);
			task.activity.listContainer.setVisibility(View.VISIBLE);
			task.activity.listView.setVisibility(View.VISIBLE);
			task.activity.contactGroupText.setVisibility(View.GONE);
			task.activity.contactGroupContainer.setGravity(Gravity.TOP | Gravity.LEFT);
			
			// A fresh adapter is built on each run, so the view reflects the list and options of
			// this task.
			task.activity.cachedList = new MessageListAdapter(task.activity, task.activity.messages, task.filter, task.includeAll,task.listType);
			task.activity.cachedList.notifyDataSetChanged();
			task.activity.listView.setAdapter(task.activity.cachedList);
			// The edit button is clickable and visible only when there are messages; the empty
			// branch disables it and hides it.
			task.activity.editButton.setClickable(true);
			task.activity.editButton.setVisibility(View.VISIBLE);
		}
		else
		{
			task.activity.listContainer.setVisibility(View.GONE);
			task.activity.contactGroupContainer.setGravity(Gravity.CENTER);
			task.activity.listView.setVisibility(View.GONE);
			task.activity.contactGroupText.setVisibility(View.VISIBLE);
			task.activity.editButton.setClickable(false);
			task.activity.editButton.setVisibility(View.INVISIBLE);
			task.activity.searchEditText.setVisibility(View.INVISIBLE);
		}
	}
};
