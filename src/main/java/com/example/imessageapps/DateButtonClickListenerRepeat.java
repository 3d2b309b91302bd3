/*
 * Passes a date button click, with its view, on to selectDate of UpdateRepeatEmailScreenActivity
 * and holds no other state.
 */
package com.example.imessageapps;

import android.view.View;

/**
 * Date button click listener
 *
 */
class DateButtonClickListenerRepeat implements View.OnClickListener {

	public DateButtonClickListenerRepeat(UpdateRepeatEmailScreenActivity activity) {

		this.activity=activity;
	}


	private final UpdateRepeatEmailScreenActivity activity;
	@Override
	public void onClick(View v) {
		activity.selectDate(v);

	}

}
