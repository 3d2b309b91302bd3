/*
 * Closes the given dialog and opens the address in AppConstants.googlePlusUrl with an ACTION_VIEW
 * intent started from the settings activity.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.imessageapp.config.AppConstants;

class GooglePlusLinkListener implements View.OnClickListener {
	final SettingScreenActivity activity;

	private final Dialog dialog;

	GooglePlusLinkListener(SettingScreenActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		dialog.dismiss();

		Intent myIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(AppConstants.googlePlusUrl));
		// If no installed app can view that address, startActivity throws
		// ActivityNotFoundException, which nothing here catches.
		activity.startActivity(myIntent);

	}
}
