package com.example.imessageapps;

import android.view.View;

/**
 * Forwards the clicked view to the activity's date selection.
 */
class DateButtonListener implements View.OnClickListener {
	final CreateNewMessageScreenActivity activity;
	
	DateButtonListener(CreateNewMessageScreenActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
        activity.selectDate(view);
    }
}
