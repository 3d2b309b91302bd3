/*
 * Opens SendMessageScreenActivity for a tapped reminder row. It first cancels the notification
 * with id AppConstants.versionCode, copies the row's ContactDetails values into locals, then
 * builds the intent in the adapter's shared intent field and starts it. SMS and non-SMS rows go to
 * the same screen; only the non-SMS branch adds the cc and bcc extras.
 */
package com.example.imessageapp.adapter;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.imessageapp.config.AppConstants;
import com.example.imessageapp.model.ContactDetails;
import com.example.imessageapps.SendMessageScreenActivity;

class SendReminderClickListener implements View.OnClickListener {
	final ReminderStatusAdapter adapter;
	private final int position;

	SendReminderClickListener(ReminderStatusAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// NOTIFICATION_SERVICE returns a NotificationManager, so the cast holds; cancel removes
		// that notification if it is showing and does nothing otherwise.
		NotificationManager nMgr = (NotificationManager) this.adapter.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nMgr.cancel(AppConstants.versionCode);
		// The getters feed differently named extras: getEmail becomes msgtype, getFirstName
		// messageId, getLastName msgTitle, getMiddleName msgText, getPhone updatedDate, getAddress
		// updatedTime, getCity sendingOption, getCompany reminderId and getNickname subjectText,
		// so whatever fills ContactDetails for this list has to keep that mapping.
		String msgType = ((ContactDetails) this.adapter.items.get(this.position))
				.getEmail();
		String id = ((ContactDetails) this.adapter.items.get(this.position)).getFirstName();
		String msgTitle = ((ContactDetails) this.adapter.items.get(this.position))
				.getLastName();
		String msgText = ((ContactDetails) this.adapter.items.get(this.position)).getMiddleName();
		String updatedDate = ((ContactDetails) this.adapter.items.get(this.position))
				.getPhone();
		String updatedTime = ((ContactDetails) this.adapter.items.get(this.position))
				.getAddress();
		String sendingOption = ((ContactDetails) this.adapter.items.get(this.position))
				.getCity();
		// getState and getZipCode supply groupId and contactId, and getCountry supplies
		// contactDetail.
		String groupId = ((ContactDetails) this.adapter.items.get(this.position)).getState();
		String contactId = ((ContactDetails) this.adapter.items.get(this.position))
				.getZipCode();
		String contactDetail = ((ContactDetails) this.adapter.items
				.get(this.position)).getCountry();
		// ccEmail and bccEmail come from getNotes and getPhoto and are only sent from the non-SMS
		// branch.
		String ccEmail = ((ContactDetails) this.adapter.items
				.get(this.position)).getNotes();
		String bccEmail = ((ContactDetails) this.adapter.items
				.get(this.position)).getPhoto();
		String reminderId = ((ContactDetails) this.adapter.items
				.get(this.position)).getCompany();
		String reminderType = ((ContactDetails) this.adapter.items
				.get(this.position)).getJobTitle();
		String reminderValue = ((ContactDetails) this.adapter.items
				.get(this.position)).getWebsite();
		String reminderTypeId = ((ContactDetails) this.adapter.items
				.get(this.position)).getBirthday();
		String subjectText = ((ContactDetails) this.adapter.items
				.get(this.position)).getNickname();
		// The comparison ignores case, so "Sms" takes the first branch and "EMAIL" the second; a
		// null getEmail throws here.
		if (msgType.equalsIgnoreCase("SMS")) {
			// The intent is kept on the adapter, so each tap replaces the one built by the
			// previous tap.
			this.adapter.intent = new Intent(
					this.adapter.context, SendMessageScreenActivity.class);
			this.adapter.intent.putExtra("msgtype", msgType);
			this.adapter.intent.putExtra("messageId", id);
			this.adapter.intent.putExtra("msgTitle", msgTitle);
			this.adapter.intent.putExtra("msgText", msgText);
			this.adapter.intent.putExtra("updatedDate", updatedDate);
			this.adapter.intent.putExtra("updatedTime", updatedTime);
			this.adapter.intent.putExtra("sendingOption", sendingOption);
			this.adapter.intent.putExtra("groupId", groupId);
			this.adapter.intent.putExtra("contactId", contactId);
			this.adapter.intent.putExtra("contactDetail", contactDetail);
			this.adapter.intent.putExtra("reminderId", reminderId);
			this.adapter.intent.putExtra("reminderType", reminderType);
			this.adapter.intent.putExtra("reminderValue", reminderValue);
			this.adapter.intent.putExtra("reminderId", reminderId);
			this.adapter.intent.putExtra("reminderTypeId", reminderTypeId);
			this.adapter.intent.putExtra("subjectText", subjectText);
			// SINGLE_TOP delivers the intent to onNewIntent of SendMessageScreenActivity if it
			// already sits on top of the task, rather than stacking a new instance.
			this.adapter.intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			this.adapter.context.startActivity(this.adapter.intent);
		} else {
			this.adapter.intent = new Intent(
					this.adapter.context, SendMessageScreenActivity.class);
			this.adapter.intent.putExtra("msgtype", msgType);
			this.adapter.intent.putExtra("messageId", id);
			this.adapter.intent.putExtra("msgTitle", msgTitle);
			this.adapter.intent.putExtra("msgText", msgText);
			this.adapter.intent.putExtra("updatedDate", updatedDate);
			this.adapter.intent.putExtra("updatedTime", updatedTime);
			this.adapter.intent.putExtra("sendingOption", sendingOption);
			this.adapter.intent.putExtra("groupId", groupId);
			this.adapter.intent.putExtra("contactId", contactId);
			this.adapter.intent.putExtra("contactDetail", contactDetail);
			this.adapter.intent.putExtra("reminderId", reminderId);
			this.adapter.intent.putExtra("reminderType", reminderType);
			this.adapter.intent.putExtra("reminderValue", reminderValue);
			this.adapter.intent.putExtra("reminderId", reminderId);
			this.adapter.intent.putExtra("reminderTypeId", reminderTypeId);
			this.adapter.intent.putExtra("ccEmail", ccEmail);
			this.adapter.intent.putExtra("bccEmail", bccEmail);
			this.adapter.intent.putExtra("subjectText", subjectText);
			this.adapter.intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			this.adapter.context.startActivity(this.adapter.intent);
		}
	}
}
