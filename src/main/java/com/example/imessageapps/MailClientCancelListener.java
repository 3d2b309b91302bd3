/*
 * Gives a dialog button a click handler that closes the dialog by cancelling it, so any cancel
 * listener set on that dialog also runs.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

/**
 * Cancels the dialog whichever button index is passed.
 */
class MailClientCancelListener implements DialogInterface.OnClickListener {
    final UpdateEmailScreenActivity activity;

    MailClientCancelListener(UpdateEmailScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
