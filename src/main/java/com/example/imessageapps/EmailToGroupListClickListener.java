package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class EmailToGroupListClickListener implements View.OnClickListener {
	final UpdateDraftEmailScreenActivity activity;
	private final Dialog dialog;

	EmailToGroupListClickListener(UpdateDraftEmailScreenActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		dialog.dismiss();
		// The extras match those of the CC group listener except that the target is to and the
		// text comes from the static toText field.
		activity.nextIntent = new Intent(activity,
				SelectGroupListScreenActivity.class);
		activity.nextIntent.putExtra("stringClass",
				"UpdateDraftEmailScreenActivity");
		activity.nextIntent.putExtra("groupType", "Email");
		activity.nextIntent.putExtra("selectContactType", "to");
		activity.nextIntent.putExtra("groupText",
				UpdateDraftEmailScreenActivity.toText.getText().toString());
		activity.startActivity(activity.nextIntent);
	}

}
