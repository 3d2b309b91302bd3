/*
 * Dialog button handler that cancels its dialog and takes no other action.
 */
package com.example.imessageapp.util;

import android.content.DialogInterface;

class DismissDialogOnClickListener implements DialogInterface.OnClickListener {
	@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	
}
