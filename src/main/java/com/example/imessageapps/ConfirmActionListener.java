package com.example.imessageapps;

import android.content.DialogInterface;

/**
 * Dialog confirm click listener
 *
 */
class ConfirmActionListener implements android.content.DialogInterface.OnClickListener {

	/**
	 * Keeps the two strings to hand to sendMessage when a button is pressed.
	 */
	public ConfirmActionListener(UpdateMessageScreenActivity activity, String string1, String string2) {

		this.activity = activity;
		value1=string1;
		value2=string2;
	}

	private final String value1;
	private final String value2;
	private final UpdateMessageScreenActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is not checked, so the action runs for every button this listener is set on.
		activity.sendMessage(activity,value1,value2);
		

	}

}
