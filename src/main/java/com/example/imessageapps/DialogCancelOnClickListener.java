/*
 * Cancels whichever dialog reports the button press. It uses the dialog handed to onClick, not one
 * held by the listener, so one instance can serve any dialog.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

/**
 * Dialog cancel click listener
 *
 */
class DialogCancelOnClickListener implements DialogInterface.OnClickListener {

	public DialogCancelOnClickListener(UpdateMessageScreenActivity activity) {

		this.activity=activity;
	}

	private final UpdateMessageScreenActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		

	}

}
