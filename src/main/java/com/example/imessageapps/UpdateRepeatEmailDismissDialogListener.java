/*
 * A view click handler that closes the given dialog by cancelling and then dismissing it. cancel()
 * runs any cancel listener first, and onClick never reads the stored activity.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

class UpdateRepeatEmailDismissDialogListener implements View.OnClickListener {

  private final Dialog dialog;
  final UpdateRepeatEmailScreenActivity activity;

  /**
   * Both arguments are stored as given; a null dialog would fail only when the click arrives.
   */
  UpdateRepeatEmailDismissDialogListener(final UpdateRepeatEmailScreenActivity activity, final Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    this.dialog.cancel();
    this.dialog.dismiss();
  }
}
