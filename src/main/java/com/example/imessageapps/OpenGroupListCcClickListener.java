/*
 * Closes its dialog and opens the group selection screen for the cc field, sending the caller's
 * class name, "Email" as groupType and the current cc text as groupText.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class OpenGroupListCcClickListener implements View.OnClickListener {
	
	final CreateNewEmailScreenActivity activity;
	
	private final Dialog dialog;

	OpenGroupListCcClickListener(CreateNewEmailScreenActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.cancel();
		dialog.dismiss();
		activity.nextIntent = new Intent(activity, SelectGroupListScreenActivity.class);
		activity.nextIntent.putExtra("stringClass", "CreateNewEmailScreenActivity");
		activity.nextIntent.putExtra("groupType", "Email");
		activity.nextIntent.putExtra("selectContactType", "cc");
		// Unlike the contact listeners, the type and text extras here are named groupType and
		// groupText.
		activity.nextIntent.putExtra("groupText", CreateNewEmailScreenActivity.ccEditText.getText().toString());
		activity.startActivity(activity.nextIntent);
	}

}
