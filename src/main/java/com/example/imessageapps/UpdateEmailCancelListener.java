/*
 * Closes the dialog handed in by UpdateRepeatEmailScreenActivity when the view it is set on is
 * clicked, and does nothing else.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

class UpdateEmailCancelListener implements View.OnClickListener {
    final UpdateRepeatEmailScreenActivity activity;
    private final Dialog dialog;

    UpdateEmailCancelListener(UpdateRepeatEmailScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // cancel also runs any cancel listener set on the dialog before dismiss closes it.
        this.dialog.cancel();
        this.dialog.dismiss();
    }
}
