package com.example.imessageapps;

import android.content.DialogInterface;

class CancelAlertListener2 implements DialogInterface.OnClickListener {

  final UpdateRepeatEmailScreenActivity activity;

  CancelAlertListener2(final UpdateRepeatEmailScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    dialog.cancel();
  }
}
