package com.example.imessageapps;

import android.content.DialogInterface;

/**
 * Cancels the dialog only; the screen stays open and nothing is saved.
 */
class MessageDismissDialogClickListener implements
		DialogInterface.OnClickListener {
	final UpdateDraftMessageScreenActivity activity;

	MessageDismissDialogClickListener(UpdateDraftMessageScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
