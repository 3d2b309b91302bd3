package com.example.imessageapps;

import android.content.DialogInterface;

class FinishActivityListener2 implements DialogInterface.OnClickListener {

  final UpdateRepeatEmailScreenActivity activity;

  FinishActivityListener2(final UpdateRepeatEmailScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    this.activity.finish();
  }
}
