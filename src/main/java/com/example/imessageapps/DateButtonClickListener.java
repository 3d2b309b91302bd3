/*
 * Forwards a date button click, with the clicked view, to the activity's selectDate method and
 * adds no logic of its own.
 */
package com.example.imessageapps;

import android.view.View;

/**
 * Date selection click listener
 *
 */
class DateButtonClickListener implements View.OnClickListener {

	public DateButtonClickListener(UpdateMessageScreenActivity activity) {

		this.activity=activity;
	}


	private final UpdateMessageScreenActivity activity;
	@Override
	public void onClick(View v) {
		activity.selectDate(v);

	}

}
