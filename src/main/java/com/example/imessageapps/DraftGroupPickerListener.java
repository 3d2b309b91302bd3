/*
 * On click, closes its dialog and opens SelectGroupListScreenActivity to pick Email groups for
 * bcc, sending the current bcc text as groupText and UpdateDraftEmailScreenActivity as
 * stringClass.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class DraftGroupPickerListener implements View.OnClickListener {
	final UpdateDraftEmailScreenActivity activity;

	private final Dialog dialog;

	DraftGroupPickerListener(UpdateDraftEmailScreenActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		dialog.dismiss();

		// Overwrites the activity's shared nextIntent field, the same field the contact picker
		// fills.
		activity.nextIntent = new Intent(activity,
				SelectGroupListScreenActivity.class);
		activity.nextIntent.putExtra("stringClass",
				"UpdateDraftEmailScreenActivity");
		activity.nextIntent.putExtra("groupType", "Email");
		activity.nextIntent.putExtra("selectContactType", "bcc");
		activity.nextIntent.putExtra("groupText", UpdateDraftEmailScreenActivity.bccText.getText()
				.toString());
		activity.startActivity(activity.nextIntent);
	}
}
