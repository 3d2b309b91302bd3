/*
 * Closes the given dialog and starts SelectGroupListScreenActivity for the blind-copy field of
 * UpdateRepeatEmailScreenActivity. The intent is kept in nextIntent and carries the caller name,
 * group type Email, a bcc marker and the field's text.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Launch group picker click listener
 *
 */
class GroupPickerBccLaunchListener implements View.OnClickListener {

	public GroupPickerBccLaunchListener(UpdateRepeatEmailScreenActivity activity,Dialog dialog) {

		this.dialog=dialog;
		this.activity=activity;
	}

	private final Dialog dialog;
	private final UpdateRepeatEmailScreenActivity activity;
	@Override
	public void onClick(View v) {
		dialog.cancel();
		dialog.dismiss();
		activity.nextIntent = new Intent(activity,
				SelectGroupListScreenActivity.class);
		activity.nextIntent.putExtra("stringClass",
				"UpdateRepeatEmailScreenActivity");
		activity.nextIntent.putExtra("groupType", "Email");
		activity.nextIntent.putExtra("selectContactType", "bcc");
		// Here the field text travels under the key groupText, not contactText as in the contact
		// picker.
		activity.nextIntent.putExtra("groupText", UpdateRepeatEmailScreenActivity.bccText.getText().toString());

		activity.startActivity(activity.nextIntent);

	}

}
