/*
 * Forwards a click on the date text to selectDate on the new-message screen, passing the clicked
 * view along.
 */
package com.example.imessageapps;

import android.view.View;

class DateTextClickListener implements View.OnClickListener {
	final CreateNewMessageScreenActivity activity;
	
	DateTextClickListener(CreateNewMessageScreenActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
        activity.selectDate(view);
    }
}
