package com.example.imessageapps;

import android.content.DialogInterface;

/**
 * Closes the whole screen, whichever dialog button this is attached to.
 */
class MessageFinishActivityClickListener implements
		DialogInterface.OnClickListener {
	final UpdateDraftMessageScreenActivity activity;

	MessageFinishActivityClickListener(UpdateDraftMessageScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
