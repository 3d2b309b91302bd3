/*
 * Forwards the click to UpdateRepeatEmailScreenActivity.onPurchaseItemClick and then closes the
 * given dialog.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

class OpenPurchaseScreenListener implements View.OnClickListener {

	public OpenPurchaseScreenListener(UpdateRepeatEmailScreenActivity activity, Dialog dialog) {

		this.activity=activity;

		this.dialog=dialog;
	}


	private final Dialog dialog;
	private final UpdateRepeatEmailScreenActivity activity;
	@Override
	public void onClick(View v)
	{
		// The clicked view is passed on unchanged, and the purchase handler runs before the dialog
		// closes.
		activity.onPurchaseItemClick(v);
		dialog.cancel();
		dialog.dismiss();
	}

}
