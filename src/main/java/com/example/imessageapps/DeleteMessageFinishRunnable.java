/*
 * Closes the delete-message screen once deletion is done, first cancelling its progress dialog if
 * one exists.
 */
package com.example.imessageapps;

class DeleteMessageFinishRunnable implements Runnable {
	final DeleteMessageTask task;
	DeleteMessageFinishRunnable(final DeleteMessageTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		if (task.activity.progressDialog != null)
			task.activity.progressDialog.cancel();
		task.activity.finish();
	}

}
