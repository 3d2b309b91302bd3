/*
 * Timer callback that moves work to the UI thread by posting a ReminderServiceStarter, which reads
 * this task's activity.
 */
package com.example.imessageapps;

import java.util.TimerTask;

class SplashReminderTask extends TimerTask {
	final SplashScreenActivity activity;

	SplashReminderTask(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new ReminderServiceStarter(this));
	}

}
