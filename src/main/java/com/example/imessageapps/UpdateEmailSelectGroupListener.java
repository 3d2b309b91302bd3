/*
 * Closes a choice dialog and opens SelectGroupListScreenActivity from
 * UpdateRepeatEmailScreenActivity so groups can be picked as cc recipients, sending the cc field's
 * current text.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class UpdateEmailSelectGroupListener implements View.OnClickListener {
    final UpdateRepeatEmailScreenActivity activity;
    private final Dialog dialogGroup;

    UpdateEmailSelectGroupListener(UpdateRepeatEmailScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialogGroup = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialogGroup.cancel();
        this.dialogGroup.dismiss();
        // Overwrites the activity's nextIntent; the static ccText must be set before the click, or
        // reading it throws.
        this.activity.nextIntent = new Intent(this.activity, SelectGroupListScreenActivity.class);
        this.activity.nextIntent.putExtra("stringClass", "UpdateRepeatEmailScreenActivity");
        this.activity.nextIntent.putExtra("groupType", "Email");
        // This listener asks for cc, where the create screen's group listener asks for bcc.
        this.activity.nextIntent.putExtra("selectContactType", "cc");
        this.activity.nextIntent.putExtra("groupText", UpdateRepeatEmailScreenActivity.ccText.getText().toString());
        this.activity.startActivity(this.activity.nextIntent);
    }
}
