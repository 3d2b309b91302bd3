/*
 * On click, closes its dialog and opens SelectContactListScreenActivity to pick Email contacts for
 * the bcc field, sending the current bcc text as contactText and UpdateDraftEmailScreenActivity as
 * stringClass.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class DraftContactPickerListener implements View.OnClickListener {
	final UpdateDraftEmailScreenActivity activity;

	private final Dialog dialog;

	DraftContactPickerListener(UpdateDraftEmailScreenActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		dialog.dismiss();

		// The intent goes into the activity's shared nextIntent field, replacing whatever an
		// earlier click stored there.
		activity.nextIntent = new Intent(activity,
				SelectContactListScreenActivity.class);
		activity.nextIntent
				.putExtra("stringClass", "UpdateDraftEmailScreenActivity");
		activity.nextIntent.putExtra("msgType", "Email");
		activity.nextIntent.putExtra("selectContactType", "bcc");
		// bccText is read through the class, so it is a static field.
		activity.nextIntent.putExtra("contactText", UpdateDraftEmailScreenActivity.bccText.getText()
				.toString());
		activity.startActivity(activity.nextIntent);
	}
}
