package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

/**
 * Only closes the dialog; no screen is opened and the activity is left unchanged.
 */
class MessageDialogDismissListener implements View.OnClickListener {
	final UpdateDraftMessageScreenActivity activity;
	private final Dialog dialog;

	MessageDialogDismissListener(UpdateDraftMessageScreenActivity activity,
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
