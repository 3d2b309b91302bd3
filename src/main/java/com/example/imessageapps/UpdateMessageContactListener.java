package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Closes the choice dialog and opens the SMS contact list, passing recipientText's current text as
 * contactText.
 */
class UpdateMessageContactListener implements View.OnClickListener {
    final UpdateRepeatMessageScreenActivity activity;
    private final Dialog dialogContact;

    UpdateMessageContactListener(UpdateRepeatMessageScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialogContact = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialogContact.cancel();
        this.dialogContact.dismiss();
        // This overwrites the activity's targetIntent. recipientText is static and must be set before a
        // click.
        this.activity.targetIntent = new Intent(this.activity, SelectContactListScreenActivity.class);
        this.activity.targetIntent.putExtra("stringClass", "UpdateRepeatMessageScreenActivity");
        this.activity.targetIntent.putExtra("msgType", "SMS");
        this.activity.targetIntent.putExtra("contactText", UpdateRepeatMessageScreenActivity.recipientText.getText().toString());
        this.activity.startActivity(this.activity.targetIntent);
    }
}
