/*
 * Opens the editor for a reminder row: it reads the row's id from getFirstName, looks up date,
 * time and msgTitle in message_repeat through the adapter's DatabaseManager, then starts
 * UpdateRepeatMessageScreenActivity for SMS rows or UpdateRepeatEmailScreenActivity otherwise,
 * with extras from the row and the lookup, and finally finishes the hosting activity.
 */
package com.example.imessageapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.model.ContactDetails;
import com.example.imessageapps.UpdateRepeatEmailScreenActivity;
import com.example.imessageapps.UpdateRepeatMessageScreenActivity;

class EditReminderClickListener implements View.OnClickListener {
	final ReminderListAdapter adapter;
	private final int position;

	EditReminderClickListener(ReminderListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// getEmail is read as the message type; a null value throws at the SMS check below.
		String type = ((ContactDetails) this.adapter.items.get(this.position)).getEmail();
		String id = ((ContactDetails) this.adapter.items.get(this.position)).getFirstName();
		
		// These stay empty strings when the query returns no row.
		String date="";
		String time="";
		String msgTitle="";
		this.adapter.helper.open();
		Cursor cursor = this.adapter.helper.queryFirst("message_repeat",
				"id, msgTitle, msgText, msgtype, date, time",
				"id='" + id + "'", "");
		if (cursor.getCount() > 0) {
			
			// If several rows come back, each pass overwrites the values, so the last row's date,
			// time and title are the ones sent.
			for (int i = 0; i < cursor.getCount(); i++) {
				if (cursor.moveToPosition(i)) {
					date = cursor.getString(cursor
							.getColumnIndex("date"));
					time = cursor.getString(cursor
							.getColumnIndex("time"));
					msgTitle=cursor.getString(cursor
							.getColumnIndex("msgTitle"));
				}
			}
		}
		// The cursor is closed before the manager that produced it, and both before any screen is
		// started.
		cursor.close();
		this.adapter.helper.close();
		// The comparison ignores case, so "sms" picks the message editor; any other value, such as
		// "EMAIL", picks the email editor.
		if (type.equalsIgnoreCase("SMS")) {
			Intent intent = new Intent(
					this.adapter.context, UpdateRepeatMessageScreenActivity.class);
			intent.putExtra("messgeId", ((ContactDetails) this.adapter.items
					.get(this.position)).getFirstName());
			intent.putExtra("date", date);
			intent.putExtra("time", time);
			intent.putExtra("msg", ((ContactDetails) this.adapter.items
					.get(this.position)).getMiddleName());										
			intent.putExtra("msgTitle", msgTitle);
			intent.putExtra("contactDetail",
					((ContactDetails) this.adapter.items.get(this.position))
							.getNotes());
			intent.putExtra("contactDetailName",
					((ContactDetails) this.adapter.items.get(this.position))
							.getContactName());
			// A null getCompany sends the no_repeat_text string; otherwise getWebsite and
			// getJobTitle are joined by a space, so "2" and "Week" give "2 Week".
			if (((ContactDetails) this.adapter.items.get(this.position))
					.getCompany() == null) {
				intent.putExtra("repeatText", this.adapter.context
						.getResources().getString(
								R.string.no_repeat_text));
			} else
				intent.putExtra(
						"repeatText",
						((ContactDetails) this.adapter.items
								.get(this.position)).getWebsite()
										+ " "
										+ ((ContactDetails) this.adapter.items
												.get(this.position))
										.getJobTitle());
			// Both editors receive selectedStatus "Repeat" whatever the row holds.
			intent.putExtra("selectedStatus", "Repeat");
			// The new screen is started before finish closes the list; the cast needs
			// adapter.context to be an Activity.
			this.adapter.context.startActivity(intent);
			((Activity)this.adapter.context).finish();
		} else {
			Intent intent = new Intent(
					this.adapter.context, UpdateRepeatEmailScreenActivity.class);
			intent.putExtra("messgeId", ((ContactDetails) this.adapter.items
					.get(this.position)).getFirstName());
			intent.putExtra("date", date);
			intent.putExtra("time", time);
			intent.putExtra("msg", ((ContactDetails) this.adapter.items
					.get(this.position)).getMiddleName());										
			intent.putExtra("msgTitle", msgTitle);
			intent.putExtra("contactDetail",
					((ContactDetails) this.adapter.items.get(this.position))
							.getNotes());
			intent.putExtra("contactDetailName",
					((ContactDetails) this.adapter.items.get(this.position))
							.getContactName());
			// Only the email editor also receives cc, bcc and subject, taken from getCcContact,
			// getBccContact and getNickname.
			intent.putExtra("ccTextVal",
					((ContactDetails) this.adapter.items.get(this.position))
							.getCcContact());
			intent.putExtra("bccTextVal",
					((ContactDetails) this.adapter.items.get(this.position))
							.getBccContact());
			intent.putExtra("subjectText",
					((ContactDetails) this.adapter.items.get(this.position))
							.getNickname());
			// Same repeatText rule as in the SMS branch.
			if (((ContactDetails) this.adapter.items.get(this.position))
					.getCompany() == null) {
				intent.putExtra("repeatText", this.adapter.context
						.getResources().getString(
								R.string.no_repeat_text));
			} else
				intent.putExtra(
						"repeatText",
						((ContactDetails) this.adapter.items
								.get(this.position)).getWebsite()
										+ " "
										+ ((ContactDetails) this.adapter.items
												.get(this.position))
										.getJobTitle());
			intent.putExtra("selectedStatus", "Repeat");
			this.adapter.context.startActivity(intent);
			((Activity)this.adapter.context).finish();
		}
	}
}
