/*
 * Starts a background deletion of one message, given by its id and type, when clicked.
 */
package com.example.imessageapps;

import android.view.View;

class DeleteMessageClickListener implements View.OnClickListener {
	final DeleteMessageScreenActivity activity;
	
	DeleteMessageClickListener(final DeleteMessageScreenActivity activity,
			final String msgId, final String msgType) {
		this.activity = activity;
		this.msgId = msgId;
		this.msgType = msgType;
	}
	
	private final String msgId;
	private final String msgType;
	
		@Override
		public void onClick(View v) {
			// A new task is built on every click because an AsyncTask instance can be executed
			// only once; the activity keeps it in deleteTask.
			activity.deleteTask = new DeleteMessageTask(activity, msgId, msgType);
			activity.deleteTask.execute();
		}

}
