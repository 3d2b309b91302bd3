/*
 * Answers the negative button of the remove-reminder confirmation built by
 * CancelReminderClickListener by cancelling that dialog, so the reminder list stays unchanged.
 */
package com.example.imessageapp.adapter;

import android.content.DialogInterface;

class CancelDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final CancelReminderClickListener adapter;

	CancelDialogListener(CancelReminderClickListener cancelReminderClickListener) {
		this.adapter = cancelReminderClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
