/*
 * Closes an upgrade dialog of UpdateRepeatMessageScreenActivity when the view it is attached to is
 * clicked.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

class UpdateMessageCloseDialogListener implements View.OnClickListener {
    final UpdateRepeatMessageScreenActivity activity;
    private final Dialog dialogUpgradeProvider;

    UpdateMessageCloseDialogListener(UpdateRepeatMessageScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialogUpgradeProvider = dialog;
    }

    @Override
    public void onClick(View view) {
        // cancel runs any cancel listener set on the dialog, then dismiss closes it.
        this.dialogUpgradeProvider.cancel();
        this.dialogUpgradeProvider.dismiss();
    }
}
