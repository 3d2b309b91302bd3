package com.example.imessageapp.adapter;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.imessageapp.config.AppConstants;
import com.example.imessageapp.model.ContactDetails;
import com.example.imessageapps.ReminderStatusActivity;

// Listener for item click
class ReminderCancelListener implements OnClickListener{
	// Object initializations
	private final int position;
	final ReminderStatusAdapter host;
	ReminderCancelListener(ReminderStatusAdapter host, int position) {
		this.host = host;
		this.position = position;
	}

	/**
	 * Clears the reminder for the tapped row by cancelling its notification and resetting both
	 * flags in message_repeat, then brings up the status screen.
	 */
	@Override
	public void onClick(View view) {
		host.helper.open();
		NotificationManager notificationManager = (NotificationManager) host.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only the notification with this fixed id is cancelled, whichever row was tapped.
		notificationManager.cancel(AppConstants.versionCode); // Cancel
																// notification
		// Get the id of the item
		String name = ((ContactDetails) host.items.get(position)).getFirstName();
		// Clear the reminder flags of the row with this id
		host.helper.updateRows("message_repeat",
				"reminder_status='0', is_one_tme='0'", "id='" + name + "'");
		host.helper.close();
		// Show the reminder status screen
		Intent intent = new Intent();
		intent.setClass(host.context, ReminderStatusActivity.class);
		// SINGLE_TOP reuses the status screen when it is already on top instead of stacking
		// another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		host.context.startActivity(intent);

	}
	

}
