/*
 * Dialog button handler that cancels whichever dialog reports the click.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

/**
 * Only cancels the dialog. Nothing is saved.
 */
class UpdateEmailCancelDialogListener implements DialogInterface.OnClickListener{ 
		final UpdateEmailScreenActivity activity;
		UpdateEmailCancelDialogListener(UpdateEmailScreenActivity activity) {this.activity = activity;}

		/**
		 * which is never read, so every button this is attached to behaves the same.
		 */
		public void onClick(DialogInterface dia, int which) {
		dia.cancel();
		} 
	}
