/*
 * Deletes one message and its dependent rows off the UI thread while the activity's progress
 * dialog is showing. onPreExecute shows the dialog, doInBackground hands off to deleteMessageRows,
 * and onPostExecute hands off to onDeleteFinished, which runs DeleteMessageFinishRunnable to
 * cancel the dialog and finish the activity.
 */
package com.example.imessageapps;

import android.os.AsyncTask;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.adapter.DatabaseManager;

public class DeleteMessageTask extends AsyncTask<Void, Void, Void> {
	final DeleteMessageScreenActivity activity;
	DatabaseManager database;
	String messageId;
	String messageType;
	
	public DeleteMessageTask(final DeleteMessageScreenActivity activity,
			final String messageId, final String messageType) {
		this.activity = activity;
		this.messageId = messageId;
		this.messageType = messageType;
		// Created here but opened only in the background step.
		database = new DatabaseManager(activity);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the UI thread before the background step, so the activity's progressDialog must
		// already exist when execute is called.
		activity.progressDialog.setMessage(activity.getResources().getString(R.string.loading));
		activity.progressDialog.show();
	}
	
    protected Void deleteMessageRows(Void... voids) {
    	database.open();
    	// The type is matched ignoring case, so "draft" also works, and it must be non-null. Each
    	// branch removes the row keyed by id from the main table, then the rows keyed by msg_id or
    	// message_id from four related tables. Any other type deletes nothing, but the screen
    	// still closes.
    	if (messageType.equalsIgnoreCase("Draft")) {
	    	database.deleteRow("message", "id", messageId);
	    	database.deleteRow("message_history", "msg_id", messageId);
	    	database.deleteRow("message_queue", "msg_id", messageId);
	    	database.deleteRow("reminder", "message_id", messageId);
	    	database.deleteRow("sms_email_contacts", "message_id", messageId);
    	} else if (messageType.equalsIgnoreCase("Complete")) {
    		database.deleteRow("message_sent", "id", messageId);
	    	database.deleteRow("message_history_sent", "msg_id", messageId);
	    	database.deleteRow("message_queue_sent", "msg_id", messageId);
	    	database.deleteRow("reminder_sent", "message_id", messageId);
	    	database.deleteRow("sms_email_contacts_sent", "message_id", messageId);
    	} else if (messageType.equalsIgnoreCase("Repeat")) {
    		database.deleteRow("message_repeat", "id", messageId);
	    	database.deleteRow("message_history_repeat", "msg_id", messageId);
	    	database.deleteRow("message_queue_repeat", "msg_id", messageId);
	    	database.deleteRow("reminder_repeat", "message_id", messageId);
	    	database.deleteRow("sms_email_contacts_repeat", "message_id", messageId);
    	}
    	database.close();
 
    	return null;
    }
    
    protected void onDeleteFinished(Void voids) {
        super.onPostExecute(voids);
        // Called from onPostExecute, which already runs on the UI thread, so runOnUiThread runs
        // the runnable at once.
        activity.runOnUiThread(new DeleteMessageFinishRunnable(this));
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return deleteMessageRows(voids);
    }

    @Override
    protected void onPostExecute(Void result) {
        onDeleteFinished(result);
    }
}
