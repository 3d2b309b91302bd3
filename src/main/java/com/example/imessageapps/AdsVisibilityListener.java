package com.example.imessageapps;

import android.view.View;

import com.automaticmessage.autoMessage.R;
import com.google.ads.a_2;
import com.google.ads.c_2;
import com.google.ads.e_2;

/**
 * Shows the ads container of the add-contact screen when an ad is received and hides it when
 * loading fails. The other callbacks do nothing.
 */
class AdsVisibilityListener implements c_2 {
	final AddDeviceContactListScreenActivity activity;
	AdsVisibilityListener(AddDeviceContactListScreenActivity activity) {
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
