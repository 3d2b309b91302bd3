/*
 * Calls cancel on whichever dialog was clicked, so one instance can serve any dialog.
 */
package com.example.imessageapp.util;

import android.content.DialogInterface;

// Cancels the dialog
class CancelDialogListener2 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
