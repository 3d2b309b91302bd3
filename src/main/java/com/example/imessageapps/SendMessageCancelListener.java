/*
 * Dialog button handler that cancels the dialog it was pressed in, ignoring which and the stored
 * activity.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

class SendMessageCancelListener implements DialogInterface.OnClickListener {
	final SendMessageScreenActivity activity;

	SendMessageCancelListener(SendMessageScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
