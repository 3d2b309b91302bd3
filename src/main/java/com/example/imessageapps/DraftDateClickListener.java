/*
 * Forwards a click straight to the activity's selectDate, passing along the view that was clicked.
 */
package com.example.imessageapps;

import android.view.View;

class DraftDateClickListener implements View.OnClickListener {
	final UpdateDraftEmailScreenActivity activity;

	DraftDateClickListener(UpdateDraftEmailScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.selectDate(view);
	}
}
