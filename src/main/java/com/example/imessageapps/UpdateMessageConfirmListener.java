/*
 * On a dialog button press, calls sendMessages on UpdateRepeatMessageScreenActivity with the title
 * and message captured at construction.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

class UpdateMessageConfirmListener implements DialogInterface.OnClickListener {
    final UpdateRepeatMessageScreenActivity activity;
    private final String message;
    private final String title;

    UpdateMessageConfirmListener(UpdateRepeatMessageScreenActivity activity, String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The strings are fixed when the listener is built, so edits made afterwards are not what
        // gets sent.
        this.activity.sendMessages(this.activity, this.title, this.message);
    }
}
