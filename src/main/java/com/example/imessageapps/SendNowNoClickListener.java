/*
 * Cancels the dialog that was clicked and saves nothing, leaving CreateNewMessageScreenActivity
 * open.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

class SendNowNoClickListener  implements DialogInterface.OnClickListener {
	final CreateNewMessageScreenActivity activity;
	SendNowNoClickListener(CreateNewMessageScreenActivity activity) {
		this.activity = activity;
	}
	
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
