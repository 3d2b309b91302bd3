/*
 * Click handler on a chooser dialog that closes the dialog and opens the contact picker screen for
 * the Cc field. It stores the built intent in the activity's shared nextIntent field before
 * starting it.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class OpenCcContactListListener implements View.OnClickListener {

  private final Dialog dialog;
  final UpdateRepeatEmailScreenActivity activity;

  OpenCcContactListListener(final UpdateRepeatEmailScreenActivity activity, final Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    this.dialog.cancel();
    this.dialog.dismiss();

    // The extras name the calling screen, the message type, the field tag "cc", and the current
    // text of the static ccText field.
    this.activity.nextIntent = new Intent(this.activity, SelectContactListScreenActivity.class);
    this.activity.nextIntent.putExtra("stringClass", "UpdateRepeatEmailScreenActivity");
    this.activity.nextIntent.putExtra("msgType", "Email");
    this.activity.nextIntent.putExtra("selectContactType", "cc");
    this.activity.nextIntent.putExtra("contactText", UpdateRepeatEmailScreenActivity.ccText.getText().toString());
    this.activity.startActivity(this.activity.nextIntent);
  }
}
