package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

class MessagePurchaseItemClickListener implements View.OnClickListener {
	final UpdateDraftMessageScreenActivity activity;

	private final Dialog dialog;

	MessagePurchaseItemClickListener(UpdateDraftMessageScreenActivity activity,
			Dialog dialog) {
		this.activity = activity;

		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// The purchase handler receives the clicked view before the dialog is closed.
		activity.onPurchaseItemClick(v);

		dialog.cancel();
		dialog.dismiss();
	}

}
