/*
 * Closes its dialog and opens the contact selection screen for the cc field, passing the caller's
 * class name, the message type and the cc text typed so far as extras.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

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
		activity.nextIntent = new Intent(activity, SelectContactListScreenActivity.class);
		activity.nextIntent.putExtra("stringClass", "CreateNewEmailScreenActivity");
		activity.nextIntent.putExtra("msgType", "Email");
		activity.nextIntent.putExtra("selectContactType", "cc");
		// ccEditText is read as a static field of CreateNewEmailScreenActivity rather than through
		// the activity instance.
		activity.nextIntent.putExtra("contactText", CreateNewEmailScreenActivity.ccEditText.getText().toString());
		activity.startActivity(activity.nextIntent);
		
	}

}
