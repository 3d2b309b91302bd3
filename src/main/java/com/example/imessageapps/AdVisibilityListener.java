/*
 * Toggles the ads container on ContactListScreenActivity. The one-argument a callback makes it
 * visible, and the two-argument a callback sets it to GONE so it takes no layout space. The b, c
 * and d callbacks do nothing.
 */
package com.example.imessageapps;

import android.view.View;

import com.automaticmessage.autoMessage.R;
import com.google.ads.a_2;
import com.google.ads.c_2;
import com.google.ads.e_2;

class AdVisibilityListener implements c_2 {
	final ContactListScreenActivity activity;
	AdVisibilityListener(ContactListScreenActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void a(a_2 ad) {
		activity.findViewById(R.id.adsContaoner).setVisibility(View.VISIBLE);
	}
	@Override
	public void a(a_2 ad, e_2 errorCode) {
		activity.findViewById(R.id.adsContaoner).setVisibility(View.GONE);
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
