/*
 * Closes the given dialog; unlike RepeatConfirmClickListener it writes nothing to repeatText, so
 * the earlier repeat choice stays.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

class RepeatCancelClickListener implements View.OnClickListener {
	final CreateNewMessageScreenActivity activity;
	
	RepeatCancelClickListener(final CreateNewMessageScreenActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
    }
	private final Dialog dialog;
	
	@Override
        public void onClick(View v) {
            dialog.cancel();
            dialog.dismiss();
        }
	
}
