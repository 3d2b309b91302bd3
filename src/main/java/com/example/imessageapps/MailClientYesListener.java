package com.example.imessageapps;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "Yes" of the dialog shown when no mail app can send the message: takes the user to add a mail
 * account.
 */
class MailClientYesListener implements DialogInterface.OnClickListener {
    final Activity activity;

    MailClientYesListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_ADD_ACCOUNT));
    }
}
