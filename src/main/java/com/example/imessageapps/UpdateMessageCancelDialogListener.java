/*
 * Cancels the dialog whose button was pressed; which button it was is ignored, so every button it
 * is set on acts the same.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

class UpdateMessageCancelDialogListener implements DialogInterface.OnClickListener {
    final UpdateRepeatMessageScreenActivity activity;

    UpdateMessageCancelDialogListener(UpdateRepeatMessageScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
