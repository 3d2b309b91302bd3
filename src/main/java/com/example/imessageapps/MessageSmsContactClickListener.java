package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class MessageSmsContactClickListener implements View.OnClickListener {
	final UpdateDraftMessageScreenActivity activity;
	private final Dialog dialog;

	MessageSmsContactClickListener(UpdateDraftMessageScreenActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		dialog.dismiss();
		// The extras name the calling screen, pass the current recipientText content and set the
		// message type to SMS. No selectContactType is sent, since there is one recipient field.
		activity.nextIntent = new Intent(activity,
				SelectContactListScreenActivity.class);
		activity.nextIntent.putExtra("stringClass",
				"UpdateDraftMessageScreenActivity");
		activity.nextIntent.putExtra("contactText",
				UpdateDraftMessageScreenActivity.recipientText.getText().toString());
		activity.nextIntent.putExtra("msgType", "SMS");
		activity.startActivity(activity.nextIntent);
	}

}
