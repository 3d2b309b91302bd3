package com.example.imessageapps;

import android.view.View;

/**
 * Forwards the click and its view to the activity's selectTime.
 */
class MessageSelectTimeClickListener implements View.OnClickListener {
	final UpdateDraftMessageScreenActivity activity;

	MessageSelectTimeClickListener(UpdateDraftMessageScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectTime(v);
	}

}
