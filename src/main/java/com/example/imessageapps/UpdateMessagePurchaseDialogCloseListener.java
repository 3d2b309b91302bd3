/*
 * Closes the purchase dialog on a view click by cancelling and then dismissing it. Nothing else on
 * the activity is changed.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

class UpdateMessagePurchaseDialogCloseListener implements View.OnClickListener {

	public UpdateMessagePurchaseDialogCloseListener( UpdateMessageScreenActivity activity,Dialog dialog) {


		this.dialog=dialog;

		this.activity=activity;
	}

	private final Dialog dialog;

	private final UpdateMessageScreenActivity activity;
	@Override
	public void onClick(View v) {
		dialog.cancel();
		dialog.dismiss();

	}

}
