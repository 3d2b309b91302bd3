/*
 * Negative button of a dialog on the new-message screen. It only cancels the dialog, so the screen
 * stays open.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

class BackPressNoClickListener implements DialogInterface.OnClickListener {
	final CreateNewMessageScreenActivity activity;
	BackPressNoClickListener(CreateNewMessageScreenActivity activity) {
		this.activity = activity;
	}
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
