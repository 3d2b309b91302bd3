/*
 * Dialog button handler for the update-repeat-email screen that cancels whichever dialog delivered
 * the click and does nothing else.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

class CancelConfirmListener implements DialogInterface.OnClickListener {

  final UpdateRepeatEmailScreenActivity activity;

  CancelConfirmListener(final UpdateRepeatEmailScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    dialog.cancel();
  }
}
