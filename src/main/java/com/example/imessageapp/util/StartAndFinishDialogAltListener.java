package com.example.imessageapp.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Starts the activity named by className, then finishes the current one so back does not return to
 * it.
 */
class StartAndFinishDialogAltListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final String className;
	
	StartAndFinishDialogAltListener(Activity activity, String className) {
		this.activity = activity;
		this.className = className;
	}
	@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent messageIntent = new Intent();
			messageIntent.setClassName(activity, className);
			activity.startActivity(messageIntent);
			activity.finish();
		}
}
