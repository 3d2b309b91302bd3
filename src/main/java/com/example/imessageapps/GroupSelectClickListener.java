/*
 * Closes the given dialog and opens SelectGroupListScreenActivity with the extras stringClass,
 * groupType and groupText, the last taken from the static recipientText field.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class GroupSelectClickListener implements View.OnClickListener {
	final CreateNewMessageScreenActivity activity;
	
	GroupSelectClickListener(final CreateNewMessageScreenActivity activity, final Dialog d) {
		this.activity = activity;
		this.d = d;
    }

	private final Dialog d;
	
	@Override
        public void onClick(View v) {
            d.cancel();
            d.dismiss();
		    // The new intent overwrites activity.nextIntent; because
		    // CreateNewMessageScreenActivity.recipientText is static, a click before it is
		    // assigned throws NullPointerException.
		    activity.nextIntent = new Intent(activity, SelectGroupListScreenActivity.class);
			activity.nextIntent.putExtra("stringClass", "CreateNewMessageScreenActivity");
			activity.nextIntent.putExtra("groupType", "Message");
			activity.nextIntent.putExtra("groupText", CreateNewMessageScreenActivity.recipientText.getText().toString());
			activity.startActivity(activity.nextIntent);
        }
	
}
