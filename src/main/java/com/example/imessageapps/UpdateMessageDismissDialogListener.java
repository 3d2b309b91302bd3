/*
 * Cancels the dialog whose button was pressed; the button index is ignored, so every button it is
 * set on acts the same.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

class UpdateMessageDismissDialogListener implements DialogInterface.OnClickListener {
    final UpdateRepeatMessageScreenActivity activity;

    UpdateMessageDismissDialogListener(UpdateRepeatMessageScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
