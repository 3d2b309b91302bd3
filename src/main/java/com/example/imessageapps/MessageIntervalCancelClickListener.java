package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the interval dialog without touching repeatText, so the earlier repeat setting remains.
 */
class MessageIntervalCancelClickListener implements View.OnClickListener {
	final UpdateDraftMessageScreenActivity activity;
	private final Dialog dialog;

	MessageIntervalCancelClickListener(UpdateDraftMessageScreenActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		dialog.dismiss();
	}

}
