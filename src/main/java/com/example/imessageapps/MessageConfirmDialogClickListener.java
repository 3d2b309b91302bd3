package com.example.imessageapps;

import android.content.DialogInterface;

/**
 * Schedules using the two strings captured when the dialog was built, not text read at click time.
 */
class MessageConfirmDialogClickListener implements
		DialogInterface.OnClickListener {
	final UpdateDraftMessageScreenActivity activity;
	private final String firstText;
	private final String secondText;

	MessageConfirmDialogClickListener(UpdateDraftMessageScreenActivity activity,
			String firstText, String secondText) {
		this.activity = activity;
		this.firstText = firstText;
		this.secondText = secondText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.scheduleMessage(activity, firstText, secondText);

	}
}
