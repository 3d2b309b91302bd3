/*
 * Click handler that cancels the dialog given at construction, leaving the activity reference
 * unread.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

/**
 * Only closes the dialog; no field on the screen changes.
 */
class UpdateEmailCloseDialogClickListener implements View.OnClickListener {
    final UpdateEmailScreenActivity activity;
    private final Dialog dialog;

    UpdateEmailCloseDialogClickListener(UpdateEmailScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // cancel() closes the dialog and fires its cancel listener, if any; the following
        // dismiss() adds nothing.
        dialog.cancel();
        dialog.dismiss();
    }
}
