/*
 * Closes the given dialog and opens the contact list screen, passing extras that name the email
 * screen as caller, the Email message type, the bcc field and the current bcc text.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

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

        // The intent is stored in the activity's nextIntent field, replacing any earlier one.
        activity.nextIntent = new Intent(activity, SelectContactListScreenActivity.class);
        activity.nextIntent.putExtra("stringClass", "UpdateEmailScreenActivity");
        activity.nextIntent.putExtra("msgType", "Email");
        activity.nextIntent.putExtra("selectContactType", "bcc");
        // Reads the static bccText field, not a field of this activity instance.
        activity.nextIntent.putExtra("contactText", UpdateEmailScreenActivity.bccText.getText().toString());
        activity.startActivity(activity.nextIntent);
    }
}
