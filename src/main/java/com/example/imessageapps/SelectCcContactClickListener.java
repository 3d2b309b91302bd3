package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Closes the chooser, then opens the contact list. The extras name the caller and email type, mark
 * picks for the Cc field, and carry its current text.
 */
class SelectCcContactClickListener implements View.OnClickListener{ 
		final UpdateEmailScreenActivity activity;
		private final Dialog dialog;
		SelectCcContactClickListener(UpdateEmailScreenActivity activity, Dialog pdialog) {this.activity = activity; dialog = pdialog;}
		public void onClick(View view) {dialog.cancel();dialog.dismiss();
		activity.intent = new Intent(activity,SelectContactListScreenActivity.class);
		activity.intent.putExtra("stringClass","UpdateEmailScreenActivity");
		activity.intent.putExtra("msgType","Email");
		activity.intent.putExtra("selectContactType","cc");
		activity.intent.putExtra("contactText",UpdateEmailScreenActivity.ccEmailText.getText().toString());
		activity.startActivity(activity.intent);}
	}
