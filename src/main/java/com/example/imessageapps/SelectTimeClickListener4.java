package com.example.imessageapps;

import android.view.View;

class SelectTimeClickListener4 implements View.OnClickListener {

  final UpdateRepeatEmailScreenActivity activity;

  SelectTimeClickListener4(final UpdateRepeatEmailScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    this.activity.selectTime(v);
  }
}
