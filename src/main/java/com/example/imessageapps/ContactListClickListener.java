/*
 * Opens the contact picker from the new-message screen. It closes dialog d, then starts
 * SelectContactListScreenActivity with extras naming the caller, the recipients typed so far and
 * the message type "SMS".
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class ContactListClickListener implements View.OnClickListener {
	final CreateNewMessageScreenActivity activity;
	
	ContactListClickListener(final CreateNewMessageScreenActivity activity, final Dialog d) {
		this.activity = activity;
		this.d = d;
	}
	
	private final Dialog d;
	
	@Override
        public void onClick(View v) {
            d.cancel();
            d.dismiss();
			// The Intent is stored in activity.nextIntent rather than in a local variable.
			activity.nextIntent = new Intent(activity, SelectContactListScreenActivity.class);
			activity.nextIntent.putExtra("stringClass", "CreateNewMessageScreenActivity");
			// Read from a static field of CreateNewMessageScreenActivity, so the text passed is
			// whatever is currently typed there.
			activity.nextIntent.putExtra("contactText", CreateNewMessageScreenActivity.recipientText.getText().toString());
			activity.nextIntent.putExtra("msgType", "SMS");
			activity.startActivity(activity.nextIntent);
        }
	
}
