/*
 * Dialog button handler that cancels its dialog, firing any cancel listener.
 */
package com.example.imessageapp.util;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
}
