/*
 * Passes a click on to the message screen's onPurchaseItemClick and then closes the given dialog.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

class PurchaseItemListener implements View.OnClickListener {
	final CreateNewMessageScreenActivity activity;
	
	PurchaseItemListener(final CreateNewMessageScreenActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
    }

	private final Dialog dialog;
	
	@Override
        public void onClick(View v) {
			// The activity handles the click while the dialog is still showing; cancel also fires
			// any cancel listener set on the dialog.
			activity.onPurchaseItemClick(v);
            dialog.cancel();
            dialog.dismiss();
        }
	
}
