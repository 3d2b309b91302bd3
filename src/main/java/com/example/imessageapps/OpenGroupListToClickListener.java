/*
 * Closes its dialog and opens the group selection screen for the to field, sending the caller's
 * class name, "Email" as groupType and the current to text as groupText.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class OpenGroupListToClickListener implements View.OnClickListener {
	
	final CreateNewEmailScreenActivity activity;
	
	private final Dialog dialog;

	OpenGroupListToClickListener(CreateNewEmailScreenActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		dialog.dismiss();
		activity.nextIntent = new Intent(activity, SelectGroupListScreenActivity.class);
		activity.nextIntent.putExtra("stringClass", "CreateNewEmailScreenActivity");
		activity.nextIntent.putExtra("groupType", "Email");
		activity.nextIntent.putExtra("selectContactType", "to");
		// toEditText is read as a static field of CreateNewEmailScreenActivity, and its text goes
		// out under groupText.
		activity.nextIntent.putExtra("groupText", CreateNewEmailScreenActivity.toEditText.getText().toString());
		activity.startActivity(activity.nextIntent);
	}

}
