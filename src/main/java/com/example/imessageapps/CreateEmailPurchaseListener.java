/*
 * On click, passes the clicked view to the activity's onPurchaseItemClick and then closes the
 * upgrade dialog.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

class CreateEmailPurchaseListener implements View.OnClickListener {
    final CreateNewEmailScreenActivity activity;
    private final Dialog dialogUpgradeProvider;

    CreateEmailPurchaseListener(CreateNewEmailScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialogUpgradeProvider = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes only after this call returns; if it throws, the dialog stays open.
        this.activity.onPurchaseItemClick(view);
        this.dialogUpgradeProvider.cancel();
        this.dialogUpgradeProvider.dismiss();
    }
}
