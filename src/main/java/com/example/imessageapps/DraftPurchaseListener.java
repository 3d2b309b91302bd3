/*
 * On click, calls the activity's onPurchaseItemClick with the view and only then closes the
 * dialog.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

class DraftPurchaseListener implements View.OnClickListener {
	final UpdateDraftEmailScreenActivity activity;

	private final Dialog dialog;

	DraftPurchaseListener(UpdateDraftEmailScreenActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// If onPurchaseItemClick throws, the cancel and dismiss below never run and the dialog
		// stays open.
		activity.onPurchaseItemClick(v);
		dialog.cancel();
		dialog.dismiss();

	}
}
