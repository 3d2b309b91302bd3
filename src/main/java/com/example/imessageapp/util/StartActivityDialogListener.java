/*
 * Dialog button handler that starts an activity named by class name from the stored context and
 * leaves the current screen running.
 */
package com.example.imessageapp.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class StartActivityDialogListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final String className;
	
	StartActivityDialogListener(Context context, String className) {
		this.context = context;
		this.className = className;
	}
	@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent messageIntent = new Intent();
			// className must be a fully qualified activity class in the context's own package,
			// because setClassName resolves it against that package.
			messageIntent.setClassName(context, className);
			context.startActivity(messageIntent);
		}
}
