/*
 * Dialog button handler that cancels its own dialog and nothing else, so the update-draft screen
 * and its form stay as they were.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

class CancelPromptListener implements
		DialogInterface.OnClickListener {
	final UpdateDraftEmailScreenActivity activity;
	CancelPromptListener(UpdateDraftEmailScreenActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
