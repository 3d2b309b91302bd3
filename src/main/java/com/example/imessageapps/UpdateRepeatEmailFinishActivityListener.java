/*
 * A dialog button handler that finishes the whole update-email screen for whichever button index
 * arrives in which.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

class UpdateRepeatEmailFinishActivityListener implements DialogInterface.OnClickListener {

  final UpdateRepeatEmailScreenActivity activity;

  UpdateRepeatEmailFinishActivityListener(final UpdateRepeatEmailScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // finish() closes the activity that owns the dialog, not just the dialog.
    this.activity.finish();
  }
}
