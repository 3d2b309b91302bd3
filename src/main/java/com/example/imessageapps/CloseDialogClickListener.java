/*
 * Click handler tied to one dialog when built; each click cancels and then dismisses that dialog
 * without starting any other screen.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
	
	final CreateNewEmailScreenActivity activity;
	
	private final Dialog dialog;
	
	CloseDialogClickListener(CreateNewEmailScreenActivity activity,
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
