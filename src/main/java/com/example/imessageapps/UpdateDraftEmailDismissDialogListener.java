/*
 * Closes the dialog given at construction when the view is clicked; cancel() runs any cancel
 * listener on that dialog first, then dismiss() follows.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

class UpdateDraftEmailDismissDialogListener implements View.OnClickListener {
	final UpdateDraftEmailScreenActivity activity;
	private final Dialog dialog;
	UpdateDraftEmailDismissDialogListener(UpdateDraftEmailScreenActivity activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.cancel();
		dialog.dismiss();
	}
}
