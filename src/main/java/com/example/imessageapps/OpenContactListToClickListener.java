package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Opens the contact picker to fill the To field of the email.
 */
class OpenContactListToClickListener implements View.OnClickListener {
	
	final CreateNewEmailScreenActivity activity;
	
	private final Dialog dialog;

	OpenContactListToClickListener(CreateNewEmailScreenActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The chooser dialog is closed before the picker starts.
		dialog.cancel();
		dialog.dismiss();
		activity.intent = new Intent(activity, SelectContactListScreenActivity.class);
		// The extras tell the picker which screen called it, that the message is an email, and
		// that the target field is "to". They also pass the current To text.
		activity.intent.putExtra("stringClass", "CreateNewEmailScreenActivity");
		activity.intent.putExtra("msgType", "Email");
		activity.intent.putExtra("selectContactType", "to");
		activity.intent.putExtra("contactText", CreateNewEmailScreenActivity.toField.getText().toString());
		activity.startActivity(activity.intent);
		
	}

}
