/*
 * A dialog button handler that cancels the dialog it is attached to, whatever button index
 * arrives; onClick does not use the stored activity.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

class UpdateRepeatEmailCancelAlertListener implements DialogInterface.OnClickListener {

  final UpdateRepeatEmailScreenActivity activity;

  UpdateRepeatEmailCancelAlertListener(final UpdateRepeatEmailScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // cancel() runs any cancel listener set on the dialog and then closes it.
    dialog.cancel();
  }
}
