/*
 * Saves an edited draft email to the local database when a dialog button is pressed, then passes
 * the message to the activity's sendEmail. The constructor captures the form values as strings.
 * onClick chooses a one-time branch or a repeat branch by comparing repeatInterval with the
 * no-repeat label. Each branch works between an open and a close of activity.dbHelper: it writes
 * the message row and a sent copy, turns each semicolon-separated recipient into per-address
 * history rows, stores the raw To, CC and BCC text, shows a toast and sends. Every value is placed
 * inside a quoted SQL literal, so single quotes are doubled first.
 */
package com.example.imessageapps;

import android.content.DialogInterface;
import android.database.Cursor;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.util.AppUtils;

import java.util.Calendar;

class SaveMessageListener implements
		DialogInterface.OnClickListener {
	final UpdateDraftEmailScreenActivity activity;
	/**
	 * Captured when the dialog is built, so later edits on the form do not change what is saved.
	 * The repeat branch parses date as day-month-year with dashes and time as hour:minute with a
	 * colon.
	 */
	private final String repeatInterval, date, time, title, body, subject, recipients, cc, bcc;

	SaveMessageListener(UpdateDraftEmailScreenActivity activity,
			String repeatInterval2, String date2, String time2, String title2,
			String body2, String subject2, String recipients2,
			String cc2, String bcc2) {
		super();
		this.activity = activity;
		repeatInterval = repeatInterval2;
		date = date2;
		time = time2;
		title = title2;
		body = body2;
		subject = subject2;
		recipients = recipients2;
		cc = cc2;
		bcc = bcc2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Every query in both branches depends on this open; the helper is closed only near the
		// end of each branch, just before the toast.
		activity.dbHelper.open();
		// A case-insensitive match with the no-repeat label selects the one-time branch. Any other
		// value must have the form "<count> <label>" for the repeat branch below.
		if (repeatInterval
				.equalsIgnoreCase(activity.getResources().getString(R.string.no_repeat_text))) {
			// Computed once and reused for the message row and for every recipient row, so they
			// all agree even if the scheduled time passes during the save.
			final boolean scheduledAhead = AppUtils.isDateTimeAfterNow(date, time);
			// A future time adds a new message_repeat row. A time now or past rewrites the
			// existing message row found by messageId with send_now set to 1, and no
			// message_repeat row is created.
			if (scheduledAhead)
				// Store the email in db
				activity.dbHelper.insertRow("message_repeat", "null,'"+escapeLiteral(title)+"','"+body.replaceAll("'", "''")+"','1','EMAIL','"+escapeLiteral(date)+"'," +
						"'"+escapeLiteral(time)+"','1','NO','1'," +
						"'"+escapeLiteral(subject)+"'");
			else
				// Update the stored email in db
				activity.dbHelper.updateRows("message", "msgTitle='"+escapeLiteral(title)+"', msgText='"+body.replaceAll("'", "''")+"', reminder_status='0',date='"+escapeLiteral(date)+"',time='"+escapeLiteral(time)+"',subject='"+escapeLiteral(subject)+"',send_now='1',is_one_tme='0'", "id='"+escapeLiteral(activity.messageId)+"'");
			// Store a sent copy of the email in db
			activity.dbHelper.insertRow("message_sent", "null,'"+escapeLiteral(title)+"','"+body.replaceAll("'", "''")+"','1','EMAIL','"+AppUtils.getCurrentDate()+"'," +
					"'"+AppUtils.getCurrentTime()+"','1','NO','1'," +
					"'"+escapeLiteral(subject)+"'");
			// Old history and contact rows for this message are removed before they are rebuilt
			// from the current recipients, so saving the same draft twice does not duplicate them.
			activity.dbHelper.deleteRow("message_history", "msg_id", activity.messageId);
			activity.dbHelper.deleteRow("sms_email_contacts", "message_id", activity.messageId);
			String[] contacts = recipients.split(";");
			for (int i = 0; i < contacts.length; i++) {
				// An entry that resolves to a group id is expanded into its members' emails. The
				// lookup runs twice, once for this test and once to get the value.
				if (AppUtils.getGroupIdByName(activity.dbHelper, contacts[i]) != null) {
					String group_id = AppUtils.getGroupIdByName(activity.dbHelper, contacts[i]);
					// Each group-detail row gives a contact_id. The contact table then supplies
					// contact_email, and every match writes rows with the literal '3' followed by
					// the group id, contact id and email.
					Cursor groupdetailCursor = activity.dbHelper.queryFirst("contact_group_details", "id,contact_id", "group_id='"+escapeLiteral(group_id)+"'", "");
					if (groupdetailCursor.getCount() > 0) {
						for (int j = 0; j < groupdetailCursor.getCount(); j++) {
							if (groupdetailCursor.moveToPosition(j)) {
								String contact_id = groupdetailCursor.getString(groupdetailCursor.getColumnIndex("contact_id")); 
								Cursor contactCursor = activity.dbHelper.queryFirst("contact", "contact_email", "id='"+escapeLiteral(contact_id)+"'", "");
								if (contactCursor.getCount() > 0) {
									for (int k = 0; k < contactCursor.getCount(); k++) {
										if (contactCursor.moveToPosition(k)) {
											String contact_email = contactCursor.getString(contactCursor.getColumnIndex("contact_email"));
											// For a future time, each member is added to
											// message_history_repeat and to message_history, the
											// latter with empty CC and BCC. Otherwise only
											// message_history gets a row, and that row carries cc
											// and bcc.
											if (scheduledAhead) {
												// The last message_repeat id is looked up on every
												// insert. It still points at the row inserted above
												// because this loop writes only to other tables.
												activity.dbHelper.insertRow("message_history_repeat", "null,'"+AppUtils.getLastInsertedId(activity.dbHelper, "message_repeat")+"','3'," +
												        "'"+escapeLiteral(group_id)+"','"+escapeLiteral(contact_id)+"','"+escapeLiteral(contact_email)+"'," +
												        "'"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
												activity.dbHelper.insertRow("message_history", "null,'"+escapeLiteral(activity.messageId)+"','3'," +
														"'"+escapeLiteral(group_id)+"','"+escapeLiteral(contact_id)+"','"+escapeLiteral(contact_email)+"'," +
														"'',''");
											}
											else activity.dbHelper.insertRow("message_history", "null,'"+escapeLiteral(activity.messageId)+"','3'," +
																	"'"+escapeLiteral(group_id)+"','"+escapeLiteral(contact_id)+"','"+escapeLiteral(contact_email)+"'," +
																	"'"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
											// Every member also gets a message_history_sent row
											// tied to the message_sent copy, whether or not the
											// time is in the future.
											activity.dbHelper.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(activity.dbHelper, "message_sent")+"','3'," +
													"'"+escapeLiteral(group_id)+"','"+escapeLiteral(contact_id)+"','"+escapeLiteral(contact_email)+"'," +
													"'"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
										}
									}
								}
								// Each contact cursor is closed before the next member is read, so
								// only one is open at a time inside a group.
								contactCursor.close();
							}
						}
					}
					groupdetailCursor.close();
				} else {
					// A non-group entry is looked up as a contact with type "Email". A non-empty
					// result is stored as the address; otherwise the entry text itself is stored.
					String number = AppUtils.getContactNumber(activity, contacts[i], "Email");
					// For a future time, a single recipient gets rows in message_history,
					// message_history_sent and message_history_repeat. In the else branch the
					// repeat table is skipped, because no message_repeat row was made.
					if (scheduledAhead) {
						if (!number.equalsIgnoreCase("")) {
							activity.dbHelper.insertRow("message_history", "null,'"+escapeLiteral(activity.messageId)+"','1','0','0','"+escapeLiteral(number)+"','"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
							activity.dbHelper.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(activity.dbHelper, "message_sent")+"','1','0','0','"+escapeLiteral(number)+"','"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
							activity.dbHelper.insertRow("message_history_repeat", "null,'"+AppUtils.getLastInsertedId(activity.dbHelper, "message_repeat")+"','1','0','0','"+escapeLiteral(number)+"','"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
						} else {
							activity.dbHelper.insertRow("message_history", "null,'"+escapeLiteral(activity.messageId)+"','1','0','0','"+escapeLiteral(contacts[i])+"','"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
							activity.dbHelper.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(activity.dbHelper, "message_sent")+"','1','0','0','"+escapeLiteral(contacts[i])+"','"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
							activity.dbHelper.insertRow("message_history_repeat", "null,'"+AppUtils.getLastInsertedId(activity.dbHelper, "message_repeat")+"','1','0','0','"+escapeLiteral(contacts[i])+"','"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
						}
					} else {
						if (!number.equalsIgnoreCase("")) {
							activity.dbHelper.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(activity.dbHelper, "message_sent")+"','1','0','0','"+escapeLiteral(number)+"','"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
							activity.dbHelper.insertRow("message_history", "null,'"+escapeLiteral(activity.messageId)+"','1','0','0','"+escapeLiteral(number)+"','"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
						} else {
							activity.dbHelper.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(activity.dbHelper, "message_sent")+"','1','0','0','"+escapeLiteral(contacts[i])+"','"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
							activity.dbHelper.insertRow("message_history", "null,'"+escapeLiteral(activity.messageId)+"','1','0','0','"+escapeLiteral(contacts[i])+"','"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
						}
						
					}
				}
			}
			// The To text is read from the static toText field when the button is pressed, not
			// from recipients. The message_repeat copy is stored only when the time is in the
			// future, matching the message rows above.
			if (scheduledAhead) {
				activity.dbHelper.insertRow("sms_email_contacts", "null,'"+escapeLiteral(activity.messageId)+"',"+
					"'"+escapeLiteral(UpdateDraftEmailScreenActivity.toText.getText().toString())+"','"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
				activity.dbHelper.insertRow("sms_email_contacts_sent", "null,'"+AppUtils.getLastInsertedId(activity.dbHelper, "message_sent")+"',"+
					"'"+escapeLiteral(UpdateDraftEmailScreenActivity.toText.getText().toString())+"','"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
				activity.dbHelper.insertRow("sms_email_contacts_repeat", "null,'"+AppUtils.getLastInsertedId(activity.dbHelper, "message_repeat")+"',"+
					"'"+escapeLiteral(UpdateDraftEmailScreenActivity.toText.getText().toString())+"','"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
			} else {
				activity.dbHelper.insertRow("sms_email_contacts", "null,'"+escapeLiteral(activity.messageId)+"',"+
						"'"+escapeLiteral(UpdateDraftEmailScreenActivity.toText.getText().toString())+"','"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
					activity.dbHelper.insertRow("sms_email_contacts_sent", "null,'"+AppUtils.getLastInsertedId(activity.dbHelper, "message_sent")+"',"+
						"'"+escapeLiteral(UpdateDraftEmailScreenActivity.toText.getText().toString())+"','"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
			}
			// The helper is closed before sendEmail. The recipients passed on are the semicolon
			// list captured at construction.
			activity.dbHelper.close();
			AppUtils.showRedToast(activity, activity.getResources().getString(R.string.msg_save_text));
			activity.sendEmail(activity, recipients, body, cc, bcc, subject);
		} else {
			// Expected form is "<count> <label>": "3 X" splits into ["3","X"]. Only the first two
			// words are read, and a missing count or label throws when indexed or parsed.
			String[] timeInterval = repeatInterval.split(" ");
			// Set Repeat Functionality

			String repeat_date = "";
			String repeat_time = "";
			// The calendar starts at the current moment, then day, month, year, hour and minute
			// are replaced from date and time. Seconds and milliseconds keep their current values.
			// Calendar months start at 0, which is why one is subtracted.
			Calendar c = Calendar.getInstance();
			String[] dateComponents = date.split("-");
			String[] timeComponents = time.split(":");
			c.set(Calendar.DAY_OF_MONTH,Integer.parseInt(dateComponents[0]));
			c.set(Calendar.MONTH, Integer.parseInt(dateComponents[1])-1);
			c.set(Calendar.YEAR, Integer.parseInt(dateComponents[2]));
			c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeComponents[0]));
			c.set(Calendar.MINUTE, Integer.parseInt(timeComponents[1]));
			// type_id picks the step size. 1 adds minutes, 2 adds hours, 3 adds 24 hours per unit,
			// 4 adds 168, 5 adds 720 and 6 adds 8760. Example: type 3 with count 2 adds 48 hours.
			// Any other id leaves repeat_date and repeat_time empty.
			String type_id = AppUtils.getReminderTypeId(activity,activity.dbHelper, timeInterval[1]);
			if (type_id.equals("1")) {
				c.add(Calendar.MINUTE, Integer.parseInt(timeInterval[0]));
				// The date is written without padding as day-month-year, so day 5 with month index
				// 2 gives "5-3-" followed by the year. Minutes are padded to two digits and hours
				// are not, so 9:05 is written as "9:05".
				repeat_date = c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.YEAR);
				String minute      = c.get(Calendar.MINUTE) < 10 ? "0" + c.get(Calendar.MINUTE) : "" + c.get(Calendar.MINUTE);
				repeat_time     = c.get(Calendar.HOUR_OF_DAY)+":"+minute;
			} else if (type_id.equals("2")) {
				c.add(Calendar.HOUR_OF_DAY, Integer.parseInt(timeInterval[0]));
				repeat_date = c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.YEAR);
				String minute      = c.get(Calendar.MINUTE) < 10 ? "0" + c.get(Calendar.MINUTE) : "" + c.get(Calendar.MINUTE);
				repeat_time     = c.get(Calendar.HOUR_OF_DAY)+":"+minute;
			} else if (type_id.equals("3")) {
				c.add(Calendar.HOUR_OF_DAY, 24*Integer.parseInt(timeInterval[0]));
				repeat_date = c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.YEAR);
				String minute      = c.get(Calendar.MINUTE) < 10 ? "0" + c.get(Calendar.MINUTE) : "" + c.get(Calendar.MINUTE);
				repeat_time     = c.get(Calendar.HOUR_OF_DAY)+":"+minute;
			} else if (type_id.equals("4")) {
				c.add(Calendar.HOUR_OF_DAY, 24*7*Integer.parseInt(timeInterval[0]));
				repeat_date = c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.YEAR);
				String minute      = c.get(Calendar.MINUTE) < 10 ? "0" + c.get(Calendar.MINUTE) : "" + c.get(Calendar.MINUTE);
				repeat_time     = c.get(Calendar.HOUR_OF_DAY)+":"+minute;
			} else if (type_id.equals("5")) {
				// The step is counted in hours, not calendar months, so one unit always moves 30
				// days. From day 1 of a 31-day month it lands on day 31 of that month.
				c.add(Calendar.HOUR_OF_DAY, 24*30*Integer.parseInt(timeInterval[0]));
				repeat_date = c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.YEAR);
				String minute      = c.get(Calendar.MINUTE) < 10 ? "0" + c.get(Calendar.MINUTE) : "" + c.get(Calendar.MINUTE);
				repeat_time     = c.get(Calendar.HOUR_OF_DAY)+":"+minute;
			} else if (type_id.equals("6")) {
				// In the same way, one unit moves 365 days, which falls one calendar day short
				// when the span crosses a leap day.
				c.add(Calendar.HOUR_OF_DAY, 24*365*Integer.parseInt(timeInterval[0]));
				repeat_date = c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.YEAR);
				String minute      = c.get(Calendar.MINUTE) < 10 ? "0" + c.get(Calendar.MINUTE) : "" + c.get(Calendar.MINUTE);
				repeat_time     = c.get(Calendar.HOUR_OF_DAY)+":"+minute;
			}
			
			// Unlike the one-time branch, a message_repeat row is always written here. Its
			// second-to-last value is '1' for a future start and '0' otherwise.
			if (AppUtils.isDateTimeAfterNow(date, time))
				// Store an entry for the email in db
				activity.dbHelper.insertRow("message_repeat", "null,'"+escapeLiteral(title)+"','"+body.replaceAll("'", "''")+"','1','EMAIL','"+escapeLiteral(date)+"'," +
						"'"+escapeLiteral(time)+"','1','NO','1'," +
						"'"+escapeLiteral(subject)+"'");
			else
				// Store an entry for the email in db
				activity.dbHelper.insertRow("message_repeat", "null,'"+escapeLiteral(title)+"','"+body.replaceAll("'", "''")+"','1','EMAIL','"+escapeLiteral(date)+"'," +
						"'"+escapeLiteral(time)+"','1','NO','0'," +
						"'"+escapeLiteral(subject)+"'");
			// Store a sent entry for the email in db
			activity.dbHelper.insertRow("message_sent", "null,'"+escapeLiteral(title)+"','"+body.replaceAll("'", "''")+"','1','EMAIL','"+AppUtils.getCurrentDate() +"'," +
					"'"+AppUtils.getCurrentTime()+"','1','NO','1'," +
					"'"+escapeLiteral(subject)+"'");
			// Store reminder type and value in DB
			activity.dbHelper.insertRow("reminder_value", "null,'"+escapeLiteral(type_id)+"','"+escapeLiteral(timeInterval[0])+"'");
			// Store repeat reminder in DB
			activity.dbHelper.insertRow("reminder_repeat", "null,'"+AppUtils.getLastInsertedId(activity.dbHelper, "message_repeat")+"'," +
					"'"+repeat_date+"','"+repeat_time+"','"+escapeLiteral(type_id)+"','"+AppUtils.getLastInsertedId(activity.dbHelper, "reminder_value")+"'");
			// Store sent reminder in DB
			activity.dbHelper.insertRow("reminder_sent", "null,'"+AppUtils.getLastInsertedId(activity.dbHelper, "message_sent")+"'," +
					"'"+repeat_date+"','"+repeat_time+"','"+escapeLiteral(type_id)+"','"+AppUtils.getLastInsertedId(activity.dbHelper, "reminder_value")+"'");
			// Only the _sent and _repeat history tables get recipient rows in this branch. Nothing
			// is written to message_history or sms_email_contacts, and the old rows for messageId
			// are not deleted.
			String[] contacts = recipients.split(";");
			for (int i = 0; i < contacts.length; i++) {
				if (AppUtils.getGroupIdByName(activity.dbHelper, contacts[i]) != null) {
					String group_id = AppUtils.getGroupIdByName(activity.dbHelper, contacts[i]);
					Cursor groupdetailCursor = activity.dbHelper.queryFirst("contact_group_details", "id,contact_id", "group_id='"+escapeLiteral(group_id)+"'", "");
					if (groupdetailCursor.getCount() > 0) {
						for (int j = 0; j < groupdetailCursor.getCount(); j++) {
							if (groupdetailCursor.moveToPosition(j)) {
								String contact_id = groupdetailCursor.getString(groupdetailCursor.getColumnIndex("contact_id")); 
								Cursor contactCursor = activity.dbHelper.queryFirst("contact", "contact_email", "id='"+escapeLiteral(contact_id)+"'", "");
								if (contactCursor.getCount() > 0) {
									for (int k = 0; k < contactCursor.getCount(); k++) {
										if (contactCursor.moveToPosition(k)) {
											String contact_email = contactCursor.getString(contactCursor.getColumnIndex("contact_email"));
											// Group rows here take CC and BCC from the static
											// ccText and bccText fields at the moment of the
											// press. Single recipients below use the cc and bcc
											// captured in the constructor. escapeLiteral accepts
											// the Editable because it converts any Object with
											// String.valueOf.
											activity.dbHelper.insertRow("message_history_repeat", "null,'"+AppUtils.getLastInsertedId(activity.dbHelper, "message_repeat")+"','3'," +
											        "'"+escapeLiteral(group_id)+"','"+escapeLiteral(contact_id)+"','"+escapeLiteral(contact_email)+"'," +
											        "'"+escapeLiteral(UpdateDraftEmailScreenActivity.ccText.getText())+"','"+escapeLiteral(UpdateDraftEmailScreenActivity.bccText.getText())+"'");
											activity.dbHelper.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(activity.dbHelper, "message_sent")+"','3'," +
													"'"+escapeLiteral(group_id)+"','"+escapeLiteral(contact_id)+"','"+escapeLiteral(contact_email)+"'," +
													"'"+escapeLiteral(UpdateDraftEmailScreenActivity.ccText.getText())+"','"+escapeLiteral(UpdateDraftEmailScreenActivity.bccText.getText())+"'");
										}
									}
								}
								contactCursor.close();
							}
						}
					}
					groupdetailCursor.close();
				} else {
					String number = AppUtils.getContactNumber(activity, contacts[i], "Email");
					if (!number.equalsIgnoreCase("")) {
						activity.dbHelper.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(activity.dbHelper, "message_sent")+"','1','0','0','"+escapeLiteral(number)+"','"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
						activity.dbHelper.insertRow("message_history_repeat", "null,'"+AppUtils.getLastInsertedId(activity.dbHelper, "message_repeat")+"','1','0','0','"+escapeLiteral(number)+"','"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
					} else {
						activity.dbHelper.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(activity.dbHelper, "message_sent")+"','1','0','0','"+escapeLiteral(contacts[i])+"','"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
						activity.dbHelper.insertRow("message_history_repeat", "null,'"+AppUtils.getLastInsertedId(activity.dbHelper, "message_repeat")+"','1','0','0','"+escapeLiteral(contacts[i])+"','"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
					}
				}
			}
			// Each table gets one row per save, keyed by the newest id of its own message table.
			activity.dbHelper.insertRow("sms_email_contacts_sent", "null,'"+AppUtils.getLastInsertedId(activity.dbHelper, "message_sent")+"',"+
				"'"+escapeLiteral(UpdateDraftEmailScreenActivity.toText.getText().toString())+"','"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
			activity.dbHelper.insertRow("sms_email_contacts_repeat", "null,'"+AppUtils.getLastInsertedId(activity.dbHelper, "message_repeat")+"',"+
					"'"+escapeLiteral(UpdateDraftEmailScreenActivity.toText.getText().toString())+"','"+escapeLiteral(cc)+"','"+escapeLiteral(bcc)+"'");
			activity.dbHelper.close();
			AppUtils.showRedToast(activity, activity.getResources().getString(R.string.msg_save_text));
			activity.sendEmail(activity, recipients, body, cc, bcc, subject);
		}
	}

	/**
	 * Doubles single quotes so the value fits inside a '...' SQL literal: it's becomes it''s. A
	 * null value becomes the text "null", and any other object is converted with its toString.
	 */
	private static String escapeLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
}
