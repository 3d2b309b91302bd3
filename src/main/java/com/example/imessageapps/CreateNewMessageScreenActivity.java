/*
 * Composes an SMS, schedules it for a date and time with an optional repeat interval, and stores
 * it in local tables through DatabaseManager. onCreate wires the form and fills it from the clock
 * or from intent extras. onClick checks the form on save, then either asks before sending now or
 * writes the message, per-recipient history rows and contact rows itself. saveMessage does the
 * same writes, adds copies to the sent tables, then opens the system SMS composer with request
 * code 2; any code-2 result returns the user to the message list. A successful purchase result
 * (code 2012) writes a private file; AppUtils.hasSavedSampleFile decides whether ads load and
 * whether the repeat picker opens.
 */
package com.example.imessageapps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.a.a.a.a.d;
import com.a.a.a.a.m;
import com.automaticmessage.autoMessage.R;
import com.evvirix.store.AnalyticsSession;
import com.example.imessageapp.adapter.DatabaseManager;
import com.example.imessageapp.application.PurchasePassportActivity;
import com.example.imessageapp.config.AppConstants;
import com.example.imessageapp.util.AppUtils;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class CreateNewMessageScreenActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Clock values captured in onCreate to prefill the form; month is 0-based as Calendar returns
	 * it, which is why onCreate adds 1 when it formats the date.
	 */
	int year;
	int month;
	int day;
	int hour;
	int minute;

	Button saveButton;
	TextView headerText;
	EditText titleText;
	EditText messageText;
	/**
	 * Static, so it can be reached without an instance of this screen; each onCreate overwrites it
	 * with the newest screen's field.
	 */
	public static EditText recipientText;
	ImageView receptSelectorImage;
	EditText dateText;
	EditText timeText;
	EditText repeatText;
	CheckBox sendNowCheckBox;
	/**
	 * Reused for every navigation to the message list, in onActivityResult and after a plain save.
	 */
	Intent nextIntent;
	Button msgListButton;
	Button historyListButton;
	Button mainMenuButton;
	Button groupListButton;
	Button infoButton;
	Calendar calendar;
	/**
	 * Created in onCreate but opened only around each batch of writes and closed when the batch
	 * ends.
	 */
	DatabaseManager dbHelper;
	/**
	 * Copied from the selectedStatus intent extra when that extra is present.
	 */
	String selectedStatus;

	/**
	 * Name of the app-private file that writeSampleFile fills after a successful purchase result.
	 */
	final String sampleFileName = "SAMPLEFILE.txt";

	/**
	 * Opens the file in MODE_PRIVATE, so any earlier content is replaced, and writes the string's
	 * bytes in the platform default charset. Both exception types are only printed, so the caller
	 * goes on and restarts the screen even when the write fails.
	 */
	private void writeSampleFile(String productKey) {
		FileOutputStream fos = null;
		try {
			fos = openFileOutput(sampleFileName, Context.MODE_PRIVATE);
			fos.write(productKey.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Doubles each single quote so the value can sit inside a '...' SQL literal in the hand-built
	 * insert strings, e.g. it's becomes it''s. A null input returns null, and string concatenation
	 * would then write the text null into the row.
	 */
	private static String sqlText(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}

	/**
	 * Starts a fresh instance of this screen with the transition animation turned off, so the
	 * relaunch looks like it happens in place; this instance is not finished here.
	 */
	private void restartActivity() {
		Intent i = new Intent(this, CreateNewMessageScreenActivity.class);
		startActivity(i);
		overridePendingTransition(0, 0);
	}

	/**
	 * Reached for every result of request 2012 other than RESULT_OK; its body is empty, so a
	 * declined purchase leaves the screen unchanged.
	 */
	private void onPurchaseDeclined() {

	}

	/**
	 * Pads only the minute to two digits: (9, 5) shows 9:05 and (14, 30) shows 14:30. The save
	 * paths later split this text on ':' and parse both halves as integers.
	 */
	public void setTime(int hour, int minute) {
		String min = "";
		if (minute < 10) {
			min = "0" + minute;
		} else {
			min = "" + minute;
		}
		timeText.setText("" + hour + ":" + min);
	}

	/**
	 * Writes the month exactly as passed, with no padding. The save paths parse the middle part as
	 * a 1-based month and subtract 1, so callers must pass 1 to 12: day 7 and month 3 show 7-3-
	 * followed by the year.
	 */
	public void setDate(int year, int month, int day) {
		dateText.setText("" + day + "-" + month + "-" + year + "");
	}

	/**
	 * Replaces the default back behaviour without calling super, so back never closes the screen
	 * directly. The dialog cannot be cancelled, which makes the user pick yes or no; what each
	 * choice does lives in the two listener classes, each of which gets this activity.
	 */
	@Override
	public void onBackPressed() {
		//Save changed details on back press 
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		  alertDialogBuilder.setTitle(getResources().getString(R.string.save_sms_email_text));
		  alertDialogBuilder.setMessage(getResources().getString(R.string.sms_email_save_text))
		   .setCancelable(false)
		   .setPositiveButton(getResources().getString(R.string.yes_btn),new BackPressYesClickListener(this))
		   .setNegativeButton(getResources().getString(R.string.no_btn),new BackPressNoClickListener(this));
	  
		  AlertDialog alert = alertDialogBuilder.create();
		  alert.show();
	}

	/**
	 * Public and takes a View, so it can be bound as a layout onClick handler. The picker fragment
	 * receives this activity and is shown under the tag DatePicker.
	 */
	public void selectDate(View v) {
		DialogFragment newFragment = new CreateMessageDatePickerFragment(this);
		newFragment.show(getSupportFragmentManager(), "DatePicker");
	}

	/**
	 * Same pattern as selectDate, showing the time picker under the tag TimePicker.
	 */
	public void selectTime(View v) {
		DialogFragment newFragment = new CreateMessageTimePickerFragment(
				this);
		newFragment.show(getSupportFragmentManager(), "TimePicker");
	}

	/**
	 * Writes one message through three parallel table families (base, repeat and sent), then
	 * launches the SMS composer for every number it gathered. Rows are linked by reading the
	 * newest id of the parent table at insert time, so each parent row must be inserted before its
	 * history, contact and reminder rows, and no other parent row may be inserted in between.
	 */
	void saveMessage(Context mContext, String smsAppName, String smsAppClass) {
		// Collects the resolved numbers, or the raw recipient texts, that will be joined into the
		// smsto: address at the end.
		ArrayList<String> contactList = new ArrayList<String>();
		// insert data

		String title = sqlText(titleText.getText().toString());
		String message = messageText.getText().toString();
		String date = sqlText(dateText.getText().toString());
		String time = sqlText(timeText.getText().toString());
		String recipients = recipientText.getText().toString().trim();
		String contactNumbers = sqlText(recipients);
		String repeatTimeInterval = repeatText.getText().toString().trim();
		// One open here pairs with the single close after both branches; every insert below runs
		// on this connection.
		dbHelper.open();
		// Anything other than the no-repeat label, compared ignoring case, is treated as repeat
		// text of the form number, space, unit.
		if (repeatTimeInterval
				.equalsIgnoreCase(getResources().getString(R.string.no_repeat_text))) {

			// A future date and time gives a row in both message and message_repeat, with the
			// ninth value 1. Otherwise only message is written, with 0. The fourth value is 0
			// throughout this no-repeat branch and 1 in the repeat branch.
			if (AppUtils.isDateTimeAfterNow(date, time)) {

				dbHelper.insertRow("message", "null,'" + title + "','"
						+ message.replaceAll("'", "''") + "','" + "0" + "','"
						+ "SMS" + "','" + date + "','" + time + "','"
						+ "1" + "','" + "NO" + "','" + "1" + "','" + "'");

				dbHelper.insertRow("message_repeat", "null,'" + title + "','"
						+ message.replaceAll("'", "''") + "','" + "0" + "','"
						+ "SMS" + "','" + date + "','" + time + "','"
						+ "1" + "','" + "NO" + "','" + "1" + "','" + "'");
			} else {
				dbHelper.insertRow("message", "null,'" + title + "','"
						+ message.replaceAll("'", "''") + "','" + "0" + "','"
						+ "SMS" + "','" + date + "','" + time + "','"
						+ "1" + "','" + "NO" + "','" + "0" + "','" + "'");
			}			
			// The sent copy is stamped with the current date and time, not the scheduled ones.
			dbHelper.insertRow("message_sent", "null,'" + title + "','"
					+ message.replaceAll("'", "''") + "','" + "0" + "','"
					+ "SMS" + "','" + AppUtils.getCurrentDate() + "','"
					+ AppUtils.getCurrentTime() + "','" + "1" + "','" + "NO"
					+ "','" + "0" + "','" + "'");

			// String.split drops trailing empty parts, so Family;555 gives two tokens and
			// Family;555; also gives two. Surrounding spaces inside each token are kept.
			String[] recipientSlot = recipients.split(";");
			for (int p = 0; p < recipientSlot.length; p++) {
				// A token that names a group is expanded to the group's member contacts; any other
				// token is treated as a single contact name or number.
				if (AppUtils.getGroupIdByName(dbHelper, recipientSlot[p]) != null) {

					String getIdOfGroup = AppUtils.getGroupIdByName(dbHelper,
							recipientSlot[p]);

					// Each member row carries a contact_id, which is used to fetch that contact's
					// number from the contact table.
					Cursor cur_group = dbHelper.queryFirst(
							"contact_group_details", //table name
							"id,contact_id", //fields
							"group_id='" + getIdOfGroup + "'", //condition
							"");
						if (cur_group.getCount() > 0) {
						for (int k = 0; k < cur_group.getCount(); k++) {
							if (cur_group.moveToPosition(k)) {
								String contactId = cur_group.getString(cur_group
										.getColumnIndex("contact_id"));
								Cursor cur_contact = dbHelper.queryFirst(
										"contact", "id,contact_num", "id='"
												+ contactId + "'", "");
								if (cur_contact.getCount() > 0) {
									for (int t = 0; t < cur_contact.getCount(); t++) {
										if (cur_contact.moveToPosition(t)) {
											contactList.add(cur_contact.getString(cur_contact.getColumnIndex("contact_num")));
											// Group rows use type 3 and carry the group id, the
											// contact id and the number. The repeat history row is
											// written only when the message is in the future,
											// because only then was a message_repeat row inserted
											// for it to point at.
											if (AppUtils.isDateTimeAfterNow(
													date, time)) {
												dbHelper.insertRow(
														"message_history",
														"null"
																+ ",'"
																+ AppUtils
																		.getLastInsertedId(dbHelper,
																				"message")
																+ "'"
																+ ",'"
																+ "3"
																+ "','"
																+ getIdOfGroup
																+ "','"
																+ contactId
																+ "','"
																+ cur_contact.getString(cur_contact
																		.getColumnIndex("contact_num"))
																+ "','"
																+ ""
																+ "','"
																+ ""
																+ "'");
												dbHelper.insertRow(
														"message_history_repeat",
														"null"
																+ ",'"
																+ AppUtils.getLastInsertedId(
																		dbHelper,
																		"message_repeat")
																+ "'" + ",'"
																+ "3" + "','"
																+ getIdOfGroup
																+ "','"
																+ contactId
																+ "','"
																+ cur_contact.getString(cur_contact
																		.getColumnIndex("contact_num"))
																+ "','" + ""
																+ "','" + ""
																+ "'");
											} else {
												dbHelper.insertRow(
														"message_history",
														"null"
																+ ",'"
																+ AppUtils
																		.getLastInsertedId(dbHelper,
																				"message")
																+ "'"
																+ ",'"
																+ "3"
																+ "','"
																+ getIdOfGroup
																+ "','"
																+ contactId
																+ "','"
																+ cur_contact.getString(cur_contact
																		.getColumnIndex("contact_num"))
																+ "','"
																+ ""
																+ "','"
																+ ""
																+ "'");
											}
											// Every member also gets a sent-history row tied to
											// the newest message_sent id, whether or not the
											// message is in the future.
											dbHelper.insertRow(
													"message_history_sent",
													"null"+ ",'"
															+ AppUtils.getLastInsertedId(dbHelper,"message_sent")
															+ "'"
															+ ",'"
															+ "3"
															+ "','"
															+ getIdOfGroup
															+ "','"
															+ contactId
															+ "','"
															+ cur_contact.getString(cur_contact
																	.getColumnIndex("contact_num"))
															+ "','" + ""
															+ "','" + ""
															+ "'");
										}
									}
								}
								// Each member's contact cursor is closed inside the loop, and the
								// group cursor after it, so none stays open across tokens.
								cur_contact.close();
							}
						}
					}
					cur_group.close();
				} else {
					// When the lookup returns an empty string, the raw token is stored and dialled
					// as typed. Otherwise the resolved number is used. Direct recipients use type
					// 1 with 0 in both the group and contact id columns.
					String contactNumber = AppUtils.getContactNumber(this, recipientSlot[p], "SMS");
					String contactId = sqlText(contactNumber);
					String recipient = sqlText(recipientSlot[p]);
					// As for groups, message_history_repeat is written only for a future message;
					// sent history is written in both cases.
					if (AppUtils.isDateTimeAfterNow(date, time)) {
						
						if(!contactId.equalsIgnoreCase("")){
							dbHelper.insertRow("message_history",
								"null" + ",'"
										+ AppUtils.getLastInsertedId(dbHelper,
												"message") + "'" + ",'" + "1"
										+ "','" + "0" + "','" + "0" + "','"
										+ contactId + "','" + "" + "','" + ""
										+ "'");
							dbHelper.insertRow("message_history_repeat", "null"
									+ ",'"
									+ AppUtils.getLastInsertedId(dbHelper,
											"message_repeat") + "'" + ",'" + "1"
									+ "','" + "0" + "','" + "0" + "','"
									+ contactId + "','" + "" + "','" + "" + "'");

							dbHelper.insertRow("message_history_sent", "null"
									+ ",'"
									+ AppUtils.getLastInsertedId(dbHelper,
											"message_sent") + "'" + ",'" + "1"
									+ "','" + "0" + "','" + "0" + "','"
									+ contactId + "','" + "" + "','" + "" + "'");	
							contactList.add(contactNumber);
						}else{
							dbHelper.insertRow("message_history",
									"null" + ",'"
											+ AppUtils.getLastInsertedId(dbHelper,
													"message") + "'" + ",'" + "1"
											+ "','" + "0" + "','" + "0" + "','"
											+ recipient + "','" + "" + "','" + ""
											+ "'");
							dbHelper.insertRow("message_history_repeat", "null"
									+ ",'"
									+ AppUtils.getLastInsertedId(dbHelper,
											"message_repeat") + "'" + ",'" + "1"
									+ "','" + "0" + "','" + "0" + "','"
									+ recipient + "','" + "" + "','" + "" + "'");

							dbHelper.insertRow("message_history_sent", "null"
									+ ",'"
									+ AppUtils.getLastInsertedId(dbHelper,
											"message_sent") + "'" + ",'" + "1"
									+ "','" + "0" + "','" + "0" + "','"
									+ recipient + "','" + "" + "','" + "" + "'");	
							contactList.add(recipientSlot[p]);
						}
												
					} else {
						if(!contactId.equalsIgnoreCase("")){	
							dbHelper.insertRow("message_history",
								"null" + ",'"
										+ AppUtils.getLastInsertedId(dbHelper,
												"message") + "'" + ",'" + "1"
										+ "','" + "0" + "','" + "0" + "','"
										+ contactId + "','" + "" + "','" + ""
										+ "'");
							dbHelper.insertRow("message_history_sent", "null"
									+ ",'"
									+ AppUtils.getLastInsertedId(dbHelper,
											"message_sent") + "'" + ",'" + "1"
									+ "','" + "0" + "','" + "0" + "','"
									+ contactId + "','" + "" + "','" + "" + "'");
														contactList.add(contactNumber);
						}else{
							dbHelper.insertRow("message_history",
									"null" + ",'"
											+ AppUtils.getLastInsertedId(dbHelper,
													"message") + "'" + ",'" + "1"
											+ "','" + "0" + "','" + "0" + "','"
											+ recipient + "','" + "" + "','" + ""
											+ "'");
								dbHelper.insertRow("message_history_sent", "null"
									+ ",'"
									+ AppUtils.getLastInsertedId(dbHelper,
											"message_sent") + "'" + ",'" + "1"
									+ "','" + "0" + "','" + "0" + "','"
									+ recipient + "','" + "" + "','" + "" + "'");
																		contactList.add(recipientSlot[p]);
						}
						
					}
					
				}
			}
			// Contact rows store the whole escaped recipient text once per message, not once per
			// token. The repeat copy exists only for a future message, matching the message_repeat
			// insert above.
			if (AppUtils.isDateTimeAfterNow(date, time)) {

				dbHelper.insertRow("sms_email_contacts", "null" + ",'"
						+ AppUtils.getLastInsertedId(dbHelper, "message") + "'"
						+ ",'" + contactNumbers + "','','" + "'");

				dbHelper.insertRow("sms_email_contacts_repeat", "null" + ",'"
						+ AppUtils.getLastInsertedId(dbHelper, "message_repeat")
						+ "'" + ",'" + contactNumbers + "','','" + "'");
			} else {

				dbHelper.insertRow("sms_email_contacts", "null" + ",'"
						+ AppUtils.getLastInsertedId(dbHelper, "message") + "'"
						+ ",'" + contactNumbers + "','','" + "'");
			}
			dbHelper.insertRow("sms_email_contacts_sent", "null" + ",'"
					+ AppUtils.getLastInsertedId(dbHelper, "message_sent") + "'"
					+ ",'" + contactNumbers + "','','" + "'");

		} else {
			// Repeat text is split on a single space: a text of the form 15 followed by a unit
			// gives the count in timeInterval[0] and the unit label in timeInterval[1]. A text
			// with no space makes timeInterval[1] throw.
			String[] timeInterval = repeatTimeInterval.split(" ");
			String nextMsgRptDate = "";
			String nextMsgRptTime = "";
			// Starts from the current instant and overwrites day, month, year, hour and minute
			// with the scheduled values parsed from d-M-yyyy and H:mm. The month has 1 subtracted
			// because Calendar months are 0-based; non-numeric parts throw NumberFormatException.
			Calendar today = Calendar.getInstance();
			String[] dateSlot = date.split("-");
			String[] timeSlot = time.split(":");
			today.set(Calendar.DATE, Integer.parseInt(dateSlot[0]));
			today.set(Calendar.MONTH, Integer.parseInt(dateSlot[1]) - 1);
			today.set(Calendar.YEAR, Integer.parseInt(dateSlot[2]));
			today.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeSlot[0]));
			today.set(Calendar.MINUTE, Integer.parseInt(timeSlot[1]));
			
			// The unit label is mapped to a type id, and the chain below handles ids 1 to 6 only.
			// Any other id leaves the next date and time as empty strings, and those empty strings
			// are stored in the reminder rows.
			String reminderTypeId = AppUtils.getReminderTypeId(this,dbHelper, timeInterval[1]);
			
			if (reminderTypeId.equals("1") ) {
				// Type 1 adds minutes, and Calendar carries any overflow into hours, days and
				// months: 23:50 on 31-1 plus 15 minutes gives 1-2 at 0:05.
				today.add(Calendar.MINUTE, Integer.parseInt(timeInterval[0]));
				nextMsgRptDate = today.get(Calendar.DATE) + "-"+ (today.get(Calendar.MONTH) + 1) + "-"+ today.get(Calendar.YEAR);
				int min = today.get(Calendar.MINUTE);
				String minutes = "";
				if (min < 10) {
					minutes = "0" + min;
				} else {
					minutes = "" + min;
				}
				nextMsgRptTime = today.get(Calendar.HOUR_OF_DAY) + ":"+ minutes;
			} else if (reminderTypeId.equals("2")) {
				// Type 2 adds the count as hours.
				today.add(Calendar.HOUR_OF_DAY, Integer.parseInt(timeInterval[0]));
				nextMsgRptDate = today.get(Calendar.DATE) + "-"+ (today.get(Calendar.MONTH) + 1) + "-"+ today.get(Calendar.YEAR) + "";
				int min = today.get(Calendar.MINUTE);
				String minutes = "";
				if (min < 10) {
					minutes = "0" + min;
				} else {
					minutes = "" + min;
				}
				nextMsgRptTime = today.get(Calendar.HOUR_OF_DAY) + ":"+ minutes + "";
			} else if (reminderTypeId.equals("3")) {
				// Type 3 adds days as hours, count times 24: 2 gives 48 hours.
				today.add(Calendar.HOUR_OF_DAY, (Integer.parseInt(timeInterval[0]) * 24));
				nextMsgRptDate = today.get(Calendar.DATE) + "-"+ (today.get(Calendar.MONTH) + 1) + "-"+ today.get(Calendar.YEAR) + "";
				int min = today.get(Calendar.MINUTE);
				String minutes = "";
				if (min < 10) {
					minutes = "0" + min;
				} else {
					minutes = "" + min;
				}
				nextMsgRptTime = today.get(Calendar.HOUR_OF_DAY) + ":"+minutes + "";
			} else if (reminderTypeId.equals("4")) {
				// Type 4 adds weeks as count times 168 hours.
				today.add(Calendar.HOUR_OF_DAY, (Integer.parseInt(timeInterval[0]) * 24 * 7));
				nextMsgRptDate = today.get(Calendar.DATE) + "-"+ (today.get(Calendar.MONTH) + 1) + "-"+ today.get(Calendar.YEAR) + "";
				int min = today.get(Calendar.MINUTE);
				String minutes = "";
				if (min < 10) {minutes = "0" + min;} else {minutes = "" + min; }
				nextMsgRptTime = today.get(Calendar.HOUR_OF_DAY) + ":"+ minutes + "";
			} else if (reminderTypeId.equals("5")) {
				// Type 5 adds count times 720 hours, i.e. 30-day spans rather than calendar
				// months: one span after 31-1 lands on 2-3 in a non-leap year.
				today.add(Calendar.HOUR_OF_DAY, (Integer.parseInt(timeInterval[0]) * 24 * 30));
				nextMsgRptDate = today.get(Calendar.DATE) + "-"+ (today.get(Calendar.MONTH) + 1) + "-"+ today.get(Calendar.YEAR) + "";
				int min = today.get(Calendar.MINUTE);
				String minutes = "";
				if (min < 10) {minutes = "0" + min;} else {minutes = "" + min;}
				nextMsgRptTime = today.get(Calendar.HOUR_OF_DAY) + ":"+ minutes + "";
			} else if (reminderTypeId.equals("6")) {
				// Type 6 adds count times 8760 hours, i.e. 365-day spans, so a span that crosses
				// 29 February ends one calendar day earlier than the same date a year on.
				today.add(Calendar.HOUR_OF_DAY, (Integer.parseInt(timeInterval[0]) * 24 * 365));
				nextMsgRptDate = today.get(Calendar.DATE) + "-"+ (today.get(Calendar.MONTH) + 1) + "-"+ today.get(Calendar.YEAR) + "";
				int min = today.get(Calendar.MINUTE);
				String minutes = "";
				if (min < 10) {minutes = "0" + min;} else {minutes = "" + min;}
				nextMsgRptTime = today.get(Calendar.HOUR_OF_DAY) + ":"+ minutes + "";
			}
			// In the repeat branch, message and message_repeat are both written whatever the date;
			// only the ninth value changes, 1 for a future message and 0 otherwise.
			if (AppUtils.isDateTimeAfterNow(date, time)) {

				dbHelper.insertRow("message", "null,'" + title + "','"
						+ message.replaceAll("'", "''") + "','" + "1" + "','"
						+ "SMS" + "','" + date + "','" + time + "','"
						+ "1" + "','" + "NO" + "','" + "1" + "','" + "'");

				dbHelper.insertRow("message_repeat", "null,'" + title + "','"
						+ message.replaceAll("'", "''") + "','" + "1" + "','"
						+ "SMS" + "','" + date + "','" + time + "','"
						+ "1" + "','" + "NO" + "','" + "1" + "','" + "'");
			} else {

				dbHelper.insertRow("message", "null,'" + title + "','"
						+ message.replaceAll("'", "''") + "','" + "1" + "','"
						+ "SMS" + "','" + date + "','" + time + "','"
						+ "1" + "','" + "NO" + "','" + "0" + "','" + "'");
				dbHelper.insertRow("message_repeat", "null,'" + title + "','"
						+ message.replaceAll("'", "''") + "','" + "1" + "','"
						+ "SMS" + "','" + date + "','" + time + "','"
						+ "1" + "','" + "NO" + "','" + "0" + "','" + "'");
			}
			// The sent copy uses the current date and time and carries 1 in the ninth value,
			// whatever the schedule.
			dbHelper.insertRow("message_sent", "null,'" + title + "','"
					+ message.replaceAll("'", "''") + "','" + "1" + "','"
					+ "SMS" + "','" + AppUtils.getCurrentDate() + "','"
					+ AppUtils.getCurrentTime() + "','" + "1" + "','" + "NO"
					+ "','" + "1" + "','" + "" + "'");

			// Stores the type id and the escaped count. It must come before the three reminder
			// inserts, because each of them reads the newest reminder_value id, so all three share
			// this one row.
			dbHelper.insertRow("reminder_value", "null,'"
					+ reminderTypeId + "','" + sqlText(timeInterval[0]) + "'");

			// Links the newest message id to the computed next occurrence, the type id and the
			// reminder_value id; the repeat and sent copies below do the same for their own parent
			// tables.
			dbHelper.insertRow(
					"reminder",
					"null" + ",'"
							+ AppUtils.getLastInsertedId(dbHelper, "message")
							+ "'" + ",'" + nextMsgRptDate + "','"
							+ nextMsgRptTime + "','" + reminderTypeId + "'" + ",'"
							+ AppUtils.getLastInsertedId(dbHelper, "reminder_value")
							+ "'");

			dbHelper.insertRow(
					"reminder_repeat", "null" + ",'"
							+ AppUtils.getLastInsertedId(dbHelper, "message_repeat")
							+ "'" + ",'" + nextMsgRptDate + "','"
							+ nextMsgRptTime + "','" + reminderTypeId + "'" + ",'"
							+ AppUtils.getLastInsertedId(dbHelper, "reminder_value")
							+ "'");
			
			dbHelper.insertRow(
					"reminder_sent", "null" + ",'"
							+ AppUtils.getLastInsertedId(dbHelper, "message_sent")+ "'" + 
							 ",'"+ nextMsgRptDate + "','"
							+ nextMsgRptTime + "','" + reminderTypeId + "'" 
							+ ",'"+ AppUtils.getLastInsertedId(dbHelper, "reminder_value")
							+ "'");
			
			// In the repeat branch each recipient gets rows in all three history tables, with no
			// future-date check, because all three parent rows were written above.
			String[] recipientSlot = recipients.split(";");
			for (int p = 0; p < recipientSlot.length; p++) {
				if (AppUtils.getGroupIdByName(dbHelper, recipientSlot[p]) != null) {
					String getIdOfGroup = AppUtils.getGroupIdByName(dbHelper,recipientSlot[p]);
					Cursor cur_group = dbHelper.queryFirst(
							"contact_group_details", "id,contact_id",
							"group_id='" + getIdOfGroup + "'", "");
					if (cur_group.getCount() > 0) {
						for (int k = 0; k < cur_group.getCount(); k++) {
							if (cur_group.moveToPosition(k)) {
								String contactId = cur_group.getString(cur_group
										.getColumnIndex("contact_id"));
								Cursor cur_contact = dbHelper.queryFirst(
										"contact", "id,contact_num", "id='"
												+ contactId + "'", "");
								if (cur_contact.getCount() > 0) {
									for (int t = 0; t < cur_contact.getCount(); t++) {
										if (cur_contact.moveToPosition(t)) {
											contactList.add(cur_contact.getString(cur_contact.getColumnIndex("contact_num")));
											dbHelper.insertRow(
													"message_history", "null"
															+ ",'"
															+ AppUtils.getLastInsertedId(
																	dbHelper,
																	"message")
															+ "'" + ",'"
															+ "3" + "','"
															+ getIdOfGroup + "','"
															+ contactId + "','"
															+ cur_contact.getString(cur_contact
																			.getColumnIndex("contact_num"))+ "','" + "" + "','"+ "" + "'");
											dbHelper.insertRow("message_history_repeat","null"+ ",'"
															+ AppUtils.getLastInsertedId(dbHelper,"message_repeat")+ "'" 
															+ ",'"+ "3"+ "','"+ getIdOfGroup+ "','"+ contactId+ "','"+ cur_contact.getString(cur_contact.getColumnIndex("contact_num"))
															+ "','"+ ""+ "','"+ ""+ "'");
											dbHelper.insertRow("message_history_sent","null"+ ",'"
															+ AppUtils.getLastInsertedId(dbHelper,"message_sent")+ "'" 
														    + ",'"+ "3"+ "','"+ getIdOfGroup+ "','"+ contactId+ "','"+ cur_contact.getString(cur_contact.getColumnIndex("contact_num"))+ "','"+ ""+ "','"+ ""+ "'");
										}
									}
								}
								cur_contact.close();
							}
						}
					}
					cur_group.close();
				} else {
					String contactNumber = AppUtils.getContactNumber(this, recipientSlot[p], "SMS");
					String contactId = sqlText(contactNumber);
					String recipient = sqlText(recipientSlot[p]);
					// A resolved number is recorded and dialled; an empty lookup result falls back
					// to the raw token for both the rows and the composer.
					if(!contactId.equalsIgnoreCase("")){	
						contactList.add(contactNumber);
					dbHelper.insertRow("message_history", "null" + ",'"
							+ AppUtils.getLastInsertedId(dbHelper, "message")
							+ "'" + ",'" + "1" + "','" + "0" + "','" + "0"
							+ "','" + contactId + "','" + "" + "','" + "" + "'");
					dbHelper.insertRow(
							"message_history_repeat", "null" + ",'"
									+ AppUtils.getLastInsertedId(dbHelper,
											"message_repeat") + "'" + ",'" + "1"
									+ "','" + "0" + "','" + "0" + "','"
									+ contactId + "','" + "" + "','" + "" + "'");
					dbHelper.insertRow(
							"message_history_sent", "null" + ",'"
									+ AppUtils.getLastInsertedId(dbHelper,
											"message_sent") + "'" + ",'" + "1"
									+ "','" + "0" + "','" + "0" + "','"
									+ contactId + "','" + "" + "','" + "" + "'");
				 }else{
						
						dbHelper.insertRow("message_history", "null" + ",'"
								+ AppUtils.getLastInsertedId(dbHelper, "message")
								+ "'" + ",'" + "1" + "','" + "0" + "','" + "0"
								+ "','" + recipient + "','" + "" + "','" + "" + "'");
						dbHelper.insertRow(
								"message_history_repeat", "null" + ",'"
										+ AppUtils.getLastInsertedId(dbHelper,
												"message_repeat") + "'" + ",'" + "1"
										+ "','" + "0" + "','" + "0" + "','"
										+ recipient + "','" + "" + "','" + "" + "'");
						dbHelper.insertRow(
								"message_history_sent", "null" + ",'"
										+ AppUtils.getLastInsertedId(dbHelper,
												"message_sent") + "'" + ",'" + "1"
										+ "','" + "0" + "','" + "0" + "','"
										+ recipient + "','" + "" + "','" + "" + "'");
						contactList.add(recipientSlot[p]);
					}
					}
			}
			// The repeat branch writes all three contact rows unconditionally, one per table.
			dbHelper.insertRow("sms_email_contacts", "null" + ",'"
					+ AppUtils.getLastInsertedId(dbHelper, "message") + "'"
					+ ",'" + contactNumbers + "','','" + "'");

			dbHelper.insertRow("sms_email_contacts_repeat", "null" + ",'"
					+ AppUtils.getLastInsertedId(dbHelper, "message_repeat")
					+ "'" + ",'" + contactNumbers + "','','" + "'");

			dbHelper.insertRow("sms_email_contacts_sent", "null" + ",'"
					+ AppUtils.getLastInsertedId(dbHelper, "message_sent") + "'"
					+ ",'" + contactNumbers + "','','" + "'");
		}
		// Closed before the composer starts, so nothing is left open while this screen is in the
		// background.
		dbHelper.close();
		
		// With no gathered numbers no composer opens and the screen stays put. Otherwise entries
		// are joined with ';' and the last ';' is cut off: 111 and 222 become 111;222;, then
		// 111;222.
		if(contactList.size() > 0){
			String allContacts = "";
			for (String indvContact : contactList) {
				allContacts += indvContact+";";			
			}
			Uri smsUri = Uri.parse("smsto:"+allContacts.substring(0,allContacts.length() - 1));
			Intent sendIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsUri);
			// The composer body is taken from the smsAppClass argument.
			sendIntent.putExtra("sms_body", smsAppClass);
			// Request code 2 sends any result of the composer to the message list in
			// onActivityResult.
			startActivityForResult(sendIntent, 2);	
		}
	}

	/**
	 * Request code 2012 is the one onActivityResult treats as the purchase result.
	 */
	public void openPurchaseScreen() {
		Intent i = new Intent(this, PurchasePassportActivity.class);
		startActivityForResult(i, 2012);
	}

	/**
	 * Handles two request codes: 2012 for the purchase screen and 2 for the SMS composer. Other
	 * codes fall through with nothing done beyond super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		Log.e("REQ_CODE", "" + requestCode);
		Log.e("RES_CODE", "" + resultCode);
		super.onActivityResult(requestCode, resultCode, intent);
		// On RESULT_OK the private file is written from the string form of d.a and the screen is
		// relaunched; every other result goes to onPurchaseDeclined.
		if (2012 == requestCode) {
			Log.e("INSIDE", "FIRST_IF");
			switch (resultCode) {
			case RESULT_OK:
				Log.e("INSIDE", "SECOND_IF");
				new m();
				String sampleFile = "" + d.a;
				writeSampleFile(sampleFile);
				restartActivity();
				break;
			default:
				onPurchaseDeclined();
				break;
			}
		}
		
		// The four result branches act the same for request 2: open the message list with
		// CLEAR_TOP, which drops any screens above an existing list, and finish this one. Whatever
		// the composer returns, the user ends on the list.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				nextIntent = new Intent(this, MessageListScreenActivity.class);
				nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(nextIntent);
				finish();
				break;
			default:
				break;
			}
		} else if (resultCode == RESULT_CANCELED) {

			switch (requestCode) {
			case 2:
				nextIntent = new Intent(this, MessageListScreenActivity.class);
				nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(nextIntent);
				finish();
				break;
			default:
				break;
			}
		}else if (resultCode == 1) {

			switch (requestCode) {
			case 2:
				nextIntent = new Intent(this, MessageListScreenActivity.class);
				nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(nextIntent);
				finish();
				break;
			default:
				break;
			}
		} else {
			switch (requestCode) {
			case 2:
				nextIntent = new Intent(this, MessageListScreenActivity.class);
				nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(nextIntent);
				finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Single handler for the save button, the recipient picker icon, the repeat field and the five
	 * navigation buttons, dispatched on view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.saveBtn:
			
			// Checks run in order: title, recipient, message, date not before today, then no
			// existing SMS with the same title. The first failure shows a toast and returns. Time
			// is not checked, so an earlier time today passes and is saved as a non-future
			// message.
			if (titleText.getText().toString().equals("")) {
				AppUtils.showRedToast(this, getResources().getString(R.string.please_enter_title));
				return;
			} else if (recipientText.getText().toString().equals("")) {
				AppUtils.showRedToast(this, getResources().getString(R.string.please_enter_reciepient));
				return;
			} else if (messageText.getText().toString().equals("")) {
				AppUtils.showRedToast(this, getResources().getString(R.string.please_enter_message));
				return;
			} else if (AppUtils.isDateBeforeToday(dateText.getText().toString())) {
				AppUtils.showRedToast(this, getResources().getString(R.string.curr_date_val));
				return;
			}else if (AppUtils.isMessageTitleExists(this,
					titleText.getText().toString(), "SMS")) {
				AppUtils.showRedToast(this,
						getResources().getString(R.string.same_sms_validation));
				return;
			}			
			// Escaped and raw values are read here the same way saveMessage reads them.
			final String title = sqlText(titleText.getText().toString());
			final String message = messageText.getText().toString();
			final String date = sqlText(dateText.getText().toString());
			final String time = sqlText(timeText.getText().toString());
			final String recipients = recipientText.getText().toString().trim();
			final String contactNumbers = sqlText(recipients);
			final String repeatTimeInterval = repeatText.getText().toString().trim();
			// When send-now is ticked this path only shows a confirmation and writes nothing. The
			// yes listener receives the raw recipient text and message.
			if (sendNowCheckBox.isChecked()) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder.setTitle(getResources().getString(R.string.send_sms_text));
				alertDialogBuilder.setMessage(getResources().getString(R.string.sure_send_sms_text)).setCancelable(false).setPositiveButton(getResources().getString(R.string.yes_btn),
								new SendNowYesClickListener(this,
										recipients, message)).setNegativeButton(getResources().getString(R.string.no_btn),
												new SendNowNoClickListener(this));

				AlertDialog alert = alertDialogBuilder.create();
				alert.show();
			} else {
				// Plain save: same table layout as saveMessage but without the sent tables and
				// without opening the composer; the seventh value is 0 here, where saveMessage
				// writes 1.
				dbHelper.open();

				if (repeatTimeInterval
						.equalsIgnoreCase(getResources().getString(R.string.no_repeat_text))) {

					// A future message gets both message and message_repeat rows with 1 in the
					// ninth value; otherwise only message, with 0.
					if (AppUtils.isDateTimeAfterNow(date, time)) {
						dbHelper.insertRow("message", "null,'" + title
								+ "','" + message.replaceAll("'", "''") + "','" + "0"
								+ "','" + "SMS" + "','" + date + "','" + time
								+ "','" + "0" + "','" + "NO" + "','"
								+ "1" + "','" + "'");
						dbHelper.insertRow("message_repeat",
								"null,'" + title + "','"
										+ message.replaceAll("'", "''") + "','" + "0"
										+ "','" + "SMS" + "','" + date + "','"
										+ time + "','" + "0" + "','" + "NO"
										+ "','" + "1" + "','" + "'");
					} else {
						dbHelper.insertRow("message", "null,'" + title + "','"
								+ message.replaceAll("'", "''") + "','" + "0" + "','"
								+ "SMS" + "','" + date + "','" + time + "','"
								+ "0" + "','" + "NO" + "','" + "0" + "','" + "'");

					}
					// The sized array is replaced at once by the split result, so only the split's
					// length counts.
					String[] recipientSlot = new String[recipients
							.split(";").length];
					recipientSlot = recipients.split(";");
					for (int p = 0; p < recipientSlot.length; p++) {
						if (AppUtils.getGroupIdByName(dbHelper,recipientSlot[p]) != null) {

							String getIdOfGroup = AppUtils.getGroupIdByName(dbHelper,recipientSlot[p]);

							Cursor cur_group = dbHelper.queryFirst(
									"contact_group_details", "id,contact_id",
									"group_id='" + getIdOfGroup + "'", "");
							if (cur_group.getCount() > 0) {
								for (int k = 0; k < cur_group.getCount(); k++) {
									if (cur_group.moveToPosition(k)) {
										String contactId = cur_group
												.getString(cur_group
														.getColumnIndex("contact_id"));
										// Only contact_num is selected here, which is the one
										// column read below.
										Cursor cur_contact = dbHelper
												.queryFirst(
														"contact",
														"contact_num",
														"id='"
																+ contactId
																+ "'", "");
										if (cur_contact.getCount() > 0) {
											for (int t = 0; t < cur_contact
													.getCount(); t++) {
												if (cur_contact.moveToPosition(t)) {
													// Repeat history for group members is written only
													// when the message is in the future.
													if (AppUtils
															.isDateTimeAfterNow(
																	date,
																	time)) {
														dbHelper.insertRow(
																"message_history",
																"null"
																		+ ",'"
																		+ AppUtils
																				.getLastInsertedId(
																						dbHelper,
																						"message")
																		+ "'"
																		+ ",'"
																		+ "3"
																		+ "','"
																		+ getIdOfGroup
																		+ "','"
																		+ contactId
																		+ "','"
																		+ cur_contact
																				.getString(cur_contact
																						.getColumnIndex("contact_num"))
																		+ "','"
																		+ ""
																		+ "','"
																		+ ""
																		+ "'");
														dbHelper.insertRow(
																"message_history_repeat",
																"null"
																		+ ",'"
																		+ AppUtils
																				.getLastInsertedId(
																						dbHelper,
																						"message_repeat")
																		+ "'"
																		+ ",'"
																		+ "3"
																		+ "','"
																		+ getIdOfGroup
																		+ "','"
																		+ contactId
																		+ "','"
																		+ cur_contact
																				.getString(cur_contact
																						.getColumnIndex("contact_num"))
																		+ "','"
																		+ ""
																		+ "','"
																		+ ""
																		+ "'");
													} else {
														dbHelper.insertRow(
																"message_history",
																"null"
																		+ ",'"
																		+ AppUtils
																				.getLastInsertedId(
																						dbHelper,
																						"message")
																		+ "'"
																		+ ",'"
																		+ "3"
																		+ "','"
																		+ getIdOfGroup
																		+ "','"
																		+ contactId
																		+ "','"
																		+ cur_contact
																				.getString(cur_contact
																						.getColumnIndex("contact_num"))
																		+ "','"
																		+ ""
																		+ "','"
																		+ ""
																		+ "'");
													}
												}
											}
										}
										cur_contact.close();
									}
								}
							}
							cur_group.close();
						} else {
							// An empty lookup result makes the raw token the stored recipient, as
							// in saveMessage.
							String contactId = sqlText(AppUtils.getContactNumber(
									this, recipientSlot[p], "SMS"));
							String recipient = sqlText(recipientSlot[p]);
							// A future message gets history and repeat history; otherwise history
							// alone, matching which parent rows exist.
							if (AppUtils.isDateTimeAfterNow(date,time)) {	
								if(!contactId.equalsIgnoreCase("")){
									dbHelper.insertRow("message_history",
										"null"
												+ ",'"
												+ AppUtils
														.getLastInsertedId(
																dbHelper,
																"message")
												+ "'" + ",'" + "1" + "','"
												+ "0" + "','" + "0" + "','"
												+ contactId
												+ "','" + "" + "','" + ""
												+ "'");
									dbHelper.insertRow(
										"message_history_repeat",
										"null" + ",'"
												+ AppUtils.getLastInsertedId(
														dbHelper,
														"message_repeat")
												+ "'" + ",'" + "1"
												+ "','" + "0" + "','" + "0"
												+ "','" + contactId + "','" + "" + "','"
												+ "" + "'");
								  }else{
										dbHelper.insertRow("message_history",
												"null"
														+ ",'"
														+ AppUtils
																.getLastInsertedId(
																		dbHelper,
																		"message")
														+ "'" + ",'" + "1" + "','"
														+ "0" + "','" + "0" + "','"
														+ recipient
														+ "','" + "" + "','" + ""
														+ "'");
											dbHelper.insertRow(
												"message_history_repeat",
												"null" + ",'"
														+ AppUtils.getLastInsertedId(dbHelper,"message_repeat")
														+ "'" + ",'" + "1" + "','" + "0" + "','" + "0"
														+ "','" + recipient + "','" + "" + "','"
														+ "" + "'");
									  }
							} else {
								if(!contactId.equalsIgnoreCase("")){
								dbHelper.insertRow("message_history",
									"null" + ",'"
											+ AppUtils
													.getLastInsertedId(
															dbHelper,
															"message")
											+ "'" + ",'" + "1"
											+ "','" + "0" + "','" + "0"
											+ "','" + contactId + "','" + "" + "','"
											+ "" + "'");
								}else{
									dbHelper.insertRow("message_history",
											"null" + ",'"
													+ AppUtils
															.getLastInsertedId(
																	dbHelper,
																	"message")
													+ "'" + ",'" + "1"
													+ "','" + "0" + "','" + "0"
													+ "','" + recipient
													+ "','" + "" + "','"
													+ "" + "'");
											
								}
							}
						}
					}
					// Contact rows hold the full escaped recipient text; the repeat copy only for
					// a future message.
					if (AppUtils.isDateTimeAfterNow(date, time)) {

						dbHelper.insertRow("sms_email_contacts",
								"null" + ",'"
										+ AppUtils.getLastInsertedId(
												dbHelper, "message")
										+ "'" + ",'" + contactNumbers
										+ "','','" + "'");

						dbHelper.insertRow("sms_email_contacts_repeat",
								"null" + ",'"
										+ AppUtils.getLastInsertedId(
												dbHelper,
												"message_repeat") + "'"
										+ ",'" + contactNumbers + "','',''");
					} else {

						dbHelper.insertRow("sms_email_contacts",
								"null" + ",'"
										+ AppUtils.getLastInsertedId(
												dbHelper, "message")
										+ "'" + ",'" + contactNumbers
										+ "','','" + "'");
					}
				} else {

					// Same parsing and next-occurrence arithmetic as the repeat branch of
					// saveMessage: count, space, unit label, with type ids 1 to 6 turned into
					// minutes or hours.
					String[] timeInterval = new String[repeatTimeInterval
							.split(" ").length];
					timeInterval = repeatTimeInterval.split(" ");
					String nextMsgRptDate = "";
					String nextMsgRptTime = "";
					// Scheduled values overwrite the current instant's fields; the month is
					// reduced by 1 for Calendar.
					Calendar today = Calendar.getInstance();
					String[] dateSlot = date.split("-");
					String[] timeSlot = time.split(":");
					today.set(Calendar.DATE, Integer.parseInt(dateSlot[0]));
					today.set(Calendar.MONTH,
							Integer.parseInt(dateSlot[1]) - 1);
					today.set(Calendar.YEAR, Integer.parseInt(dateSlot[2]));
					today.set(Calendar.HOUR_OF_DAY,
							Integer.parseInt(timeSlot[0]));
					today.set(Calendar.MINUTE, Integer.parseInt(timeSlot[1]));

					String reminderTypeId = AppUtils.getReminderTypeId(this,dbHelper,timeInterval[1]);
					if (reminderTypeId.equals("1")) {
						today.add(Calendar.MINUTE,
								Integer.parseInt(timeInterval[0]));
						nextMsgRptDate = today.get(Calendar.DATE) + "-"
								+ (today.get(Calendar.MONTH) + 1) + "-"
								+ today.get(Calendar.YEAR);
						int min = today.get(Calendar.MINUTE);
						String minutes = "";
						if (min < 10) {
							minutes = "0" + min;
						} else {
							minutes = "" + min;
						}
						nextMsgRptTime = today.get(Calendar.HOUR_OF_DAY) + ":"
								+ minutes;
					} else if (reminderTypeId.equals("2")) {
						today.add(Calendar.HOUR_OF_DAY,
								Integer.parseInt(timeInterval[0]));
						nextMsgRptDate = today.get(Calendar.DATE) + "-"
								+ (today.get(Calendar.MONTH) + 1) + "-"
								+ today.get(Calendar.YEAR) + "";
						int min = today.get(Calendar.MINUTE);
						String minutes = "";
						if (min < 10) {
							minutes = "0" + min;
						} else {
							minutes = "" + min;
						}
						nextMsgRptTime = today.get(Calendar.HOUR_OF_DAY) + ":"
								+ minutes + "";
					} else if (reminderTypeId.equals("3")) {
						today.add(Calendar.HOUR_OF_DAY,
								(Integer.parseInt(timeInterval[0]) * 24));
						nextMsgRptDate = today.get(Calendar.DATE) + "-"
								+ (today.get(Calendar.MONTH) + 1) + "-"
								+ today.get(Calendar.YEAR) + "";
						int min = today.get(Calendar.MINUTE);
						String minutes = "";
						if (min < 10) {
							minutes = "0" + min;
						} else {
							minutes = "" + min;
						}
						nextMsgRptTime = today.get(Calendar.HOUR_OF_DAY) + ":"
								+ minutes + "";
					} else if (reminderTypeId.equals("4")) {
						today.add(Calendar.HOUR_OF_DAY,
								(Integer.parseInt(timeInterval[0]) * 24 * 7));
						nextMsgRptDate = today.get(Calendar.DATE) + "-"
								+ (today.get(Calendar.MONTH) + 1) + "-"
								+ today.get(Calendar.YEAR) + "";
						int min = today.get(Calendar.MINUTE);
						String minutes = "";
						if (min < 10) {
							minutes = "0" + min;
						} else {
							minutes = "" + min;
						}
						nextMsgRptTime = today.get(Calendar.HOUR_OF_DAY) + ":"
								+ minutes + "";
					} else if (reminderTypeId.equals("5")) {
						today.add(Calendar.HOUR_OF_DAY,
								(Integer.parseInt(timeInterval[0]) * 24 * 30));
						nextMsgRptDate = today.get(Calendar.DATE) + "-"
								+ (today.get(Calendar.MONTH) + 1) + "-"
								+ today.get(Calendar.YEAR) + "";
						int min = today.get(Calendar.MINUTE);
						String minutes = "";
						if (min < 10) {
							minutes = "0" + min;
						} else {
							minutes = "" + min;
						}
						nextMsgRptTime = today.get(Calendar.HOUR_OF_DAY) + ":"
								+ minutes + "";
					} else if (reminderTypeId.equals("6")) {
						today.add(Calendar.HOUR_OF_DAY,(Integer.parseInt(timeInterval[0])* 24 * 365));
						nextMsgRptDate = today.get(Calendar.DATE) + "-"
								+ (today.get(Calendar.MONTH) + 1) + "-"
								+ today.get(Calendar.YEAR) + "";
						int min = today.get(Calendar.MINUTE);
						String minutes = "";
						if (min < 10) {
							minutes = "0" + min;
						} else {
							minutes = "" + min;
						}
						nextMsgRptTime = today.get(Calendar.HOUR_OF_DAY) + ":"
								+ minutes + "";
					}
					// Both message and message_repeat are written in the repeat case; only the
					// ninth value depends on whether the schedule is in the future.
					if (AppUtils.isDateTimeAfterNow(date, time)) {

						dbHelper.insertRow("message",
								"null,'"
										+ title
										+ "','"
										+ message.replaceAll("'", "''")
										+ "','"
										+ "1"
										+ "','"
										+ "SMS"
										+ "','"
										+ date
										+ "','"
										+ time
										+ "','"
										+ "0"
										+ "','"
										+ "NO"
										+ "','"
										+ "1" + "','" + "'");
						dbHelper.insertRow("message_repeat", "null,'" + title
								+ "','" + message.replaceAll("'", "''") + "','"
								+ "1" + "','" + "SMS" + "','" + date + "','"
								+ time + "','" + "0" + "','" + "NO" + "','"
								+ "1" + "','" + "'");
					} else {

						dbHelper.insertRow("message",
								"null,'"
										+ title
										+ "','"
										+ message.replaceAll("'", "''")
										+ "','"
										+ "1"
										+ "','"
										+ "SMS"
										+ "','"
										+ date
										+ "','"
										+ time
										+ "','"
										+ "0"
										+ "','"
										+ "NO"
										+ "','"
										+ "0" + "','" + "'");
						dbHelper.insertRow("message_repeat", "null,'" + title
								+ "','" + message.replaceAll("'", "''") + "','"
								+ "1" + "','" + "SMS" + "','" + date + "','"
								+ time + "','" + "0" + "','" + "NO" + "','"
								+ "0" + "','" + "'");
					}
					// Must precede the two reminder inserts, which read its newest id.
					dbHelper.insertRow("reminder_value", "null" + ",'"
							+ reminderTypeId + "'" + ",'" + sqlText(timeInterval[0])
							+ "'");

					dbHelper.insertRow(
							"reminder",
							"null" + ",'"
									+ AppUtils.getLastInsertedId(dbHelper,
											"message") + "'" + ",'"
									+ nextMsgRptDate + "','" + nextMsgRptTime
									+ "','" + reminderTypeId + "'" + ",'"
									+ AppUtils.getLastInsertedId(dbHelper,
											"reminder_value") + "'");

					dbHelper.insertRow(
							"reminder_repeat",
							"null" + ",'"
									+ AppUtils.getLastInsertedId(dbHelper,
											"message_repeat") + "'" + ",'"
									+ nextMsgRptDate + "','" + nextMsgRptTime
									+ "','" + reminderTypeId + "'" + ",'"
									+ AppUtils.getLastInsertedId(dbHelper,
											"reminder_value") + "'");

					// Every recipient gets rows in message_history and message_history_repeat,
					// with no future-date check.
					String[] recipientSlot = new String[recipients
							.split(";").length];
					recipientSlot = recipients.split(";");
					for (int p = 0; p < recipientSlot.length; p++) {
						if (AppUtils.getGroupIdByName(dbHelper,recipientSlot[p]) != null) {

							String getIdOfGroup = AppUtils.getGroupIdByName(dbHelper,recipientSlot[p]);

							Cursor cur_group = dbHelper.queryFirst(
									"contact_group_details", "id,contact_id",
									"group_id='" + getIdOfGroup + "'", "");
							if (cur_group.getCount() > 0) {
								for (int k = 0; k < cur_group.getCount(); k++) {
									if (cur_group.moveToPosition(k)) {
										String contactId = cur_group
												.getString(cur_group
														.getColumnIndex("contact_id"));
										Cursor cur_contact = dbHelper
												.queryFirst(
														"contact",
														"contact_num",
														"id='"
																+ contactId
																+ "'", "");
										if (cur_contact.getCount() > 0) {
											for (int t = 0; t < cur_contact
													.getCount(); t++) {
												if (cur_contact.moveToPosition(t)) {
													dbHelper.insertRow(
															"message_history",
															"null" + ",'"
																	+ AppUtils
																			.getLastInsertedId(
																					dbHelper,
																					"message")
																	+ "'"
																	+ ",'"
																	+ "3"
																	+ "','"
																	+ getIdOfGroup
																	+ "','"
																	+ contactId
																	+ "','"
																	+ cur_contact
																			.getString(cur_contact
																					.getColumnIndex("contact_num"))
																	+ "','"
																	+ ""
																	+ "','"
																	+ ""
																	+ "'");
													dbHelper.insertRow(
															"message_history_repeat",
															"null"
																	+ ",'"
																	+ AppUtils
																			.getLastInsertedId(
																					dbHelper,
																					"message_repeat")
																	+ "'"
																	+ ",'"
																	+ "3"
																	+ "','"
																	+ getIdOfGroup
																	+ "','"
																	+ contactId
																	+ "','"
																	+ cur_contact
																			.getString(cur_contact
																					.getColumnIndex("contact_num"))
																	+ "','"
																	+ ""
																	+ "','"
																	+ ""
																	+ "'");
												}
											}
										}
										cur_contact.close();
									}
								}
							}
							cur_group.close();
						} else {
							String contactId = sqlText(AppUtils.getContactNumber(
									this, recipientSlot[p], "SMS"));
							String recipient = sqlText(recipientSlot[p]);
							if (!contactId.equalsIgnoreCase("")){
								dbHelper.insertRow("message_history", "null"
										+ ",'"
										+ AppUtils.getLastInsertedId(
												dbHelper, "message") + "'"
										+ ",'" + "1" + "','" + "0" + "','"
										+ "0" + "','" + contactId + "','" + ""
										+ "','" + "" + "'");
								dbHelper.insertRow("message_history_repeat",
										"null" + ",'"
												+ AppUtils.getLastInsertedId(
														dbHelper,
														"message_repeat") + "'"
												+ ",'" + "1" + "','" + "0"
												+ "','" + "0" + "','"
												+ contactId + "','" + "" + "','"
												+ "" + "'");
							}else{
								dbHelper.insertRow("message_history", "null"
										+ ",'"
										+ AppUtils.getLastInsertedId(
												dbHelper, "message") + "'"
										+ ",'" + "1" + "','" + "0" + "','"
										+ "0" + "','" + recipient + "','" + ""
										+ "','" + "" + "'");
							dbHelper.insertRow("message_history_repeat",
									"null" + ",'"
											+ AppUtils.getLastInsertedId(
													dbHelper,
													"message_repeat") + "'"
											+ ",'" + "1" + "','" + "0"
											+ "','" + "0" + "','"
											+ recipient + "','" + "" + "','" 
											+ "" + "'");
							}
						}
					}
					// One contact row per table holds the entire escaped recipient text.
					dbHelper.insertRow("sms_email_contacts", "null" + ",'"
							+ AppUtils.getLastInsertedId(dbHelper, "message")
							+ "'" + ",'" + contactNumbers + "','','"+ "'");

					dbHelper.insertRow("sms_email_contacts_repeat", "null"+ ",'"
							+ AppUtils.getLastInsertedId(dbHelper,"message_repeat") + "'" + ",'" + contactNumbers+ "','',''");
				}
				// The toast confirms the save and the user goes to the message list, which
				// CLEAR_TOP brings to the front, before this screen finishes.
				dbHelper.close();
				AppUtils.showRedToast(this,
						getResources().getString(R.string.msg_save_text));
				nextIntent = new Intent(this, MessageListScreenActivity.class);
				nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(nextIntent);
				finish();
			}			
			break;
		// Recipient picker: each of the three buttons gets a listener that receives this activity
		// and the dialog.
		case R.id.receptSelectorImgView:
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.receptient_selector_dailog);

			Button contactListBtn = (Button) dialog
					.findViewById(R.id.contactListBtn);
			contactListBtn.setOnClickListener(new ContactListClickListener(this,dialog));

			Button groupBtn = (Button) dialog
					.findViewById(R.id.groupBtn);
			groupBtn.setOnClickListener(new GroupSelectClickListener(this, dialog));

			Button cancelBtn = (Button) dialog
					.findViewById(R.id.cancelBtn);
			cancelBtn.setOnClickListener(new RecipientCancelClickListener(this, dialog));

			dialog.show();
			break;
		// The repeat picker opens only when AppUtils.hasSavedSampleFile reports the saved file;
		// otherwise the purchase dialog opens, and its buttons get listeners holding that dialog.
		case R.id.repeatText:
			// Without a purchase, offer the purchase dialog instead of the repeat options
			if(!AppUtils.hasSavedSampleFile(this)){
				final Dialog adsDialog = new Dialog(this);
				adsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				adsDialog.setContentView(R.layout.purchase_app_alert);
				
				Button purchaseBtn = (Button) adsDialog.findViewById(R.id.purchaseBtn);
				purchaseBtn.setOnClickListener(new PurchaseItemListener(this,adsDialog));				
				
				Button laterBtn = (Button) adsDialog.findViewById(R.id.laterBtn);
				laterBtn.setOnClickListener(new PurchaseLaterClickListener(this, adsDialog));
				
				adsDialog.show();
				
				
			}else{
			final Dialog noRepeatDialog = new Dialog(this);
			noRepeatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			noRepeatDialog.setContentView(R.layout.repeat_msg_selector_dailog);

			final RadioButton noRptRdBtn = (RadioButton) noRepeatDialog
					.findViewById(R.id.noRptRdBtn);
			final RadioButton minRdBtn = (RadioButton) noRepeatDialog
					.findViewById(R.id.minRdBtn);
			final RadioButton hourRdBtn = (RadioButton) noRepeatDialog
					.findViewById(R.id.hourRdBtn);
			final RadioButton daysRdBtn = (RadioButton) noRepeatDialog
					.findViewById(R.id.daysRdBtn);
			final RadioButton weekRdBtn = (RadioButton) noRepeatDialog
					.findViewById(R.id.weekRdBtn);
			final RadioButton monthRdBtn = (RadioButton) noRepeatDialog
					.findViewById(R.id.monthRdBtn);
			final RadioButton yearRdBtn = (RadioButton) noRepeatDialog
					.findViewById(R.id.yearRdBtn);

			// Each of the seven radio listeners receives the six other buttons of the dialog.
			noRptRdBtn.setOnCheckedChangeListener(new NoRepeatRadioCheckedListener(this,
					minRdBtn, hourRdBtn, daysRdBtn, weekRdBtn, monthRdBtn,
					yearRdBtn));
			minRdBtn.setOnCheckedChangeListener(new MinuteRadioCheckedListener(this,
					noRptRdBtn, hourRdBtn, daysRdBtn, weekRdBtn, monthRdBtn,
					yearRdBtn));
			hourRdBtn.setOnCheckedChangeListener(new HourRadioCheckedListener(this,
					noRptRdBtn, minRdBtn, daysRdBtn, weekRdBtn, monthRdBtn,
					yearRdBtn));
			daysRdBtn.setOnCheckedChangeListener(new DayRadioCheckedListener(this,
					noRptRdBtn, minRdBtn, hourRdBtn, weekRdBtn, monthRdBtn,
					yearRdBtn));
			weekRdBtn.setOnCheckedChangeListener(new WeekRadioCheckedListener(this,
					noRptRdBtn, minRdBtn, hourRdBtn, daysRdBtn, monthRdBtn,
					yearRdBtn));
			monthRdBtn.setOnCheckedChangeListener(new MonthRadioCheckedListener(this,
					noRptRdBtn, minRdBtn, hourRdBtn, daysRdBtn, weekRdBtn,
					yearRdBtn));
			yearRdBtn.setOnCheckedChangeListener(new YearRadioCheckedListener(this,
					noRptRdBtn, minRdBtn, hourRdBtn, daysRdBtn, weekRdBtn,
					monthRdBtn));

			Button confirmRptBtn = (Button) noRepeatDialog
					.findViewById(R.id.confirmBtn);
			// The confirm listener receives the dialog and all seven radio buttons.
			confirmRptBtn.setOnClickListener(new RepeatConfirmClickListener(this,
					noRepeatDialog, noRptRdBtn, minRdBtn, hourRdBtn, daysRdBtn, weekRdBtn,
					monthRdBtn, yearRdBtn));

			Button cancelRptBtn = (Button) noRepeatDialog
					.findViewById(R.id.cancelBtn);
			cancelRptBtn.setOnClickListener(new RepeatCancelClickListener(this, noRepeatDialog));
			noRepeatDialog.show();
		}				
		
			break;
		// Navigation passes fully qualified class names as strings, so renaming or moving those
		// activities means updating these literals too.
		case R.id.msgListBtn:
			AppUtils.showContextSaveDialog(this,"com.example.imessageapps.MessageListScreenActivity");
			break;
		case R.id.historyListBtn:
			AppUtils.showContextSaveDialog(this,"com.example.imessageapps.HistoryListScreenActivity");
			break;
		// The popup gets the literal Yes and the current pixel height of the navigation bar, which
		// is 0 if the layout has not been measured yet.
		case R.id.mainMenuBtn:
			String visibleButton = "Yes";
			LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.llnav_menu);
			int height = buttonLayout.getHeight();
			AppUtils.showGroupPopupMenu(this, visibleButton, height);
			break;
		case R.id.groupListBtn:
			AppUtils.showContextSaveDialog(this,"com.example.imessageapps.GroupListScreenActivity");
			break;
		case R.id.infoBtn:
			AppUtils.showContextSaveDialog(this,"com.example.imessageapps.SettingScreenActivity");
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the form, decides the ad state and fills defaults, then lets intent extras override
	 * them. Listener wiring must happen after setContentView, since every findViewById reads the
	 * inflated layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_new_message_screen);

		dbHelper = new DatabaseManager(this);
			
		// Ads load only when AppUtils.hasSavedSampleFile is false and the network is up. The ad
		// container is set to GONE in all three branches.
		if(AppUtils.hasSavedSampleFile(this)){
			LinearLayout adsContainer = (LinearLayout) findViewById(R.id.adsContaoner);
			adsContainer.setVisibility(View.GONE);
		}else{
			if(AppUtils.isNetworkAvailable(this)){
				LinearLayout adsContainer = (LinearLayout) findViewById(R.id.adsContaoner);
				adsContainer.setVisibility(View.GONE);
				AdView adView = (AdView) this.findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest();
			    
				adView.loadAd(adRequest);
				adView.setAdListener(new CreateMessageAdListener(this));
			}else{
				LinearLayout adsContainer = (LinearLayout) findViewById(R.id.adsContaoner);
				adsContainer.setVisibility(View.GONE);
			}
		}	
		
		// One clock snapshot supplies the default date and time shown in the form.
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);

		saveButton = (Button) findViewById(R.id.saveBtn);
		saveButton.setOnClickListener(this);

		headerText = (TextView) findViewById(R.id.headerText);
		titleText = (EditText) findViewById(R.id.titleText);
		messageText = (EditText) findViewById(R.id.msgText);
		recipientText = (EditText) findViewById(R.id.totext);

		receptSelectorImage = (ImageView) findViewById(R.id.receptSelectorImgView);
		receptSelectorImage.setOnClickListener(this);

		dateText = (EditText) findViewById(R.id.dateText);
		dateText.setOnClickListener(new DateTextClickListener(this)); 
		
		timeText = (EditText) findViewById(R.id.timeText);
		timeText.setOnClickListener(new TimeTextClickListener(this));
		

		repeatText = (EditText) findViewById(R.id.repeatText);
		repeatText.setOnClickListener(this);
		sendNowCheckBox = (CheckBox) findViewById(R.id.sendNowCheckBox);

		msgListButton = (Button) findViewById(R.id.msgListBtn);
		msgListButton.setOnClickListener(this);

		historyListButton = (Button) findViewById(R.id.historyListBtn);
		historyListButton.setOnClickListener(this);

		mainMenuButton = (Button) findViewById(R.id.mainMenuBtn);
		mainMenuButton.setOnClickListener(this);

		groupListButton = (Button) findViewById(R.id.groupListBtn);
		groupListButton.setOnClickListener(this);

		infoButton = (Button) findViewById(R.id.infoBtn);
		infoButton.setOnClickListener(this);

		// Month is shifted from 0-based to the 1-based form that the save paths expect.
		dateText.setText("" + day + "-" + (month + 1) + "-" + year + "");

		// Minute padding matches setTime, so the default parses the same way as a picked time.
		String min1 = "";
		if (minute < 10) {
			min1 = "0" + minute;
		} else {
			min1 = "" + minute;
		}

		timeText.setText("" + hour + ":" + min1);

		// The default repeat text is the same resource string the save paths compare against, so
		// an untouched form saves as a one-time message.
		repeatText.setText(getResources().getString(R.string.no_repeat_text));
		headerText.setText(getResources().getString(R.string.create_new_sms));

		// Only the presence of the messgeId key is tested; when present, date, time, recipients
		// and message text are prefilled from the matching extras.
		if (getIntent().hasExtra("messgeId")) {
			dateText.setText(getIntent().getStringExtra("date"));
			timeText.setText(getIntent().getStringExtra("time"));
			recipientText.setText(getIntent().getStringExtra("contactDetail"));
			messageText.setText(getIntent().getStringExtra("msg"));
		}

		if (getIntent().hasExtra("msgTitle")) {
			titleText.setText(getIntent().getStringExtra("msgTitle"));
		}

		if (getIntent().hasExtra("repeatText")) {
			repeatText.setText(getIntent().getStringExtra("repeatText"));
		}

		if (getIntent().hasExtra("selectedStatus")) {
			selectedStatus = getIntent().getStringExtra("selectedStatus");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Public with a View parameter so a layout onClick can bind to it; it opens the purchase
	 * screen under request code 2012.
	 */
	public void onPurchaseItemClick(View v) {
		openPurchaseScreen();
	}
	
	/**
	 * Analytics sessions are opened with the license key from AppConstants on every start and
	 * closed in onStop, so each visible period is its own session.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsSession.startSession(this, AppConstants.licenseKey);
		AnalyticsSession.resumeSession();
	}
	
	@Override
	protected void onStop()
	{
	    super.onStop();
	    AnalyticsSession.endSession(this); 
	}

}
