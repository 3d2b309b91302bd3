/*
 * Click handler that closes its dialog and opens the group picker for the To field. It passes the
 * To text as groupText, plus extras naming the caller, the type and the field.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class SelectToGroupClickListener implements View.OnClickListener{ 
		final UpdateEmailScreenActivity activity;
		private final Dialog dialog;
		SelectToGroupClickListener(UpdateEmailScreenActivity activity, Dialog pdialog) {this.activity = activity; dialog = pdialog;}
		public void onClick(View view) {dialog.cancel();
		dialog.dismiss();
		activity.nextIntent = new Intent(activity,SelectGroupListScreenActivity.class);
		activity.nextIntent.putExtra("stringClass","UpdateEmailScreenActivity");
		activity.nextIntent.putExtra("groupType","Email");
		activity.nextIntent.putExtra("selectContactType","to");
		// The To field's current text, read from the activity's static toText, is sent as
		// groupText.
		activity.nextIntent.putExtra("groupText",UpdateEmailScreenActivity.toText.getText().toString());
		activity.startActivity(activity.nextIntent);
		}
	}
