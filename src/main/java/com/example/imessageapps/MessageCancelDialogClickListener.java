package com.example.imessageapps;

import android.content.DialogInterface;

/**
 * Cancels the dialog only; nothing is scheduled and the screen stays open.
 */
class MessageCancelDialogClickListener implements
		DialogInterface.OnClickListener {
	final UpdateDraftMessageScreenActivity activity;

	MessageCancelDialogClickListener(UpdateDraftMessageScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
