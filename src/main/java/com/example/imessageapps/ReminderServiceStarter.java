/*
 * Starts ReminderService from the SplashReminderTask's activity unless AppUtils reports that
 * service already running.
 */
package com.example.imessageapps;

import android.content.Intent;

import com.example.imessageapp.util.AppUtils;
import com.example.imessageapps.service.ReminderService;

class ReminderServiceStarter implements Runnable {
	final SplashReminderTask task;

	ReminderServiceStarter(SplashReminderTask task) {
		this.task = task;
	}

	@Override
	public void run() {

		// The string must match ReminderService's fully qualified class name; if either changes
		// alone, the running service is missed here.
		if (!AppUtils.isServiceRunning(task.activity,
				"com.example.imessageapps.service.ReminderService")) {
			// If not start it now using Intent
			Intent intent = new Intent(task.activity, ReminderService.class);
			task.activity.startService(intent);
		}
	}
}
