package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

/**
 * Only closes the dialog; no screen is opened and the activity is left unchanged.
 */
class EmailCcDialogDismissListener implements View.OnClickListener {
	final UpdateDraftEmailScreenActivity activity;
	private final Dialog dialog;

	EmailCcDialogDismissListener(UpdateDraftEmailScreenActivity activity,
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
