/*
 * Saves through activity.saveMessage using the msgType and repeatType fixed when the listener was
 * built, so changes to those choices made after it was built are not seen.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

class SendNowYesClickListener implements DialogInterface.OnClickListener {
	final CreateNewMessageScreenActivity activity;
	SendNowYesClickListener(final CreateNewMessageScreenActivity activity, String msgType, String repeatType) {
		this.activity = activity;
		this.msgType = msgType;
		this.repeatType = repeatType;
	}
	
	private final String msgType;
	private final String repeatType;
	
    public void onClick(DialogInterface dialog, int which) {
        activity.saveMessage(activity, msgType, repeatType);
    }
}
