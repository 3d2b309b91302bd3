package com.example.imessageapps;

import android.content.DialogInterface;

/**
 * Closes the dialog as cancelled and leaves the activity open underneath.
 */
class CancelDialogListener2 implements
		DialogInterface.OnClickListener {
	final UpdateDraftEmailScreenActivity activity;
	CancelDialogListener2(UpdateDraftEmailScreenActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
