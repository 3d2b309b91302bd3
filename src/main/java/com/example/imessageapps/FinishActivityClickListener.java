/*
 * Dialog button handler that finishes the email creation screen it was given, whichever button
 * index was pressed.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {
	
	final CreateNewEmailScreenActivity activity;

	FinishActivityClickListener(CreateNewEmailScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
