/*
 * Shows one repeat message in read-only form, looked up by the "messageId" string extra. onCreate
 * opens the database and reads the message row from message_repeat. For that row's id it then
 * reads the reminder rows and the contact rows, and fills the text views. Each cursor is closed
 * after use and the database is closed at the end; the OK button gets a CloseClickListener.
 */
package com.example.imessageapps;

import android.app.Activity;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirix.store.AnalyticsSession;
import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.adapter.DatabaseManager;
import com.example.imessageapp.config.AppConstants;

public class ReminderMsgDetailScreenActivity extends Activity{
	DatabaseManager dbHelper;
	 
	Button okButton;
	
	TextView titleText;
	TextView toText;
	TextView ccText;
	TextView bccText;
	TextView startDateText;
	TextView startTimeText;
	TextView messageText;
	TextView repeatDateText;
	TextView repeatTimeText;
	LinearLayout ccLayout;
	LinearLayout bccLayout;
	/**
	 * Taken from the launching intent; a missing extra becomes the text "null" through
	 * String.valueOf, so the lookup filters on id='null'.
	 */
	String messageId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reminder_msg_detail_screen);
		
		ccLayout = (LinearLayout) findViewById(R.id.ccLayout);
		bccLayout = (LinearLayout) findViewById(R.id.bccLayout);
		
		okButton = (Button) findViewById(R.id.okBtn);
		okButton.setOnClickListener(new CloseClickListener(
				ReminderMsgDetailScreenActivity.this));
		titleText = (TextView) findViewById(R.id.titleText);
		toText = (TextView) findViewById(R.id.toText);
		ccText = (TextView) findViewById(R.id.ccText);
		bccText = (TextView) findViewById(R.id.bccText);
		startDateText = (TextView) findViewById(R.id.startDateText);
		startTimeText = (TextView) findViewById(R.id.startTimeText);
		messageText = (TextView) findViewById(R.id.msgText);
		repeatDateText = (TextView) findViewById(R.id.repeteDateText);
		repeatTimeText = (TextView) findViewById(R.id.repeteTimeText);
		
		messageId = getIntent().getStringExtra("messageId");
		
		dbHelper = new DatabaseManager(this);
		// Opened here and closed at the end of onCreate, after every cursor.
		dbHelper.open();
		
		// Each value put into a WHERE clause goes through sqlEscapeString, which wraps it in
		// single quotes and doubles any embedded single quotes.
		Cursor msgCursor = dbHelper
				.queryFirst("message_repeat",
						"id, msgTitle, msgText, msgtype, date, time, is_one_tme",
						"id=" + DatabaseUtils.sqlEscapeString(String.valueOf(messageId)), "");

		if (msgCursor.getCount() > 0) {
			// Each row overwrites the same views, so if several rows match, the last one is what
			// stays on screen.
			for (int i = 0; i < msgCursor.getCount(); i++) {
				if (msgCursor.moveToPosition(i)) {
					String id = msgCursor.getString(msgCursor
							.getColumnIndex("id"));
					String title = msgCursor.getString(msgCursor
							.getColumnIndex("msgTitle"));
					titleText.setText(title);
					messageText.setText(msgCursor.getString(msgCursor
							.getColumnIndex("msgText")));
					startDateText.setText(msgCursor.getString(msgCursor
							.getColumnIndex("date")));
					startTimeText.setText(msgCursor.getString(msgCursor
							.getColumnIndex("time")));

					String isOneTime = msgCursor
							.getString(msgCursor.getColumnIndex("is_one_tme"));
					
					// SMS messages hide the cc and bcc rows; any other type, compared ignoring
					// case, shows them.
					if (msgCursor.getString(
							msgCursor.getColumnIndex("msgtype"))
							.equalsIgnoreCase("SMS")) {
						ccLayout.setVisibility(View.GONE);
						bccLayout.setVisibility(View.GONE);
					} else {
						ccLayout.setVisibility(View.VISIBLE);
						bccLayout.setVisibility(View.VISIBLE);
					}

					// Keyed by the message row's own id column rather than by the extra.
					Cursor reminderCursor = dbHelper
							.queryFirst("reminder_repeat",
									"id, updated_date, updated_time, reminder_type_id, reminder_val_id",
									"message_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(id)), "");

					if (reminderCursor.getCount() > 0) {
						// With no reminder row the repeat date and time views keep their layout
						// text; with several rows the last one wins.
						for (int j = 0; j < reminderCursor.getCount(); j++) {
							if (reminderCursor.moveToPosition(j)) {
								String date = reminderCursor
										.getString(reminderCursor
												.getColumnIndex("updated_date"));
								String time = reminderCursor
										.getString(reminderCursor
												.getColumnIndex("updated_time"));
								// one-time messages repeat at their start date and time
								if (isOneTime.equalsIgnoreCase("1")) {
									repeatDateText.setText(startDateText
											.getText().toString());
									repeatTimeText.setText(startTimeText
											.getText().toString());
								} else {
									repeatDateText.setText(date);
									repeatTimeText.setText(time);
								}
							}
						}
					}
					reminderCursor.close();

					// Fresh builders for each message row, so contact text from different messages
					// is never mixed.
					StringBuilder toBuilder = new StringBuilder();
					StringBuilder ccBuilder = new StringBuilder();
					StringBuilder bccBuilder = new StringBuilder();

					Cursor toCursor = dbHelper
							.queryFirst("sms_email_contacts_repeat",
									"id, contact_name, cc_contact, bcc_contact",
									"message_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(id)), "");

					if (toCursor.getCount() > 0) {
						for (int j = 0; j < toCursor.getCount(); j++) {
							if (toCursor.moveToPosition(j)) {
								// Every save keeps one row per message, holding the names already
								// joined by ";", so rows are appended with no separator.
								toBuilder = toBuilder
										.append(toCursor.getString(toCursor
												.getColumnIndex("contact_name")));
								ccBuilder = ccBuilder
										.append(toCursor.getString(toCursor
												.getColumnIndex("cc_contact")));
								bccBuilder = bccBuilder
										.append(toCursor.getString(toCursor
												.getColumnIndex("bcc_contact")));
							}
						}
					}

					// The strings are already held in the builders, so the cursor can be closed
					// before the views are set.
					toCursor.close();
					toText.setText(toBuilder.toString());
					ccText.setText(ccBuilder.toString());
					bccText.setText(bccBuilder.toString());
				}
			}
		}
		// Closed after the loop, then the database is closed, in the reverse of the order they
		// were opened.
		msgCursor.close();
		dbHelper.close();
	}
	
	/**
	 * The analytics session starts here with the license key and is ended in onStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsSession.startSession(this, AppConstants.licenseKey);
		AnalyticsSession.resumeSession();
	}
	
	 @Override
		protected void onStop() {
			super.onStop();
			AnalyticsSession.endSession(this);
		}

}
