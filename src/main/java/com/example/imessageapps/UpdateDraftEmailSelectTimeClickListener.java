/*
 * Forwards each click to UpdateDraftEmailScreenActivity.selectTime with the clicked view; the
 * choice of time itself happens there.
 */
package com.example.imessageapps;

import android.view.View;

class UpdateDraftEmailSelectTimeClickListener implements View.OnClickListener {
	final UpdateDraftEmailScreenActivity activity;
	UpdateDraftEmailSelectTimeClickListener(UpdateDraftEmailScreenActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.selectTime(view);
	}
}
