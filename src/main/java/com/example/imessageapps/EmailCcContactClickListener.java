package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class EmailCcContactClickListener implements View.OnClickListener {
	final UpdateDraftEmailScreenActivity activity;
	private final Dialog dialog;

	EmailCcContactClickListener(UpdateDraftEmailScreenActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		dialog.dismiss();
		
		// The intent is kept in the activity's nextIntent field, not a local; its extras name the
		// calling screen, the Email type, the cc target and the existing CC text.
		activity.nextIntent = new Intent(activity,
				SelectContactListScreenActivity.class);
		activity.nextIntent.putExtra("stringClass",
				"UpdateDraftEmailScreenActivity");
		activity.nextIntent.putExtra("msgType", "Email");
		activity.nextIntent.putExtra("selectContactType", "cc");
		activity.nextIntent.putExtra("contactText",
				UpdateDraftEmailScreenActivity.ccText.getText().toString());
		activity.startActivity(activity.nextIntent);
	}

}
