/*
 * Closes the interval dialog of UpdateRepeatMessageScreenActivity without reading or applying
 * anything typed or chosen in it.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

class UpdateMessageIntervalCancelListener implements View.OnClickListener {
    final UpdateRepeatMessageScreenActivity activity;
    private final Dialog fifteenMinDialog;

    UpdateMessageIntervalCancelListener(UpdateRepeatMessageScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.fifteenMinDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // cancel runs any cancel listener set on the dialog, then dismiss closes it.
        this.fifteenMinDialog.cancel();
        this.fifteenMinDialog.dismiss();
    }
}
