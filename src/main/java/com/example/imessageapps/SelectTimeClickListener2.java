package com.example.imessageapps;

import android.view.View;

/**
 * Passes the clicked view on to the activity's selectTime handler.
 */
class SelectTimeClickListener2 implements View.OnClickListener {
	final UpdateDraftEmailScreenActivity activity;
	SelectTimeClickListener2(UpdateDraftEmailScreenActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.selectTime(view);
	}
}
