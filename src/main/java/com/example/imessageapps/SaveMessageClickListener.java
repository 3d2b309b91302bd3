/*
 * Stores one composed email in the local database when the dialog button is pressed, then shows a
 * toast and hands the email to the activity for sending. The constructor captures every part of
 * the message, and onClick opens dbManager, writes rows, closes it, and after that calls
 * sendEmail. A message without a repeat always gets rows in message and message_sent, plus
 * message_repeat when its time is still ahead; a repeating one gets all three plus reminder rows
 * holding the next due date. History and contact rows link to those message rows through
 * getLastInsertedId, so each message insert has to come before the rows that refer to it.
 */
package com.example.imessageapps;

import android.content.DialogInterface;
import android.database.Cursor;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.util.AppUtils;

import java.util.Calendar;

class SaveMessageClickListener implements DialogInterface.OnClickListener {
	
	final CreateNewEmailScreenActivity activity;
	
	/**
	 * Either the text of R.string.no_repeat_text, compared ignoring case, or a count and a word
	 * separated by one space; on the repeating path repeat[0] must parse as an int and repeat[1]
	 * is looked up by getReminderTypeId.
	 */
	private final String repeatText;
	/**
	 * Read as day-month-year split on "-", with the month counted from 1; it is also written into
	 * the message rows as given.
	 */
	private final String date;
	/**
	 * Read as hour:minute split on ":" with a 24-hour hour, e.g. "14:05" gives hour 14 and minute
	 * 5.
	 */
	private final String time;
	private final String title;
	private final String message;
	private final String subject;
	/**
	 * Entries separated by ";"; each is tried first as a group name and otherwise as a contact,
	 * and the whole string is also stored as typed in the sms_email_contacts tables.
	 */
	private final String recipients;
	private final String bcc;
	/**
	 * The constructor takes cc before bcc, the reverse of the field order here, so callers pass cc
	 * as the ninth argument and bcc as the tenth.
	 */
	private final String cc;
	
	// Constructor-- Parameterized

	SaveMessageClickListener(CreateNewEmailScreenActivity activity, String repeatText, String date,
			String time, String title, String message, String subject,
			String recipients, String cc, String bcc) {
		this.activity = activity;
		this.repeatText = repeatText;
		this.date = date;
		this.time = time;
		this.title = title;
		this.message = message;
		this.subject = subject;
		this.recipients = recipients;
		this.bcc = bcc;
		this.cc = cc;
		
	}

	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. it's
	 * becomes it''s; null stays null, and string concatenation then writes the four letters null
	 * between the quotes.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Every insert below runs between open and close. A parse error on date, time
	 * or repeatText throws out of this method before the database is closed.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// Database Open
		activity.dbManager.open();
		
		// Any repeatText other than the no-repeat string, ignoring case, takes the repeating
		// branch further down.
		if(this.repeatText.equalsIgnoreCase(activity.getResources().getString(R.string.no_repeat_text)))
		{
			// A copy goes into message_repeat only while the chosen date and time are still in the
			// future. The value before subject is '1' in that case and '0' otherwise.
			boolean dateTimeAhead = AppUtils.isDateTimeAfterNow(this.date, this.time);
			// dateTimeAhead is computed once and reused for every later choice in this branch, so
			// the history and contact rows follow the same decision as the message rows.
			if(dateTimeAhead)
			{
				// The leading null lets the database assign the row id. The third value is '0' on
				// this branch and '1' on the repeating one. Title and message go through
				// replaceAll, which quotes them like escapeSql but requires them to be non-null.
				activity.dbManager.insertRow("message","null,'"+this.title.replaceAll("'", "''")+"','"+this.message.replaceAll("'", "''")+"','0','EMAIL','"+date+"','"+time+"','1','NO','1','"+escapeSql(subject)+"'");
				activity.dbManager.insertRow("message_repeat","null,'"+this.title.replaceAll("'", "''")+"','"+this.message.replaceAll("'", "''")+"','0','EMAIL','"+date+"','"+time+"','1','NO','1','"+escapeSql(subject)+"'");
			}
			else
			{
				activity.dbManager.insertRow("message","null,'"+this.title.replaceAll("'", "''")+"','"+this.message.replaceAll("'", "''")+"','0','EMAIL','"+date+"','"+time+"','1','NO','0','"+escapeSql(subject)+"'");
			}
			// Insert into Sent Message table.
			activity.dbManager.insertRow("message_sent","null,'"+this.title.replaceAll("'", "''")+"','"+this.message.replaceAll("'", "''")+"','0','EMAIL','"+AppUtils.getCurrentDate()+"','"+
					AppUtils.getCurrentTime()+"','1','NO','1','"+escapeSql(subject)+"'");
			
			// Now add all the contacts added with this single message. 
			String[] contactGroup;
			// String.split drops trailing empty entries, so "a;b;" yields two entries, while
			// "a;;b" yields three with an empty one in the middle.
			contactGroup = recipients.split(";");
			for(int i=0; i<contactGroup.length; i++)
			{
				
				// A non-null group id marks the entry as a group name; the same lookup is repeated
				// on the next line to fetch the id itself.
				if(AppUtils.getEmailGroupId(activity.dbManager, contactGroup[i], "") != null)
				{
					// Get Group Id of the Contact
					String groupId = AppUtils.getEmailGroupId(activity.dbManager, contactGroup[i], "");
					// Get Contacts that has this Group Id
					Cursor cursor1 = activity.dbManager.queryFirst("contact_group_details","id,contact_id","group_id='"+escapeSql(groupId)+"'","");
					if(cursor1.getCount() > 0)
					{
						// Each group member gets its own history rows; a position the cursor
						// cannot move to is skipped rather than ending the loop.
						for(int j=0; j<cursor1.getCount(); j++)
						{
							if(cursor1.moveToPosition(j))
							{
								String contactId = cursor1.getString(cursor1.getColumnIndex("contact_id"));
								// Now for this contact get Contact Email
								Cursor cursor = activity.dbManager.queryFirst("contact","contact_email","id='"+escapeSql(contactId)+"'","");
								// Each contact id is looked up in contact, and every email row it
								// returns produces history rows, so a contact with no row adds
								// nothing.
								if(cursor.getCount() > 0)
								{
									for(int l=0; l<cursor.getCount(); l++)
									{
										if(cursor.moveToPosition(l))
										{
											String contactEmail = cursor.getString(cursor.getColumnIndex("contact_email"));

											if(dateTimeAhead)
											{
												// Type '4' rows carry group id, contact id and
												// email. getLastInsertedId for message picks up the
												// message row written at the top of this branch,
												// since no other message row is inserted in between.
												activity.dbManager.insertRow("message_history","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message")+"','4','"+escapeSql(groupId)+"',"+"'"+escapeSql(contactId)+"','"+escapeSql(contactEmail)+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
												activity.dbManager.insertRow("message_history_repeat","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message_repeat")+"','4','"+escapeSql(groupId)+"',"+"'"+escapeSql(contactId)+"','"+escapeSql(contactEmail)+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
											}
											else
											{
												activity.dbManager.insertRow("message_history","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message")+"','4','"+escapeSql(groupId)+"',"+"'"+escapeSql(contactId)+"','"+escapeSql(contactEmail)+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
											}
											// The sent copy is written whether or not the time is
											// ahead and points at the message_sent row written
											// earlier.
											activity.dbManager.insertRow("message_history_sent","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message_sent")+"','4','"+escapeSql(groupId)+"',"+"'"+escapeSql(contactId)+"','"+escapeSql(contactEmail)+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
										}
										
									}
								}
								// Each inner cursor is closed as soon as its contact is done;
								// cursor1 stays open until every member has been handled.
								cursor.close();
								
							}
						}
					}
					cursor1.close();
				}
				else
				{
					// An entry that is not a group is resolved through getContactNumber with
					// "Email"; an empty result makes the raw entry itself the stored value.
					String contactId = AppUtils.getContactNumber(activity, contactGroup[i], "Email");
				
					// Type '2' rows put '0' in the group and contact positions and the resolved
					// value where group rows keep the email; the repeat copy is added only when
					// the time is ahead.
					if(dateTimeAhead)
					{
						if(!contactId.equalsIgnoreCase(""))
						{
							activity.dbManager.insertRow("message_history","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message")+"','2','0','0','"+escapeSql(contactId)+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
							activity.dbManager.insertRow("message_history_repeat","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message_repeat")+"','2','0','0','"+escapeSql(contactId)+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
							activity.dbManager.insertRow("message_history_sent","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message_sent")+"','2','0','0','"+escapeSql(contactId)+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
						}
						else
						{
							activity.dbManager.insertRow("message_history","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message")+"','2','0','0','"+escapeSql(contactGroup[i])+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
							activity.dbManager.insertRow("message_history_repeat","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message_repeat")+"','2','0','0','"+escapeSql(contactGroup[i])+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
							activity.dbManager.insertRow("message_history_sent","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message_sent")+"','2','0','0','"+escapeSql(contactGroup[i])+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
						}
					}
					else
					{
						if(!contactId.equalsIgnoreCase(""))
						{
							activity.dbManager.insertRow("message_history","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message")+"','2','0','0','"+escapeSql(contactId)+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
							activity.dbManager.insertRow("message_history_sent","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message_sent")+"','2','0','0','"+escapeSql(contactId)+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
						}
						else
						{
							activity.dbManager.insertRow("message_history","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message")+"','2','0','0','"+escapeSql(contactGroup[i])+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
							activity.dbManager.insertRow("message_history_sent","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message_sent")+"','2','0','0','"+escapeSql(contactGroup[i])+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
						}
					}
				}
			}
			
			// One summary row per message table holds the whole recipients, cc and bcc strings,
			// linked to its message row by the last inserted id.
			if(dateTimeAhead)
			{
				activity.dbManager.insertRow("sms_email_contacts","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message")+"','"+escapeSql(this.recipients)+"','"+escapeSql(this.cc)+"','"+escapeSql(this.bcc)+"'");
				activity.dbManager.insertRow("sms_email_contacts_repeat","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message_repeat")+"','"+escapeSql(this.recipients)+"','"+escapeSql(this.cc)+"','"+escapeSql(this.bcc)+"'");
			}
			else
			{
				activity.dbManager.insertRow("sms_email_contacts","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message")+"','"+escapeSql(this.recipients)+"','"+escapeSql(this.cc)+"','"+escapeSql(this.bcc)+"'");	
			}
			activity.dbManager.insertRow("sms_email_contacts_sent","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message_sent")+"','"+escapeSql(this.recipients)+"','"+escapeSql(this.cc)+"','"+escapeSql(this.bcc)+"'");
		}
		else
		{
			// Splitting on a single space puts the count in repeat[0] and the following word in
			// repeat[1]; a repeatText with no space has no repeat[1], and the lookup below throws
			// ArrayIndexOutOfBoundsException.
			String[] repeat;
			repeat = this.repeatText.split(" ");
			String reminderDate = "";
			String reminderTime = "";
			// The calendar starts at the current moment; only day, month, year, hour and minute
			// are overwritten below, so seconds and milliseconds stay those of now.
			Calendar calendar = Calendar.getInstance();
			// Get the date and time from the date and time inserted by the user.
			String[] splitDate;
			splitDate = this.date.split("-");
			String[] splitTime;
			splitTime = this.time.split(":");
			calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(splitDate[0]));
			// Calendar months count from 0, so month 3 in the date string is stored as 2 and
			// turned back into 3 when reminderDate is built.
			calendar.set(Calendar.MONTH, Integer.parseInt(splitDate[1])-1);
			calendar.set(Calendar.YEAR, Integer.parseInt(splitDate[2]));
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splitTime[0]));
			calendar.set(Calendar.MINUTE, Integer.parseInt(splitTime[1]));
			// Type ids 1 to 6 add the count as minutes, hours, days, weeks, 30-day months or
			// 365-day years to the scheduled time; any other id leaves reminderDate and
			// reminderTime empty.
			String typeId = AppUtils.getReminderTypeId(activity, activity.dbManager, repeat[1]);
			if(typeId.equals("1"))
			{
				// Overflow carries into hours and days, e.g. 23:50 plus 15 minutes becomes 0:05 on
				// the next day.
				calendar.add(Calendar.MINUTE, Integer.parseInt(repeat[0]));
				
				// Day and month are written without leading zeros, in the same day-month-year
				// order the date was read in.
				reminderDate = calendar.get(Calendar.DAY_OF_MONTH)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.YEAR);
				
				
				int mint = calendar.get(Calendar.MINUTE);
				String reminderMin = "";
				// Only the minute is padded to two digits; the hour is not, so 9 hours and 5
				// minutes gives 9:05.
				if(mint < 10)
				{
					reminderMin = "0"+mint;
				}
				else
				{
					reminderMin =""+mint;
				}
				
				reminderTime = calendar.get(Calendar.HOUR_OF_DAY)+":"+reminderMin;
			}
			else if(typeId.equals("2"))
			{
				calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(repeat[0]));

				reminderDate = calendar.get(Calendar.DAY_OF_MONTH)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.YEAR);
				
				
				int mint = calendar.get(Calendar.MINUTE);
				String reminderMin = "";
				if(mint < 10)
				{
					reminderMin = "0"+mint;
				}
				else
				{
					reminderMin =""+mint;
				}
				
				reminderTime = calendar.get(Calendar.HOUR_OF_DAY)+":"+reminderMin;
			}
			else if(typeId.equals("3"))
			{
				// Days are added as 24-hour steps, e.g. a count of 2 adds 48 hours.
				calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(repeat[0])*24);

				reminderDate = calendar.get(Calendar.DAY_OF_MONTH)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.YEAR);
				
				
				int mint = calendar.get(Calendar.MINUTE);
				String reminderMin = "";
				if(mint < 10)
				{
					reminderMin = "0"+mint;
				}
				else
				{
					reminderMin =""+mint;
				}
				
				reminderTime = calendar.get(Calendar.HOUR_OF_DAY)+":"+reminderMin;	
			}
			else if(typeId.equals("4"))
			{
				// Weeks are 168 hours each, so a count of 2 adds 336 hours.
				calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(repeat[0])*24*7);

				reminderDate = calendar.get(Calendar.DAY_OF_MONTH)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.YEAR);
				
				
				int mint = calendar.get(Calendar.MINUTE);
				String reminderMin = "";
				if(mint < 10)
				{
					reminderMin = "0"+mint;
				}
				else
				{
					reminderMin =""+mint;
				}
				
				reminderTime = calendar.get(Calendar.HOUR_OF_DAY)+":"+reminderMin;	
			}
			else if(typeId.equals("5"))
			{
				// A month is taken as 30 days, so a count of 2 adds 1440 hours, which is 60 days
				// regardless of calendar month lengths.
				calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(repeat[0])*24*30);

				reminderDate = calendar.get(Calendar.DAY_OF_MONTH)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.YEAR);
				
				
				int mint = calendar.get(Calendar.MINUTE);
				String reminderMin = "";
				if(mint < 10)
				{
					reminderMin = "0"+mint;
				}
				else
				{
					reminderMin =""+mint;
				}
				
				reminderTime = calendar.get(Calendar.HOUR_OF_DAY)+":"+reminderMin;	
			}
			else if(typeId.equals("6"))
			{
				// A year is 365 days, 8760 hours per unit, so crossing a leap day lands one
				// calendar day before the same date next year.
				calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(repeat[0])*24*365);

				reminderDate = calendar.get(Calendar.DAY_OF_MONTH)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.YEAR);
				
				
				int mint = calendar.get(Calendar.MINUTE);
				String reminderMin = "";
				if(mint < 10)
				{
					reminderMin = "0"+mint;
				}
				else
				{
					reminderMin =""+mint;
				}
				
				reminderTime = calendar.get(Calendar.HOUR_OF_DAY)+":"+reminderMin;	
			}
			// On the repeating path, message_repeat is written whether or not the time has passed.
			// Only the value before subject differs.
			if(AppUtils.isDateTimeAfterNow(this.date, this.time))
			{
				// Nothing later on this branch depends on this time check; the history and contact
				// rows below are written the same way either way.
				activity.dbManager.insertRow("message","null,'"+this.title.replaceAll("'", "''")+"','"+this.message.replaceAll("'", "''")+"','1','EMAIL','"+date+"','"+time+"','1','NO','1','"+escapeSql(subject)+"'");
				activity.dbManager.insertRow("message_repeat","null,'"+this.title.replaceAll("'", "''")+"','"+this.message.replaceAll("'", "''")+"','1','EMAIL','"+date+"','"+time+"','1','NO','1','"+escapeSql(subject)+"'");
			}
			else
			{
				activity.dbManager.insertRow("message","null,'"+this.title.replaceAll("'", "''")+"','"+this.message.replaceAll("'", "''")+"','1','EMAIL','"+date+"','"+time+"','1','NO','0','"+escapeSql(subject)+"'");
				activity.dbManager.insertRow("message_repeat","null,'"+this.title.replaceAll("'", "''")+"','"+this.message.replaceAll("'", "''")+"','1','EMAIL','"+date+"','"+time+"','1','NO','0','"+escapeSql(subject)+"'");
			}
			// Insert into Sent Message table.
			activity.dbManager.insertRow("message_sent","null,'"+this.title.replaceAll("'", "''")+"','"+this.message.replaceAll("'", "''")+"','1','EMAIL','"+AppUtils.getCurrentDate()+"','"+
					AppUtils.getCurrentTime()+"','1','NO','1','"+escapeSql(subject)+"'");
			// Insert the Reminder Value
			activity.dbManager.insertRow("reminder_value","null,'"+typeId+"','"+repeat[0]+"'");
			// Now insert the data into Reminder Table.
			activity.dbManager.insertRow("reminder","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message")+"','"+reminderDate+"','"+reminderTime+"','"+typeId+"','"+AppUtils.getLastInsertedId(activity.dbManager, "reminder_value")+"'");
			// All three reminder rows share the reminder_value row just inserted and the same
			// computed date and time, each linked to its own message table's latest id.
			activity.dbManager.insertRow("reminder_sent","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message_sent")+"','"+reminderDate+"','"+reminderTime+"','"+typeId+"','"+AppUtils.getLastInsertedId(activity.dbManager, "reminder_value")+"'");
			activity.dbManager.insertRow("reminder_repeat","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message_repeat")+"','"+reminderDate+"','"+reminderTime+"','"+typeId+"','"+AppUtils.getLastInsertedId(activity.dbManager, "reminder_value")+"'");
			
			// Now add all the contacts added with this single message. 
			String[] contactGroup;
			// The recipients loop mirrors the one above, except that every entry always gets
			// message_history, message_history_sent and message_history_repeat rows.
			contactGroup = recipients.split(";");
			for(int i=0; i<contactGroup.length; i++)
			{
				
				if(AppUtils.getEmailGroupId(activity.dbManager, contactGroup[i], "") != null)
				{
					// Get Group Id of the Contact
					String groupId = AppUtils.getEmailGroupId(activity.dbManager, contactGroup[i], "");
					// Get Contacts that has this Group Id
					Cursor cursor1 = activity.dbManager.queryFirst("contact_group_details","id,contact_id","group_id='"+escapeSql(groupId)+"'","");
					if(cursor1.getCount() > 0)
					{
						for(int j=0; j<cursor1.getCount(); j++)
						{
							if(cursor1.moveToPosition(j))
							{
								String contactId = cursor1.getString(cursor1.getColumnIndex("contact_id"));
								// Now for this contact get Contact Email
								Cursor cursor = activity.dbManager.queryFirst("contact","contact_email","id='"+escapeSql(contactId)+"'","");
								if(cursor.getCount() > 0)
								{
									for(int l=0; l<cursor.getCount(); l++)
									{
										if(cursor.moveToPosition(l))
										{
											String contactEmail = cursor.getString(cursor.getColumnIndex("contact_email"));
											
											activity.dbManager.insertRow("message_history","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message")+"','4','"+escapeSql(groupId)+"',"+"'"+escapeSql(contactId)+"','"+escapeSql(contactEmail)+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
											activity.dbManager.insertRow("message_history_sent","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message_sent")+"','4','"+escapeSql(groupId)+"',"+"'"+escapeSql(contactId)+"','"+escapeSql(contactEmail)+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
											activity.dbManager.insertRow("message_history_repeat","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message_repeat")+"','4','"+escapeSql(groupId)+"',"+"'"+escapeSql(contactId)+"','"+escapeSql(contactEmail)+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
										}
										
									}
								}
								cursor.close();
								
							}
						}
					}
					cursor1.close();
				}
				else
				{
					// Non-group entries follow the same lookup and fallback as on the no-repeat
					// branch.
					String contactId = AppUtils.getContactNumber(activity, contactGroup[i], "Email");
				
					if(!contactId.equalsIgnoreCase(""))
					{
						activity.dbManager.insertRow("message_history","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message")+"','2','0','0','"+escapeSql(contactId)+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
						activity.dbManager.insertRow("message_history_sent","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message_sent")+"','2','0','0','"+escapeSql(contactId)+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
						activity.dbManager.insertRow("message_history_repeat","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message_repeat")+"','2','0','0','"+escapeSql(contactId)+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
					}
					else
					{
						activity.dbManager.insertRow("message_history","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message")+"','2','0','0','"+escapeSql(contactGroup[i])+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
						activity.dbManager.insertRow("message_history_sent","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message_sent")+"','2','0','0','"+escapeSql(contactGroup[i])+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
						activity.dbManager.insertRow("message_history_repeat","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message_repeat")+"','2','0','0','"+escapeSql(contactGroup[i])+"','"+escapeSql(cc)+"','"+escapeSql(bcc)+"'");
					}
				}
			}
			
			// All three summary rows are written unconditionally on this branch.
			activity.dbManager.insertRow("sms_email_contacts","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message")+"','"+escapeSql(this.recipients)+"','"+escapeSql(this.cc)+"','"+escapeSql(this.bcc)+"'");
			activity.dbManager.insertRow("sms_email_contacts_sent","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message_sent")+"','"+escapeSql(this.recipients)+"','"+escapeSql(this.cc)+"','"+escapeSql(this.bcc)+"'");
			activity.dbManager.insertRow("sms_email_contacts_repeat","null,'"+AppUtils.getLastInsertedId(activity.dbManager, "message_repeat")+"','"+escapeSql(this.recipients)+"','"+escapeSql(this.cc)+"','"+escapeSql(this.bcc)+"'");
		}
		
		
		// Close the database
		activity.dbManager.close();
		// The database is already closed when the toast shows and sendEmail runs.
		AppUtils.showRedToast(activity, activity.getResources().getString(R.string.msg_save_text));
		// sendEmail receives the constructor's original strings, not the quote-doubled forms
		// written to the database.
		activity.sendEmail(activity, recipients, message,cc,bcc,subject);
	}

}
