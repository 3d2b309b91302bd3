/*
 * A dialog button handler that cancels its own dialog for any button index it receives; the
 * activity field is kept but onClick never reads it.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

class UpdateRepeatEmailCancelDialogListener implements DialogInterface.OnClickListener {

  final UpdateRepeatEmailScreenActivity activity;

  UpdateRepeatEmailCancelDialogListener(final UpdateRepeatEmailScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // Cancelling also fires any cancel listener registered on the dialog before it closes.
    dialog.cancel();
  }
}
