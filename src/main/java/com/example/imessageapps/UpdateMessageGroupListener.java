package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Closes the choice dialog and opens the message group list, passing toText's current text as
 * groupText.
 */
class UpdateMessageGroupListener implements View.OnClickListener {
    final UpdateRepeatMessageScreenActivity activity;
    private final Dialog dialogGroup;

    UpdateMessageGroupListener(UpdateRepeatMessageScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialogGroup = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialogGroup.cancel();
        this.dialogGroup.dismiss();
        // This replaces nextIntent on the activity. toText is static and must already be set.
        this.activity.nextIntent = new Intent(this.activity, SelectGroupListScreenActivity.class);
        this.activity.nextIntent.putExtra("stringClass", "UpdateRepeatMessageScreenActivity");
        this.activity.nextIntent.putExtra("groupType", "Message");
        this.activity.nextIntent.putExtra("groupText", UpdateRepeatMessageScreenActivity.toText.getText().toString());
        this.activity.startActivity(this.activity.nextIntent);
    }
}
