/*
 * Implements c_2 so that its callbacks show or hide the layout with id adsContaoner on
 * UpdateMessageScreenActivity.
 */
package com.example.imessageapps;

import android.view.View;
import android.widget.LinearLayout;

import com.automaticmessage.autoMessage.R;
import com.google.ads.a_2;
import com.google.ads.c_2;
import com.google.ads.e_2;

class UpdateMessageAdListener implements c_2{ 
		final UpdateMessageScreenActivity activity;
		UpdateMessageAdListener(UpdateMessageScreenActivity activity) {this.activity = activity;}
		
		/**
		 * The overload that takes an e_2 hides the layout with GONE, so it takes no space.
		 */
		public void a(a_2 ad, e_2 error) {
			// The activity's layout must hold this id; otherwise the lookup gives null and the
			// next line throws.
			LinearLayout ads = (LinearLayout)activity.findViewById(R.id.adsContaoner);
			ads.setVisibility(View.GONE);
		}
		/**
		 * The single-argument a makes the layout visible again.
		 */
		public void a(a_2 ad) {
		LinearLayout ads = (LinearLayout)activity.findViewById(R.id.adsContaoner);
		ads.setVisibility(View.VISIBLE);
		}
		/**
		 * b, c and d are left empty.
		 */
		public void b(a_2 ad) {}
		public void c(a_2 ad) {}
		public void d(a_2 ad) {}
	}
