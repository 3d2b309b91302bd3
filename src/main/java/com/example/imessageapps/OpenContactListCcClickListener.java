package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Opens the contact picker to fill the Cc field of the email.
 */
class OpenContactListCcClickListener implements View.OnClickListener {
	
	final CreateNewEmailScreenActivity activity;
	
	private final Dialog dialog;

	OpenContactListCcClickListener(
			CreateNewEmailScreenActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.cancel();
		dialog.dismiss();
		activity.intent = new Intent(activity, SelectContactListScreenActivity.class);
		activity.intent.putExtra("stringClass", "CreateNewEmailScreenActivity");
		activity.intent.putExtra("msgType", "Email");
		// Same extras as the To picker, but with the "cc" target and the current Cc text.
		activity.intent.putExtra("selectContactType", "cc");
		activity.intent.putExtra("contactText", CreateNewEmailScreenActivity.ccField.getText().toString());
		activity.startActivity(activity.intent);
		
	}

}
