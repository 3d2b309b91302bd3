/*
 * Click handler that closes its dialog and opens the group picker for the Cc field. It passes the
 * Cc text as groupText, plus extras naming the caller, the type and the field.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class SelectCcGroupClickListener implements View.OnClickListener{ 
		final UpdateEmailScreenActivity activity;
		private final Dialog dialog;
		SelectCcGroupClickListener(UpdateEmailScreenActivity activity, Dialog pdialog) {this.activity = activity; dialog = pdialog;}
		public void onClick(View view) {dialog.cancel();dialog.dismiss();
		activity.nextIntent = new Intent(activity,SelectGroupListScreenActivity.class);
		activity.nextIntent.putExtra("stringClass","UpdateEmailScreenActivity");
		activity.nextIntent.putExtra("groupType","Email");
		activity.nextIntent.putExtra("selectContactType","cc");
		// The picker receives the field's text as it is at click time, read from the activity's
		// static ccText.
		activity.nextIntent.putExtra("groupText",UpdateEmailScreenActivity.ccText.getText().toString());
		activity.startActivity(activity.nextIntent);
		}
	}
