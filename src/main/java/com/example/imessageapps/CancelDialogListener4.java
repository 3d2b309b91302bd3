package com.example.imessageapps;

import android.content.DialogInterface;

class CancelDialogListener4 implements DialogInterface.OnClickListener {

  final UpdateRepeatEmailScreenActivity activity;

  CancelDialogListener4(final UpdateRepeatEmailScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    dialog.cancel();
  }
}
