/*
 * Click handler that closes the dialog passed to its constructor by calling cancel and then
 * dismiss, touching nothing on the activity.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

class DraftCancelListener implements View.OnClickListener {
	final UpdateDraftEmailScreenActivity activity;

	private final Dialog dialog;

	DraftCancelListener(UpdateDraftEmailScreenActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		dialog.cancel();
		dialog.dismiss();
	}

}
