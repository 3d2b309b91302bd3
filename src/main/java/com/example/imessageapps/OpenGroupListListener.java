/*
 * Click handler on a chooser dialog that closes the dialog and opens the group picker screen for
 * the To field. It reuses the activity's shared nextIntent field to hold the intent it starts.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class OpenGroupListListener implements View.OnClickListener {

  private final Dialog dialog;
  final UpdateRepeatEmailScreenActivity activity;

  OpenGroupListListener(final UpdateRepeatEmailScreenActivity activity, final Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    this.dialog.cancel();
    this.dialog.dismiss();

    // The group picker takes "groupType" and "groupText" rather than the contact picker's
    // "msgType" and "contactText". Its text comes from toText, so picked groups go to the To
    // field.
    this.activity.nextIntent = new Intent(this.activity, SelectGroupListScreenActivity.class);
    this.activity.nextIntent.putExtra("stringClass", "UpdateRepeatEmailScreenActivity");
    this.activity.nextIntent.putExtra("groupType", "Email");
    this.activity.nextIntent.putExtra("selectContactType", "to");
    this.activity.nextIntent.putExtra("groupText", UpdateRepeatEmailScreenActivity.toText.getText().toString());
    this.activity.startActivity(this.activity.nextIntent);
  }
}
