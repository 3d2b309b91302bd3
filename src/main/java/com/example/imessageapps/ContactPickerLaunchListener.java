/*
 * Closes the given dialog, then builds an intent for SelectContactListScreenActivity, keeps it in
 * the activity's nextIntent field and starts it. The extras name the calling screen, set the type
 * SMS and pass the current recipient text.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Contact picker launch listener
 *
 */
class ContactPickerLaunchListener implements View.OnClickListener {

	public ContactPickerLaunchListener(UpdateMessageScreenActivity activity,Dialog dialog) {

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
				SelectContactListScreenActivity.class);
		activity.nextIntent.putExtra("stringClass",
				"UpdateMessageScreenActivity");
		activity.nextIntent.putExtra("msgType", "SMS");
		// Reads the static recipientText, which must be set before this runs.
		activity.nextIntent.putExtra("contactText", UpdateMessageScreenActivity.recipientText.getText().toString());

		activity.startActivity(activity.nextIntent);

	}

}
