/*
 * Click handler that forwards the clicked view to the email screen's selectTime method, adding no
 * logic of its own.
 */
package com.example.imessageapps;

import android.view.View;

class SelectTimeClickListener implements View.OnClickListener {

	final CreateNewEmailScreenActivity activity;

	SelectTimeClickListener(CreateNewEmailScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectTime(v);
	}

}
