/*
 * Closes the dialog it was given when a view is clicked, by calling cancel and then dismiss, with
 * no other effect.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

/**
 * Dialog cancel dismiss click listener
 *
 */
class DialogCancelDismissListener implements View.OnClickListener   {

	public DialogCancelDismissListener(UpdateMessageScreenActivity activity, Dialog dialog) {

		this.activity = activity;
		this.dialog=dialog;
	}

	private final Dialog dialog;
	private final UpdateMessageScreenActivity activity;
	@Override
	public void onClick(View v) {
		dialog.cancel();
		dialog.dismiss();

	}

}
