/*
 * Closes its dialog and opens the contact selection screen for the to field, sending the caller's
 * class name, the message type and the to text typed so far as extras.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class OpenContactListToClickListener implements View.OnClickListener {
	
	final CreateNewEmailScreenActivity activity;
	
	private final Dialog dialog;

	OpenContactListToClickListener(CreateNewEmailScreenActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		dialog.dismiss();
		activity.nextIntent = new Intent(activity, SelectContactListScreenActivity.class);
		activity.nextIntent.putExtra("stringClass", "CreateNewEmailScreenActivity");
		activity.nextIntent.putExtra("msgType", "Email");
		activity.nextIntent.putExtra("selectContactType", "to");
		// toEditText is read as a static field of CreateNewEmailScreenActivity, not through the
		// activity instance.
		activity.nextIntent.putExtra("contactText", CreateNewEmailScreenActivity.toEditText.getText().toString());
		activity.startActivity(activity.nextIntent);
		
	}

}
