/*
 * Shows reminders that are due, over the lock screen. onCreate wakes the screen with a non-counted
 * wake lock and disables the keyguard. Each onResume rebuilds the list from the database in two
 * passes. The first takes message_repeat rows with reminder_status=1, with their latest repeat
 * rule from reminder_repeat. The second takes one-time rows (is_one_tme=1). Both passes add
 * recipients from message_history_repeat and keep a row only if its date and time have passed. A
 * non-empty list is shown; an empty one cancels the notification and returns to
 * MessageListScreenActivity.
 */
package com.example.imessageapps;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.Window;
import android.widget.ListView;

import com.automaticmessage.autoMessage.R;
import com.evvirix.store.AnalyticsSession;
import com.example.imessageapp.adapter.DatabaseManager;
import com.example.imessageapp.adapter.ReminderStatusAdapter;
import com.example.imessageapp.config.AppConstants;
import com.example.imessageapp.model.ContactDetails;
import com.example.imessageapp.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ReminderStatusActivity extends Activity {
	
	/**
	 * Holds one ContactDetails per due reminder; created once in onCreate, cleared and refilled on
	 * every onResume, then handed to the adapter.
	 */
	ArrayList reminderList ;
	ListView reminderListView;
	ReminderStatusAdapter adapter;
	DatabaseManager dbHelper;
	Intent intent;
	/**
	 * Power and keyguard handles are created once in onCreate and shared by onPause, onResume and
	 * onDestroy, so onCreate must run before any of them.
	 */
	PowerManager powerManager;
	WakeLock wakeLock;
	KeyguardManager keyguardManager;
	 KeyguardLock keyguardLock;
	
	/**
	 * Returns without calling super, so the Back key does not close this screen.
	 */
	@Override
	public void onBackPressed() {
		
		return ;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
	   keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
	   keyguardLock =  keyguardManager.newKeyguardLock("INFO");
	   
	   // FULL_WAKE_LOCK keeps the screen bright, ACQUIRE_CAUSES_WAKEUP turns it on at acquire
	   // time, and ON_AFTER_RELEASE keeps it lit briefly after release.
	   wakeLock =  powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "INFO");
	   // The lock is acquired in onCreate and again in onResume; without reference counting, the
	   // single release in onPause frees it however many times it was acquired.
	   wakeLock.setReferenceCounted(false);
	   wakeLock.acquire();
	   // The keyguard stays disabled through pause and stop; it is re-enabled only in onDestroy.
	   keyguardLock.disableKeyguard();
	
		// Must precede setContentView, because window features cannot be requested once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reminder_status);
		reminderList = new ArrayList();
		reminderListView = (ListView)findViewById(R.id.reminderStatusList);
		
		
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		// Pairs with the acquire in onResume, so the screen is not held on while this activity is
		// in the background.
		wakeLock.release();
		
		
	}
	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		wakeLock.acquire();
		
		
		// Clearing first stops entries from piling up when the activity resumes more than once.
		reminderList.clear();

		// A fresh helper is opened on each resume and closed only after both passes, since
		// getReminderValue below also reads through it.
		dbHelper = new DatabaseManager(ReminderStatusActivity.this);
		dbHelper.open();
		//displaying message with repeat option

		Cursor cursor = dbHelper.queryFirst("message_repeat",
				"id, msgTitle, msgText, msgtype, date, time, is_one_tme, subject", "reminder_status=1","");

		// Rows are read by position; a position the cursor cannot reach leaves the bean empty.
		if (cursor.getCount() > 0) {
			for (int i = 0; i < cursor.getCount(); i++) {
				ContactDetails objContactBean = new ContactDetails();
				if (cursor.moveToPosition(i)) {
					String messageID = cursor.getString(cursor
							.getColumnIndex("id"));
					String msgTitle = cursor.getString(cursor
							.getColumnIndex("msgTitle"));
					String msgDescription = cursor.getString(cursor
							.getColumnIndex("msgText"));
					String messageType = cursor.getString(cursor
							.getColumnIndex("msgtype"));
					String isOneTime = cursor.getString(cursor
							.getColumnIndex("is_one_tme"));

					String dateTime = cursor.getString(cursor
							.getColumnIndex("date"));
					String setTime = cursor.getString(cursor
							.getColumnIndex("time"));
					String subjectTitle = cursor.getString(cursor
							.getColumnIndex("subject"));

					// ContactDetails is used as a general holder: first name holds the message id,
					// last name the title, middle name the text, email the type and nickname the
					// subject.
					objContactBean.setFirstName(messageID);
					objContactBean.setLastName(msgTitle);
					objContactBean.setMiddleName(msgDescription);
					objContactBean.setEmail(messageType);
					objContactBean.setNickname(subjectTitle);
					if (isOneTime.equalsIgnoreCase("1")) {
						// Phone carries the date string, later parsed as dd-MM-yyyy, and address
						// carries the time string, later parsed as H:mm.
						objContactBean.setPhone(dateTime);
						objContactBean.setAddress(setTime);
					} else {
						objContactBean.setPhone(dateTime);
						objContactBean.setAddress(setTime);
					}

					
					// Fetches the repeat rules for this message; the id is placed inside quotes in
					// the selection text.
					Cursor cursorReminderRepeat = dbHelper
							.queryFirst(
									"reminder_repeat",
									"id, updated_date, updated_time, reminder_type_id, reminder_val_id",
									"message_id='" + messageID + "'","");

					if (cursorReminderRepeat.getCount() > 0) {
						// Each repeat row overwrites the same bean fields, so with several rows
						// the last one's values are kept.
						for (int j = 0; j < cursorReminderRepeat.getCount(); j++) {
							
							
							
							if (cursorReminderRepeat.moveToPosition(j)) {
								
								String reminderRepeatID = cursorReminderRepeat
										.getString(cursorReminderRepeat
												.getColumnIndex("id"));
								
								String updatedDate = cursorReminderRepeat
										.getString(cursorReminderRepeat
												.getColumnIndex("updated_date"));
								String updatedTime = cursorReminderRepeat
										.getString(cursorReminderRepeat
												.getColumnIndex("updated_time"));
								String reminderTypeID = cursorReminderRepeat
										.getString(cursorReminderRepeat
												.getColumnIndex("reminder_type_id"));
								String reminderValID = cursorReminderRepeat
										.getString(cursorReminderRepeat
												.getColumnIndex("reminder_val_id"));
								
								
							if (!isOneTime.equalsIgnoreCase("1")) {
								
								// The rule's updated date and time replace the date and time taken
								// from message_repeat, so the due check below uses them.
								objContactBean.setPhone(updatedDate);
								objContactBean.setAddress(updatedTime);
								
								}
							else
							{
								objContactBean.setPhone(updatedDate);
								objContactBean.setAddress(updatedTime);
							}
							
							
							// Company keeps the repeat row id and birthday the raw type id.
							objContactBean.setCompany(reminderRepeatID);
							objContactBean.setBirthday(reminderTypeID);

							// Type ids 1 to 6 map to unit labels from Minute to Year; any other id
							// leaves the job title as it was.
							if (reminderTypeID.equals("1"))
							{
								objContactBean.setJobTitle("Minute");
							}
							else if(reminderTypeID.equals("2"))
							{
								objContactBean.setJobTitle("Hour");
							}
							else if(reminderTypeID.equals("3"))
							{
								objContactBean.setJobTitle("Days");
							}
							else if(reminderTypeID.equals("4"))
							{
								objContactBean.setJobTitle("Week");
							}
							else if(reminderTypeID.equals("5"))
							{
								objContactBean.setJobTitle("Month");
							}
							else if(reminderTypeID.equals("6"))
							{
								objContactBean.setJobTitle("Year");
							}
							
							
							// Website gets the reminder value resolved from reminderValID through
							// the still-open helper.
							objContactBean.setWebsite(AppUtils
									.getReminderValue(dbHelper, reminderValID));

							}
						}
					}

					
				
					

					cursorReminderRepeat.close();

					// One builder per recipient column. Each history row appends its value plus a
					// semicolon, so two rows with contact ids 7 and 9 give "7;9;". A null column
					// adds "null;", and no rows leave an empty string.
					StringBuilder builder1SedingOptionID = new StringBuilder();
					StringBuilder builder2GroupID = new StringBuilder();
					StringBuilder builder3ContactID = new StringBuilder();
					StringBuilder builder4ContactDetail = new StringBuilder();
					StringBuilder builder5Ccemail = new StringBuilder();
					StringBuilder builder6Bccemail = new StringBuilder();
					Cursor cursorMessageHistoryRepeat = dbHelper
							.queryFirst(
									"message_history_repeat",
									"id, sending_option, group_id,contact_id,contact_detail,ccEmail,bccEmail",
									"msg_id='" + messageID + "'","");

					if (cursorMessageHistoryRepeat.getCount() > 0) {
						for (int j = 0; j < cursorMessageHistoryRepeat
								.getCount(); j++) {
							if (cursorMessageHistoryRepeat.moveToPosition(j)) {

								builder1SedingOptionID.append(cursorMessageHistoryRepeat
										.getString(cursorMessageHistoryRepeat.getColumnIndex("sending_option"))
										+ ";");

								builder2GroupID.append(cursorMessageHistoryRepeat
										.getString(cursorMessageHistoryRepeat.getColumnIndex("group_id"))
										+ ";");

								builder3ContactID.append(cursorMessageHistoryRepeat
										.getString(cursorMessageHistoryRepeat.getColumnIndex("contact_id"))
										+ ";");
								
								builder4ContactDetail.append(cursorMessageHistoryRepeat
										.getString(cursorMessageHistoryRepeat.getColumnIndex("contact_detail"))
										+ ";");

								builder5Ccemail.append(cursorMessageHistoryRepeat
										.getString(cursorMessageHistoryRepeat.getColumnIndex("ccEmail"))
										+ ";");
								
								builder6Bccemail.append(cursorMessageHistoryRepeat
										.getString(cursorMessageHistoryRepeat.getColumnIndex("bccEmail"))
										+ ";");

							}
						}

					}

					// Joined lists are stored as: sending options in city, group ids in state,
					// contact ids in zip code, contact details in country, cc in notes and bcc in
					// photo.
					objContactBean.setCity(builder1SedingOptionID.toString());
					objContactBean.setState(builder2GroupID.toString());
					objContactBean.setZipCode(builder3ContactID.toString());
					objContactBean.setCountry(builder4ContactDetail.toString());
					objContactBean.setNotes(builder5Ccemail.toString());
					objContactBean.setPhoto(builder6Bccemail.toString());
			
					cursorMessageHistoryRepeat.close();
				}
				
				
				Calendar c = Calendar.getInstance();

				int year = c.get(Calendar.YEAR);
				// Calendar.MONTH counts from zero, hence the +1 below.
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);

				int hours = c.get(Calendar.HOUR_OF_DAY);
				int minutes = c.get(Calendar.MINUTE);
				
				// Day and month are not zero-padded, so the fifth of March starts "5-3-". The
				// lenient dd-MM-yyyy parse below still accepts single digits.
				String currentDate = "" + day + "-"+ (month + 1) + "-" + year ;
				
				String minuteText = "";
				// Only minutes are padded, so 9:05 becomes "9:05", which the H:mm pattern parses.
				if (minutes < 10) {
					minuteText = "0" + minutes;
				} else {
					minuteText = "" + minutes;
				}

				String currentTime = "" +hours + ":" + minuteText;
				
				// Both strings parse to midnight of their day, so comparing the two Date values
				// compares calendar days only.
				SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
				  Date date1;
				try {
					// If either string fails to parse, the catch below prints the trace and the
					// reminder is not added.
					date1 = formatter.parse(objContactBean.getPhone());
					
					Date date2 = formatter.parse(currentDate);
					 System.out.println(formatter.format(date2));
					    System.out.println(formatter.format(date1));
					    
					    // A row is listed when its date is earlier than today, or when its date is
					    // today and its stored time of day is at or before currentTime.
					    if(date2.compareTo(date1)>0 || (date2.compareTo(date1)==0 && new SimpleDateFormat("H:mm").parse(objContactBean.getAddress()).compareTo(new SimpleDateFormat("H:mm").parse(currentTime))<=0) ){
					        System.out.println("Date1 is after Date2");
					        reminderList.add(objContactBean);
					        }

					        else if(date2.compareTo(date1)<0){
					        System.out.println("Date1 is before Date2");
					      
					        }
					        else{
					        System.out.println("How to get here?");
					        }
					
					
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				
				
				
			}
		}

		// Closed here because the variable is reassigned to the second query next.
		cursor.close();

		// Second pass: one-time messages, chosen by is_one_tme alone. A row matching both
		// selections is checked in both passes.
		cursor = dbHelper.queryFirst("message_repeat",
				"id, msgTitle, msgText, msgtype, date, time, subject", "is_one_tme=1","");

		if (cursor.getCount() > 0) {
			for (int i = 0; i < cursor.getCount(); i++) {
				ContactDetails objContactBean = new ContactDetails();
				if (cursor.moveToPosition(i)) {
					String messageID = cursor.getString(cursor
							.getColumnIndex("id"));
					String msgTitle = cursor.getString(cursor
							.getColumnIndex("msgTitle"));
					String msgDescription = cursor.getString(cursor
							.getColumnIndex("msgText"));
					String messageType = cursor.getString(cursor
							.getColumnIndex("msgtype"));

					String dateTime = cursor.getString(cursor
							.getColumnIndex("date"));
					String setTime = cursor.getString(cursor
							.getColumnIndex("time"));
					String subjectTitle = cursor.getString(cursor
							.getColumnIndex("subject"));

					objContactBean.setFirstName(messageID);
					objContactBean.setLastName(msgTitle);
					objContactBean.setMiddleName(msgDescription);
					objContactBean.setEmail(messageType);
					// One-time messages take date and time straight from message_repeat, with no
					// repeat-rule override.
					objContactBean.setPhone(dateTime);
					objContactBean.setAddress(setTime);
					// There is no repeat rule here, so the rule id, type id and reminder value are
					// set to null.
					objContactBean.setCompany(null);
					objContactBean.setBirthday(null);
					objContactBean.setWebsite(null);
					objContactBean.setNickname(subjectTitle);

					StringBuilder builder1SedingOptionID = new StringBuilder();
					StringBuilder builder2GroupID = new StringBuilder();
					StringBuilder builder3ContactID = new StringBuilder();
					StringBuilder builder4ContactDetail = new StringBuilder();
					StringBuilder builder5Ccemail = new StringBuilder();
					StringBuilder builder6Bccemail = new StringBuilder();
					Cursor cursorMessageHistoryRepeat = dbHelper
							.queryFirst(
									"message_history_repeat",
									"id, sending_option, group_id,contact_id,contact_detail,ccEmail,bccEmail",
									"msg_id='" + messageID + "'","");

					if (cursorMessageHistoryRepeat.getCount() > 0) {
						for (int j = 0; j < cursorMessageHistoryRepeat
								.getCount(); j++) {
							if (cursorMessageHistoryRepeat.moveToPosition(j)) {

								builder1SedingOptionID.append(cursorMessageHistoryRepeat
										.getString(cursorMessageHistoryRepeat.getColumnIndex("sending_option"))
										+ ";");

								builder2GroupID.append(cursorMessageHistoryRepeat
										.getString(cursorMessageHistoryRepeat.getColumnIndex("group_id"))
										+ ";");

								builder3ContactID.append(cursorMessageHistoryRepeat
										.getString(cursorMessageHistoryRepeat.getColumnIndex("contact_id"))
										+ ";");
								
								builder4ContactDetail.append(cursorMessageHistoryRepeat
										.getString(cursorMessageHistoryRepeat.getColumnIndex("contact_detail"))
										+ ";");

								builder5Ccemail.append(cursorMessageHistoryRepeat
										.getString(cursorMessageHistoryRepeat.getColumnIndex("ccEmail"))
										+ ";");
								
								builder6Bccemail.append(cursorMessageHistoryRepeat
										.getString(cursorMessageHistoryRepeat.getColumnIndex("bccEmail"))
										+ ";");

							}
						}

					}

					objContactBean.setCity(builder1SedingOptionID.toString());
					objContactBean.setState(builder2GroupID.toString());
					objContactBean.setZipCode(builder3ContactID.toString());
					objContactBean.setCountry(builder4ContactDetail.toString());
					objContactBean.setNotes(builder5Ccemail.toString());
					objContactBean.setPhoto(builder6Bccemail.toString());
					cursorMessageHistoryRepeat.close();
				}
				
				
				// Same due check as the first pass: earlier day, or today at or before the current
				// minute.
				Calendar c = Calendar.getInstance();

				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);

				int hours = c.get(Calendar.HOUR_OF_DAY);
				int minutes = c.get(Calendar.MINUTE);
				
				String currentDate = "" + day + "-"+ (month + 1) + "-" + year ;
				
				String minuteText = "";
				if (minutes < 10) {
					minuteText = "0" + minutes;
				} else {
					minuteText = "" + minutes;
				}

				String currentTime = "" +hours + ":" + minuteText;
				
				SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
				  Date date1;
				try {
					date1 = formatter.parse(objContactBean.getPhone());
					
					Date date2 = formatter.parse(currentDate);
					 System.out.println(formatter.format(date2));
					    System.out.println(formatter.format(date1));
					    
					    if(date2.compareTo(date1)>0 || (date2.compareTo(date1)==0 && new SimpleDateFormat("H:mm").parse(objContactBean.getAddress()).compareTo(new SimpleDateFormat("H:mm").parse(currentTime))<=0) ){
					        System.out.println("Date1 is after Date2");
					        reminderList.add(objContactBean);
					        }

					        else if(date2.compareTo(date1)<0){
					        System.out.println("Date1 is before Date2");
					      
					        }
					        else{
					        System.out.println("How to get here?");
					        }
					
					
				} catch (ParseException e) {
					
					e.printStackTrace();
				}
				
				
				
				
				
			}
		}
		// Closes the second cursor; the first was closed before it was reassigned.
		cursor.close();
		// Closed only after both passes and every getReminderValue call have used it.
		dbHelper.close();

		// Only a non-empty list is shown; otherwise the screen leaves at once.
		if(reminderList.size()>0)
		{
		adapter = new ReminderStatusAdapter(ReminderStatusActivity.this,
				reminderList);
		reminderListView.setAdapter(adapter);
		}
		else
		{
			// Cancels the notification whose id is AppConstants.versionCode, since nothing is due.
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager.cancel(AppConstants.versionCode);
			intent = new Intent(
					ReminderStatusActivity.this
							,
					MessageListScreenActivity.class);
			
			// CLEAR_TOP removes any activities above an existing MessageListScreenActivity in the
			// task, and finish() below removes this one as well.
			intent .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			
			finish();
			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with disableKeyguard in onCreate, restoring the lock screen when this activity is
		// destroyed.
		keyguardLock.reenableKeyguard();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session starts with the license key on every start and ends in onStop, so
		// each visible span counts as one session.
		AnalyticsSession.startSession(this, AppConstants.licenseKey);
		AnalyticsSession.resumeSession();             
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsSession.endSession(this);            
	}
	
}
