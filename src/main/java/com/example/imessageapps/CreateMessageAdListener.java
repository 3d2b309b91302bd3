/*
 * Ad callback for the new-message screen. An ad arriving makes adsContaoner visible, and a failed
 * load sets it to GONE so the layout gives back its space. The other three callbacks do nothing.
 */
package com.example.imessageapps;

import android.view.View;
import android.widget.LinearLayout;

import com.automaticmessage.autoMessage.R;
import com.google.ads.a_2;
import com.google.ads.c_2;
import com.google.ads.e_2;

class CreateMessageAdListener implements c_2 {
		final CreateNewMessageScreenActivity activity;
	
	CreateMessageAdListener(final CreateNewMessageScreenActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(a_2 ad) {
		activity.findViewById(R.id.adsContaoner).setVisibility(View.VISIBLE);
	}

	@Override
	public void a(a_2 ad, e_2 error) {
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
