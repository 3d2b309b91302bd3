package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Closes the choice dialog and opens the message group list, passing recipientText's current text as
 * groupText.
 */
class GroupListClickListener implements View.OnClickListener {
    final UpdateRepeatMessageScreenActivity activity;
    private final Dialog dialogGroup;

    GroupListClickListener(UpdateRepeatMessageScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialogGroup = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialogGroup.cancel();
        this.dialogGroup.dismiss();
        // This replaces targetIntent on the activity. recipientText is static and must already be set.
        this.activity.targetIntent = new Intent(this.activity, SelectGroupListScreenActivity.class);
        this.activity.targetIntent.putExtra("stringClass", "UpdateRepeatMessageScreenActivity");
        this.activity.targetIntent.putExtra("groupType", "Message");
        this.activity.targetIntent.putExtra("groupText", UpdateRepeatMessageScreenActivity.recipientText.getText().toString());
        this.activity.startActivity(this.activity.targetIntent);
    }
}
