/*
 * Positive button of a dialog on the new-message screen. It finishes that screen without
 * dismissing the dialog first.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

class BackPressYesClickListener  implements DialogInterface.OnClickListener {
	final CreateNewMessageScreenActivity activity;
	BackPressYesClickListener(CreateNewMessageScreenActivity activity) {
		this.activity = activity;
	}
	
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
