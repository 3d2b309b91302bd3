/*
 * Dialog button handler that only cancels the dialog it was clicked in, so the update-draft screen
 * behind it stays open.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

class CancelAlertListener implements
		DialogInterface.OnClickListener {
	final UpdateDraftEmailScreenActivity activity;
	CancelAlertListener(UpdateDraftEmailScreenActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
