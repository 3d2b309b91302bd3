/*
 * Click handler that closes its dialog and opens the contact picker for the Cc field of the email
 * update screen. It passes the current Cc text along with extras naming the caller, the message
 * type and the field.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class SelectCcContactClickListener implements View.OnClickListener{ 
		final UpdateEmailScreenActivity activity;
		private final Dialog dialog;
		SelectCcContactClickListener(UpdateEmailScreenActivity activity, Dialog pdialog) {this.activity = activity; dialog = pdialog;}
		public void onClick(View view) {dialog.cancel();dialog.dismiss();
		// The intent is stored in the activity's shared nextIntent field before the activity
		// starts it.
		activity.nextIntent = new Intent(activity,SelectContactListScreenActivity.class);
		activity.nextIntent.putExtra("stringClass","UpdateEmailScreenActivity");
		activity.nextIntent.putExtra("msgType","Email");
		activity.nextIntent.putExtra("selectContactType","cc");
		activity.nextIntent.putExtra("contactText",UpdateEmailScreenActivity.ccText.getText().toString());
		activity.startActivity(activity.nextIntent);}
	}
