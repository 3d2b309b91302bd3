/*
 * Click handler that closes the dialog passed in as pdialog; the activity field goes unused here.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the Cc chooser without opening any list.
 */
class UpdateEmailCloseCcDialogClickListener implements View.OnClickListener{ 
		final UpdateEmailScreenActivity activity;
		private final Dialog dialog;
		UpdateEmailCloseCcDialogClickListener(UpdateEmailScreenActivity activity, Dialog pdialog) {this.activity = activity; dialog = pdialog;}
		/**
		 * Acts on the stored dialog, not on the clicked view, which is ignored.
		 */
		public void onClick(View view) {dialog.cancel();
		dialog.dismiss();}
	}
