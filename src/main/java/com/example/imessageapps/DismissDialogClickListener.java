/*
 * Dialog button handler that only cancels the dialog it belongs to, whichever button index was
 * pressed.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

class DismissDialogClickListener  implements DialogInterface.OnClickListener{
	final CreateNewEmailScreenActivity activity;

	DismissDialogClickListener(CreateNewEmailScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
