/*
 * Ad callback for the repeat-message update screen. It ties the visibility of the adsContaoner
 * view to the ad result, so that view takes space only while an ad is there.
 */
package com.example.imessageapps;

import android.view.View;

import com.automaticmessage.autoMessage.R;
import com.google.ads.a_2;
import com.google.ads.c_2;
import com.google.ads.e_2;

class AdLoadListener implements c_2 {
    final UpdateRepeatMessageScreenActivity activity;

    AdLoadListener(UpdateRepeatMessageScreenActivity activity) {
        this.activity = activity;
    }

    // Ad loaded: show the ad container
    @Override
    public void a(a_2 ad) {
        // The view is looked up again through the activity on each call rather than held in a
        // field.
        this.activity.findViewById(R.id.adsContaoner).setVisibility(View.VISIBLE);
    }

    /**
     * b, c and d are left empty; only a load and a failed load change the layout.
     */
    @Override
    public void b(a_2 ad) {
    }

    @Override
    public void c(a_2 ad) {
    }

    // Ad failed: hide the ad container
    @Override
    public void a(a_2 ad, e_2 error) {
        this.activity.findViewById(R.id.adsContaoner).setVisibility(View.GONE);
    }

    @Override
    public void d(a_2 ad) {
    }
}
