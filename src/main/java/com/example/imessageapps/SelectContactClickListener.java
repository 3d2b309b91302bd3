/*
 * Closes the given dialog and opens SelectContactListScreenActivity to pick email recipients. The
 * intent marks the caller as UpdateDraftEmailScreenActivity, the type as Email and the field as
 * to, and it carries the current To text.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class SelectContactClickListener implements View.OnClickListener {
	final UpdateDraftEmailScreenActivity activity;
	private final Dialog dialog;
	SelectContactClickListener(UpdateDraftEmailScreenActivity activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
		dialog.cancel();
		dialog.dismiss();
		// The intent is stored in the activity's nextIntent field rather than a local variable,
		// which replaces any intent left there earlier.
		activity.nextIntent = new Intent(activity,SelectContactListScreenActivity.class);
		activity.nextIntent.putExtra("stringClass", "UpdateDraftEmailScreenActivity");
		activity.nextIntent.putExtra("msgType", "Email");
		activity.nextIntent.putExtra("selectContactType", "to");
		activity.nextIntent.putExtra("contactText", UpdateDraftEmailScreenActivity.toText.getText().toString());
		activity.startActivity(activity.nextIntent);
	}
}
