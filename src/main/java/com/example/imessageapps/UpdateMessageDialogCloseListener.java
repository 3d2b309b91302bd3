/*
 * Closes the options dialog handed in by UpdateRepeatMessageScreenActivity on click, with no other
 * effect.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

class UpdateMessageDialogCloseListener implements View.OnClickListener {
    final UpdateRepeatMessageScreenActivity activity;
    private final Dialog dialogOptions;

    UpdateMessageDialogCloseListener(UpdateRepeatMessageScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialogOptions = dialog;
    }

    @Override
    public void onClick(View view) {
        // cancel runs any cancel listener set on the dialog, then dismiss closes it.
        this.dialogOptions.cancel();
        this.dialogOptions.dismiss();
    }
}
