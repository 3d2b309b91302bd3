/*
 * Shows the R.id.adsContaoner container when the one-argument a is called and hides it when the
 * two-argument a with an e_2 is called. b, c and d change nothing.
 */
package com.example.imessageapps;

import android.view.View;
import android.widget.LinearLayout;

import com.automaticmessage.autoMessage.R;
import com.google.ads.a_2;
import com.google.ads.c_2;
import com.google.ads.e_2;

/**
 * AdMob visibility listener
 *
 */
class UpdateRepeatEmailAdListener implements c_2  {

	public UpdateRepeatEmailAdListener(UpdateRepeatEmailScreenActivity activity) {

		this.activity=activity;
	}


	private final UpdateRepeatEmailScreenActivity activity;
	@Override
	public void a(a_2 ad) {
		LinearLayout ll2 = (LinearLayout) activity.findViewById(R.id.adsContaoner);
		ll2.setVisibility(View.VISIBLE);

	}

	@Override
	public void a(a_2 ad, e_2 error) {
		LinearLayout ll2 = (LinearLayout) activity.findViewById(R.id.adsContaoner);
		// GONE removes the container from layout as well, so no empty space is left where it was.
		ll2.setVisibility(View.GONE);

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
