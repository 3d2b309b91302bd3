/*
 * Hands every click to activity.selectTime and passes the clicked view along.
 */
package com.example.imessageapps;

import android.view.View;

class TimeTextClickListener  implements View.OnClickListener {
	final CreateNewMessageScreenActivity activity;
	TimeTextClickListener(CreateNewMessageScreenActivity activity) {
		this.activity = activity;
    }
	
	public void onClick(View view) {
        activity.selectTime(view);
    }
}
