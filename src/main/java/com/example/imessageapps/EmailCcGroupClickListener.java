package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class EmailCcGroupClickListener implements View.OnClickListener {
	final UpdateDraftEmailScreenActivity activity;
	private final Dialog dialog;

	EmailCcGroupClickListener(UpdateDraftEmailScreenActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		dialog.dismiss();
		// The extras name the calling screen, mark the group type as Email and the target as cc,
		// and pass the CC field's current text.
		activity.nextIntent = new Intent(activity,
				SelectGroupListScreenActivity.class);
		activity.nextIntent.putExtra("stringClass",
				"UpdateDraftEmailScreenActivity");
		activity.nextIntent.putExtra("groupType", "Email");
		activity.nextIntent.putExtra("selectContactType", "cc");
		activity.nextIntent.putExtra("groupText",
				UpdateDraftEmailScreenActivity.ccText.getText().toString());
		activity.startActivity(activity.nextIntent);
	}

}
