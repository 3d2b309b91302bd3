/*
 * Closes the given dialog and starts SelectGroupListScreenActivity from the message screen,
 * keeping the intent in the activity's nextIntent field. Extras name the calling screen, set
 * groupType to Message and pass the recipient text as groupText.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Launch group picker click listener
 *
 */
class GroupPickerLaunchListener implements View.OnClickListener {

	public GroupPickerLaunchListener(UpdateMessageScreenActivity activity,Dialog dialog) {

		this.dialog=dialog;
		this.activity=activity;
	}

	private final Dialog dialog;
	private final UpdateMessageScreenActivity activity;
	@Override
	public void onClick(View v) {
		dialog.cancel();
		dialog.dismiss();
		activity.nextIntent = new Intent(activity,
				SelectGroupListScreenActivity.class);
		activity.nextIntent.putExtra("stringClass",
				"UpdateMessageScreenActivity");
		// The group picker gets the type Message, while this screen's contact picker sends msgType
		// SMS.
		activity.nextIntent.putExtra("groupType", "Message");
		// Reads the static recipientText, which must be set before this runs.
		activity.nextIntent.putExtra("groupText", UpdateMessageScreenActivity.recipientText.getText().toString());

		activity.startActivity(activity.nextIntent);

	}

}
