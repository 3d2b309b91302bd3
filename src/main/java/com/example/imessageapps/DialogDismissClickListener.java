/*
 * Cancels the dialog that reports a button click, whatever the value of which, so every button
 * this listener is set on just closes that dialog.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
    @SuppressWarnings("NullableProblems")
    final CreateNewEmailScreenActivity activity;

    DialogDismissClickListener(@SuppressWarnings("NullableProblems") CreateNewEmailScreenActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();

    }
}
