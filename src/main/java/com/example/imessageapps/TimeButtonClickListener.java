/*
 * Forwards a time button click, with the clicked view, to the activity's selectTime method and
 * does nothing else.
 */
package com.example.imessageapps;

import android.view.View;

/**
 * Time selection click listener
 *
 */
class TimeButtonClickListener implements View.OnClickListener {

	public TimeButtonClickListener(UpdateMessageScreenActivity activity) {

		this.activity=activity;
	}


	private final UpdateMessageScreenActivity activity;
	@Override
	public void onClick(View v) {
		activity.selectTime(v);

	}

}
