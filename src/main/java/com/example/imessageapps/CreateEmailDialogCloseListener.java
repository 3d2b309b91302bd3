/*
 * Closes the options dialog handed in by CreateNewEmailScreenActivity when the view is clicked,
 * with no other effect.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

class CreateEmailDialogCloseListener implements View.OnClickListener {
    final CreateNewEmailScreenActivity activity;
    private final Dialog dialogOptions;

    CreateEmailDialogCloseListener(CreateNewEmailScreenActivity activity, Dialog dialog) {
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
