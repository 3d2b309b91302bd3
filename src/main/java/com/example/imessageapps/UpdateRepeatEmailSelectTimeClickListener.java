/*
 * Forwards each click to the update-email screen's selectTime and passes the clicked view on
 * unchanged.
 */
package com.example.imessageapps;

import android.view.View;

class UpdateRepeatEmailSelectTimeClickListener implements View.OnClickListener {

  final UpdateRepeatEmailScreenActivity activity;

  UpdateRepeatEmailSelectTimeClickListener(final UpdateRepeatEmailScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    this.activity.selectTime(v);
  }
}
