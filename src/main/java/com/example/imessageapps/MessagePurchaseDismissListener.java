package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog without calling onPurchaseItemClick; nothing else changes.
 */
class MessagePurchaseDismissListener implements View.OnClickListener {
	final UpdateDraftMessageScreenActivity activity;
	private final Dialog dialog;

	MessagePurchaseDismissListener(UpdateDraftMessageScreenActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		dialog.dismiss();
	}

}
