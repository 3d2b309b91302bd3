/*
 * Closes the given dialog without changing anything on the new-message screen; cancel() also runs
 * any cancel listener set on that dialog, which a bare dismiss() would not.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

class RecipientCancelClickListener implements View.OnClickListener {
	final CreateNewMessageScreenActivity activity;
	
	RecipientCancelClickListener(final CreateNewMessageScreenActivity activity, final Dialog d) {
		this.activity = activity;
		this.d = d;
    }
	private final Dialog d;
	
	@Override
        public void onClick(View v) {
            d.cancel();
            d.dismiss();
        }
	
}
