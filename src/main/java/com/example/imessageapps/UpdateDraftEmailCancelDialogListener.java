/*
 * Cancels whichever dialog it is attached to, for any button, and leaves
 * UpdateDraftEmailScreenActivity unchanged.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

class UpdateDraftEmailCancelDialogListener implements
		DialogInterface.OnClickListener {
	final UpdateDraftEmailScreenActivity activity;
	UpdateDraftEmailCancelDialogListener(UpdateDraftEmailScreenActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
