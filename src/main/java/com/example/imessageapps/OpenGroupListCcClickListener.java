package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Opens the group picker to fill the Cc field of the email.
 */
class OpenGroupListCcClickListener implements View.OnClickListener {
	
	final CreateNewEmailScreenActivity activity;
	
	private final Dialog dialog;

	OpenGroupListCcClickListener(CreateNewEmailScreenActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.cancel();
		dialog.dismiss();
		activity.intent = new Intent(activity, SelectGroupListScreenActivity.class);
		activity.intent.putExtra("stringClass", "CreateNewEmailScreenActivity");
		activity.intent.putExtra("groupType", "Email");
		// Same extras as the To group picker, but with the "cc" target and the current Cc text as
		// groupText.
		activity.intent.putExtra("selectContactType", "cc");
		activity.intent.putExtra("groupText", CreateNewEmailScreenActivity.ccField.getText().toString());
		activity.startActivity(activity.intent);
	}

}
