/*
 * Switches the email screen's adsContaoner layout between shown and hidden as the two a callbacks
 * run; b, c and d do nothing.
 */
package com.example.imessageapps;

import android.view.View;
import android.widget.LinearLayout;

import com.automaticmessage.autoMessage.R;
import com.google.ads.a_2;
import com.google.ads.c_2;
import com.google.ads.e_2;

class CreateEmailAdListener implements c_2 {

  final CreateNewEmailScreenActivity activity;

  CreateEmailAdListener(final CreateNewEmailScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(final a_2 ad) {
    // The view is looked up on each call, and the cast throws ClassCastException if it is not a
    // LinearLayout.
    final LinearLayout adsContainer = (LinearLayout) this.activity.findViewById(R.id.adsContaoner);
    adsContainer.setVisibility(View.VISIBLE);
  }

  @Override
  public void a(final a_2 ad, final e_2 error) {
    final LinearLayout adsContainer = (LinearLayout) this.activity.findViewById(R.id.adsContaoner);
    // GONE, unlike INVISIBLE, frees the container's layout space.
    adsContainer.setVisibility(View.GONE);
  }

  @Override
  public void b(final a_2 ad) {

  }

  @Override
  public void c(final a_2 ad) {

  }

  @Override
  public void d(final a_2 ad) {

  }
}
