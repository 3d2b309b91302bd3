/*
 * Shows the adsContaoner layout of MessageListScreenActivity when the one-argument a is called and
 * hides it when the two-argument a is called; b, c and d do nothing.
 */
package com.example.imessageapps;

import android.view.View;
import android.widget.LinearLayout;

import com.automaticmessage.autoMessage.R;
import com.google.ads.a_2;
import com.google.ads.c_2;
import com.google.ads.e_2;

class MessageAdListener implements c_2 {
	final MessageListScreenActivity activity;
	
	MessageAdListener(MessageListScreenActivity activity){
		this.activity = activity;
	}

	@Override
	public void a(a_2 ad) {
		LinearLayout adContainer = (LinearLayout)activity.findViewById(R.id.adsContaoner);
		adContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void a(a_2 ad, e_2 error) {
		
		LinearLayout adContainer = (LinearLayout)activity.findViewById(R.id.adsContaoner);
		// GONE also removes the container's space from the layout.
		adContainer.setVisibility(View.GONE);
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
