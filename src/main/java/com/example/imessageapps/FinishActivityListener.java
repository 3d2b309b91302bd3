/*
 * Dialog button handler that finishes the update-draft activity itself; it does not cancel or
 * dismiss the dialog before doing so.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

class FinishActivityListener implements
		DialogInterface.OnClickListener {
	final UpdateDraftEmailScreenActivity activity;
	FinishActivityListener(UpdateDraftEmailScreenActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
