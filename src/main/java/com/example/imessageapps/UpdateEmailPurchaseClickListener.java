/*
 * Passes the click to the activity's onPurchaseItemClick first, then cancels and dismisses the
 * dialog, so the purchase handler runs while the dialog is still showing.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

class UpdateEmailPurchaseClickListener implements View.OnClickListener {
    final UpdateEmailScreenActivity activity;
    private final Dialog dialog;

    UpdateEmailPurchaseClickListener(UpdateEmailScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.onPurchaseItemClick(v);
        dialog.cancel();
        dialog.dismiss();
    }
}
