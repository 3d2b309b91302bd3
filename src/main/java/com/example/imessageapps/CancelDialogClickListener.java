/*
 * Dialog button handler that cancels the dialog it was pressed in and leaves the email screen
 * running.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
	
	final CreateNewEmailScreenActivity activity;

	CancelDialogClickListener(CreateNewEmailScreenActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
