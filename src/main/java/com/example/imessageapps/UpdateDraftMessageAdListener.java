/*
 * Toggles the activity's R.id.adsContaoner container on the c_2 callbacks. The one-argument a
 * shows it, the two-argument a with an e_2 hides it, and b, c and d leave it as it is.
 */
package com.example.imessageapps;

import android.view.View;
import android.widget.LinearLayout;

import com.automaticmessage.autoMessage.R;
import com.google.ads.a_2;
import com.google.ads.c_2;
import com.google.ads.e_2;

class UpdateDraftMessageAdListener implements c_2 {
	/**
	 * Used only to look the container up again on each callback, so the listener must not outlive
	 * the activity's view hierarchy.
	 */
	final UpdateDraftMessageScreenActivity activity;

	UpdateDraftMessageAdListener(UpdateDraftMessageScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(a_2 ad) {
		LinearLayout container = (LinearLayout) activity
				.findViewById(R.id.adsContaoner);
		container.setVisibility(View.VISIBLE);
	}

	@Override
	public void a(a_2 ad, e_2 errorCode) {
		LinearLayout container = (LinearLayout) activity
				.findViewById(R.id.adsContaoner);
		// GONE, unlike INVISIBLE, also gives the container's space back to the layout.
		container.setVisibility(View.GONE);
	}

	@Override
	public void b(a_2 ad) {

	}

	@Override
	public void c(a_2 ad) {

	}

	@Override
	public void d(a_2 ad) {

	}

}
