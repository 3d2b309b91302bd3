package com.example.imessageapps;

import android.content.DialogInterface;

/**
 * Only cancels the dialog. Nothing is saved.
 */
class CancelDialogListener3 implements DialogInterface.OnClickListener{ 
		final UpdateEmailScreenActivity activity;
		CancelDialogListener3(UpdateEmailScreenActivity activity) {this.activity = activity;}

		public void onClick(DialogInterface dia, int which) {
		dia.cancel();
		} 
	}
