/*
 * Opens DashboardScreenActivity and finishes the splash activity, so going back from the dashboard
 * does not return to it.
 */
package com.example.imessageapps;

import android.content.Intent;

class SplashNavigator implements Runnable {
	final SplashScreenActivity activity;

	SplashNavigator(SplashScreenActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		Intent intent = new Intent(activity, DashboardScreenActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
