package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Closes the chooser, then opens the group list. The extras name the caller and email type, mark
 * picks for the To field, and carry its current text.
 */
class SelectToGroupClickListener implements View.OnClickListener{ 
		final UpdateEmailScreenActivity activity;
		private final Dialog dialog;
		SelectToGroupClickListener(UpdateEmailScreenActivity activity, Dialog pdialog) {this.activity = activity; dialog = pdialog;}
		public void onClick(View view) {dialog.cancel();
		dialog.dismiss();
		activity.intent = new Intent(activity,SelectGroupListScreenActivity.class);
		activity.intent.putExtra("stringClass","UpdateEmailScreenActivity");
		activity.intent.putExtra("groupType","Email");
		activity.intent.putExtra("selectContactType","to");
		activity.intent.putExtra("groupText",UpdateEmailScreenActivity.toEmailText.getText().toString());
		activity.startActivity(activity.intent);
		}
	}
