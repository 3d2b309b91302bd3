package com.example.imessageapps;

import android.view.View;

/**
 * Forwards the click and its view to the activity's selectDate.
 */
class MessageSelectDateClickListener implements View.OnClickListener {
	final UpdateDraftMessageScreenActivity activity;

	MessageSelectDateClickListener(UpdateDraftMessageScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectDate(v);
	}

}
