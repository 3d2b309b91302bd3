package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Closes its dialog, then starts SelectContactListScreenActivity to pick contacts for the bcc
 * field of an Email message.
 */
class ContactPickerClickListener implements View.OnClickListener {
    final UpdateEmailScreenActivity activity;
    private final Dialog dialog;

    ContactPickerClickListener(UpdateEmailScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        dialog.dismiss();

        activity.intent = new Intent(activity, SelectContactListScreenActivity.class);
        activity.intent.putExtra("stringClass", "UpdateEmailScreenActivity");
        activity.intent.putExtra("msgType", "Email");
        activity.intent.putExtra("selectContactType", "bcc");
        // The recipient text is read once, at click time, from the static field on
        // UpdateEmailScreenActivity.
        activity.intent.putExtra("contactText", UpdateEmailScreenActivity.recipientText.getText().toString());
        activity.startActivity(activity.intent);
    }
}
