package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class MessageGroupClickListener implements View.OnClickListener {
	final UpdateDraftMessageScreenActivity activity;
	private final Dialog dialog;

	MessageGroupClickListener(UpdateDraftMessageScreenActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		dialog.dismiss();
		// Unlike the email group listeners, no selectContactType extra is added, since a message
		// has a single recipient field, read here from recipientText.
		activity.nextIntent = new Intent(activity,
				SelectGroupListScreenActivity.class);
		activity.nextIntent.putExtra("stringClass",
				"UpdateDraftMessageScreenActivity");
		activity.nextIntent.putExtra("groupType", "Message");
		activity.nextIntent.putExtra("groupText",
				UpdateDraftMessageScreenActivity.recipientText.getText().toString());
		activity.startActivity(activity.nextIntent);
	}

}
