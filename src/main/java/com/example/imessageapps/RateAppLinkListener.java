/*
 * Closes the given dialog and opens the address in AppConstants.playStoreUrl through an
 * ACTION_VIEW intent started from the settings activity.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.imessageapp.config.AppConstants;

class RateAppLinkListener implements View.OnClickListener {
	final SettingScreenActivity activity;

	private final Dialog dialog;

	RateAppLinkListener(SettingScreenActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		dialog.dismiss();

		Intent myIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(AppConstants.playStoreUrl));
		// Throws ActivityNotFoundException, which is not caught here, when no app can view the
		// address.
		activity.startActivity(myIntent);

	}
}
