/*
 * Shows or hides the adsContaoner layout of a SelectGroupListScreenActivity: the one-argument a
 * makes it visible, the two-argument a sets it GONE, and b, c and d do nothing.
 */
package com.example.imessageapps;

import android.view.View;
import android.widget.LinearLayout;

import com.automaticmessage.autoMessage.R;
import com.google.ads.a_2;
import com.google.ads.c_2;
import com.google.ads.e_2;

class SelectGroupAdListener implements c_2 {
	final SelectGroupListScreenActivity activity;

	SelectGroupAdListener(SelectGroupListScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(a_2 ad) {
		// The view is looked up on each call; without adsContaoner in the layout, findViewById
		// returns null and setVisibility throws.
		LinearLayout ad_layout = (LinearLayout) activity
				.findViewById(R.id.adsContaoner);
		ad_layout.setVisibility(View.VISIBLE);
	}

	@Override
	public void a(a_2 ad, e_2 error) {
		LinearLayout ad_layout = (LinearLayout) activity
				.findViewById(R.id.adsContaoner);
		ad_layout.setVisibility(View.GONE);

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
