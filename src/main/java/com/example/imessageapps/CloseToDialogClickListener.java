/*
 * Click handler that closes the dialog it was built with. It calls cancel before dismiss, so any
 * cancel listener set on the dialog still runs.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

class CloseToDialogClickListener implements View.OnClickListener{ 
		final UpdateEmailScreenActivity activity;
		private final Dialog dialog;
		CloseToDialogClickListener(UpdateEmailScreenActivity activity, Dialog pdialog) {this.activity = activity; dialog = pdialog;}
		public void onClick(View view) {dialog.cancel();
		dialog.dismiss();}
	}
