/*
 * Dialog confirm handler that saves an edited email to the local database and then hands it to the
 * activity for sending. The constructor captures every form value. onClick rewrites the existing
 * message_sent row for activity.messageId, deletes that message's history and contact rows, and
 * inserts a new message_sent copy. It then writes each recipient twice, once under the old id and
 * once under the copy's id. A repeating email also gets its next send date and time computed and
 * stored as a reminder. onClick opens the database at the start and closes it before the toast and
 * the sendEmail call.
 */
package com.example.imessageapps;

import android.content.DialogInterface;
import android.database.Cursor;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.util.AppUtils;

import java.util.Calendar;

class ScheduleEmailListener implements DialogInterface.OnClickListener{ 
		final UpdateEmailScreenActivity activity;
		/**
		 * Holds either the no-repeat label from resources or a count and a unit name separated by
		 * one space, as parsed in onClick.
		 */
		private final String repeat;
		/**
		 * Holds the day, month and year joined by hyphens, with the month counted from 1. The
		 * repeat branch parses it in that order.
		 */
		private final String date;
		/**
		 * Holds the hour and minute joined by a colon, in 24-hour form.
		 */
		private final String time;
		private final String title;
		private final String text;
		private final String subject;
		private final String sendDate;
		private final String sendTime;
		/**
		 * A semicolon-separated list. Each entry is a group name, a contact name, or an address
		 * used as typed.
		 */
		private final String recipients;
		ScheduleEmailListener(UpdateEmailScreenActivity activity,String repeat,String date,String time,String title,String text,String subject,String recipients,String sendDate,String sendTime) {
			this.activity = activity;
			this.repeat = repeat;
			this.date=date;
			this.time=time;
			this.title=title;
			this.text=text;
			this.subject=subject;
			this.recipients=recipients;
			this.sendDate=sendDate;
			this.sendTime=sendTime;
		}
		/**
		 * Doubles each single quote so the value can sit inside a quoted SQL literal, and returns
		 * null unchanged. Recipient values use this, while title, text and subject use replaceAll
		 * to the same end.
		 */
		private static String sqlText(String value) {
			return value == null ? null : value.replace("'", "''");
		}
		public void onClick(DialogInterface dialog, int which) {
			// The database stays open through every update and insert below. Each branch closes it
			// once, before its toast.
			activity.database.open();
			// This is the no-repeat branch, and the comparison ignores case. Any other repeat
			// value is treated as a count and a unit.
			if(repeat.equalsIgnoreCase(activity.getResources().getString(R.string.no_repeat_text)))
			{
				// is_one_tme is 1 when the chosen date and time are still in the future and 0
				// otherwise. reminder_status 0 marks a message that does not repeat.
				if(AppUtils.isDateTimeAfterNow(date, time))
				{
					activity.database.updateRows("message_sent","msgTitle='"+title.replaceAll("'", "''")+"', msgText='"+text.replaceAll("'", "''")+"', reminder_status='0',date='"+date+"',time='"+time+"',subject='"+subject.replaceAll("'", "''")+"',send_now='1',is_one_tme='1'", "id='"+activity.messageId+"'");	
				}
				else
				{
					activity.database.updateRows("message_sent","msgTitle='"+title.replaceAll("'", "''")+"', msgText='"+text.replaceAll("'", "''")+"', reminder_status='0',date='"+date+"',time='"+time+"',subject='"+subject.replaceAll("'", "''")+"',send_now='1',is_one_tme='0'", "id='"+activity.messageId+"'");	
				}
				// The old history and contact rows for this message are removed first, so the
				// inserts below replace them rather than adding to them.
				activity.database.deleteRow("message_history_sent", "msg_id", activity.messageId);
				activity.database.deleteRow("sms_email_contacts_sent", "message_id", activity.messageId);
				// This copy must be inserted before the recipient loop. Each second history row
				// takes its id from getLastInsertedId on message_sent, which relies on no other
				// message_sent insert happening in between.
				activity.database.insertRow("message_sent","null,'"+title.replaceAll("'", "''")+"','"+text.replaceAll("'", "''")+"','1','"+"EMAIL"
						+"','"+AppUtils.getCurrentDate()+"','"+AppUtils.getCurrentTime()+"','1','NO','1','"+subject.replaceAll("'", "''")+"'");
	
				// String.split drops trailing empty entries, so a list ending in ';' does not add
				// a blank recipient.
				String[] contactList = recipients.split(";");
				for(int i=0;i<contactList.length;i++)
				{
					// An entry that matches a group name expands to every contact in that group.
					// Type '3' history rows record the group id, the contact id and that contact's
					// email.
					if(AppUtils.getGroupIdByName(activity.database, contactList[i])!=null)
					{
						String id=AppUtils.getGroupIdByName(activity.database, contactList[i]);
						Cursor groupCursor = activity.database.queryFirst("contact_group_details", "id,contact_id", "group_id='"+id+"'", "");
						
						if(groupCursor.getCount()>0)
						{
							for(int j=0;j<groupCursor.getCount();j++)
							{
								if(groupCursor.moveToPosition(j))
								{
									// Each member's email comes from the contact table. The inner
									// cursor is closed for each member after its rows are written.
									String countactId=groupCursor.getString(groupCursor.getColumnIndex("contact_id"));
									Cursor groupContactCur=activity.database.queryFirst("contact", "contact_email", "id='"+countactId+"'", "");
									if(groupContactCur.getCount()>0)
									{
										for(int k=0;k<groupContactCur.getCount();k++)
										{
											
											if(groupContactCur.moveToPosition(k))
											{
												String email=groupContactCur.getString(groupContactCur.getColumnIndex("contact_email"));	
												// Two rows are written for each email. The first
												// belongs to the edited message and the second
												// attaches the same recipient to the new copy.
												activity.database.insertRow("message_history_sent", "null,'"+activity.messageId+"','3','"+id+"','"+countactId+"','"+sqlText(email)+"','"+sendDate+"','"+sendTime+"'");
												activity.database.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(activity.database, "message_sent")+"','3','"+id+"','"+countactId+"','"+sqlText(email)+"','"+sendDate+"','"+sendTime+"'");
											}
										}
									}
									groupContactCur.close();
								}
								
							}
						}
						
						groupCursor.close();
						 	 
					}
					else
					{
						// An entry that is not a group is looked up as a contact for an email
						// value. Type '1' rows store 0 for both the group id and the contact id.
						String number=AppUtils.getContactNumber(activity, contactList[i], "Email");
						if(!number.equalsIgnoreCase(""))
						{
							activity.database.insertRow("message_history_sent", "null,'"+activity.messageId+"','1','0','0','"+sqlText(number)+"','"+sendDate+"','"+sendTime+"'");
							activity.database.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(activity.database, "message_sent")+"','1','0','0','"+sqlText(number)+"','"+sendDate+"','"+sendTime+"'");
						}
						else
						{
							// When no contact value is found, the entry is stored exactly as
							// typed.
							activity.database.insertRow("message_history_sent", "null,'"+activity.messageId+"','1','0','0','"+sqlText(contactList[i])+"','"+sendDate+"','"+sendTime+"'");
							activity.database.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(activity.database, "message_sent")+"','1','0','0','"+sqlText(contactList[i])+"','"+sendDate+"','"+sendTime+"'");
						}
					}
				}
				// The contact rows store the current text of the activity's static To field, not
				// the recipients string. This happens for both the old id and the copy.
				activity.database.insertRow("sms_email_contacts_sent", "null,'"+activity.messageId+"','"+sqlText(UpdateEmailScreenActivity.toText.getText().toString())+"','"+sendDate+"','"+sendTime+"'");
				activity.database.insertRow("sms_email_contacts_sent", "null,'"+AppUtils.getLastInsertedId(activity.database, "message_sent")+"','"+sqlText(UpdateEmailScreenActivity.toText.getText().toString())+"','"+sendDate+"','"+sendTime+"'");
				// The database is closed before scheduling, so sendEmail runs without this
				// listener's open handle.
				activity.database.close();
				AppUtils.showRedToast(activity, activity.getResources().getString(R.string.msg_save_text));
				// sendEmail gets the recipients string and sendDate/sendTime, not the date and
				// time written to message_sent.
				activity.sendEmail(activity,recipients, text,sendDate,sendTime,subject);
			}
			else
			{
				
				// repeat is split on single spaces. Element 0 is the count, parsed as an integer,
				// and element 1 is the unit name, so repeat needs at least two words.
				String[] repeatTxt = repeat.split(" ");
				String repeatDate="";
				String repeatTime="";
				    
					// The Calendar starts at the current instant. Only the date, hour and minute
					// are replaced, so seconds keep their current value, and the output strings do
					// not use them.
					Calendar calendar = Calendar.getInstance();
					String[] dateComponents = date.split("-");
					String[] timeComponents = time.split(":");
					
					calendar.set(Calendar.DATE, Integer.parseInt(dateComponents[0]));
					// Calendar months count from 0, so 1 is subtracted here and added back when
					// formatting.
					calendar.set(Calendar.MONTH, Integer.parseInt(dateComponents[1])-1);
					calendar.set(Calendar.YEAR, Integer.parseInt(dateComponents[2]));
					calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeComponents[0]));
					calendar.set(Calendar.MINUTE , Integer.parseInt(timeComponents[1]));
					// The unit name is resolved through the database to a type id. Ids 1 to 6 are
					// handled below; for any other id, repeatDate and repeatTime stay empty
					// strings.
					String reminderType=AppUtils.getReminderTypeId(activity, activity.database, repeatTxt[1]);
					
					if(reminderType.equals("1"))
					{
						// Type 1 adds the count in minutes, and Calendar rolls over days, months
						// and years as needed. For example, date 28-2-2023, time 23:50 and count
						// 15 give repeatDate 1-3-2023 and repeatTime 0:05.
						calendar.add(Calendar.MINUTE, Integer.parseInt(repeatTxt[0]));  
						// Day, month and hour are written without zero padding. Only the minute
						// gets a leading zero when it is below 10.
						repeatDate=calendar.get(Calendar.DATE)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.YEAR);
						String repeatMunit=""+calendar.get(Calendar.MINUTE);
						if(calendar.get(Calendar.MINUTE)<10)
						{
							repeatMunit="0"+calendar.get(Calendar.MINUTE);
						}
						repeatTime=calendar.get(Calendar.HOUR_OF_DAY)+":"+repeatMunit;
					}
					else if(reminderType.equals("2"))
					{
						// Type 2 adds the count in hours, with the same formatting as type 1.
						calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(repeatTxt[0]));  
						repeatDate=calendar.get(Calendar.DATE)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.YEAR);
						String repeatMunit=""+calendar.get(Calendar.MINUTE);
						if(calendar.get(Calendar.MINUTE)<10)
						{
							repeatMunit="0"+calendar.get(Calendar.MINUTE);
						}
						repeatTime=calendar.get(Calendar.HOUR_OF_DAY)+":"+repeatMunit;
					}
					else if(reminderType.equals("3"))
					{
						// Type 3 adds days as 24-hour steps. Because this adds hours, a
						// daylight-saving change between the two dates moves the local hour by
						// one.
						calendar.add(Calendar.HOUR_OF_DAY, (Integer.parseInt(repeatTxt[0])*24));  
						repeatDate=calendar.get(Calendar.DATE)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.YEAR);
						String repeatMunit=""+calendar.get(Calendar.MINUTE);
						if(calendar.get(Calendar.MINUTE)<10)
						{
							repeatMunit="0"+calendar.get(Calendar.MINUTE);
						}
						repeatTime=calendar.get(Calendar.HOUR_OF_DAY)+":"+repeatMunit;
					}
					else if(reminderType.equals("4"))
					{
						// Type 4 adds weeks as 7 times 24 hours.
						calendar.add(Calendar.HOUR_OF_DAY, ((Integer.parseInt(repeatTxt[0])*24)*7));  
						repeatDate=calendar.get(Calendar.DATE)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.YEAR);
						String repeatMunit=""+calendar.get(Calendar.MINUTE);
						if(calendar.get(Calendar.MINUTE)<10)
						{
							repeatMunit="0"+calendar.get(Calendar.MINUTE);
						}
						repeatTime=calendar.get(Calendar.HOUR_OF_DAY)+":"+repeatMunit;
					}
					else if(reminderType.equals("5"))
					{
						// Type 5 adds blocks of 30 days, not calendar months. For example, a count
						// of 1 from 31-1-2023 10:00 gives 2-3-2023, assuming no daylight-saving
						// change in between.
						calendar.add(Calendar.HOUR_OF_DAY, ((Integer.parseInt(repeatTxt[0])*24)*30));  
						repeatDate=calendar.get(Calendar.DATE)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.YEAR);
						String repeatMunit=""+calendar.get(Calendar.MINUTE);
						if(calendar.get(Calendar.MINUTE)<10)
						{
							repeatMunit="0"+calendar.get(Calendar.MINUTE);
						}
						repeatTime=calendar.get(Calendar.HOUR_OF_DAY)+":"+repeatMunit;
					}
					else if(reminderType.equals("6"))
					{
						// Type 6 adds 365-day blocks, so a leap day inside the span lands the
						// result one day before the same calendar date.
						calendar.add(Calendar.HOUR_OF_DAY, ((Integer.parseInt(repeatTxt[0])*24)*365));  
						repeatDate=calendar.get(Calendar.DATE)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.YEAR);
						String repeatMunit=""+calendar.get(Calendar.MINUTE);
						if(calendar.get(Calendar.MINUTE)<10)
						{
							repeatMunit="0"+calendar.get(Calendar.MINUTE);
						}
						repeatTime=calendar.get(Calendar.HOUR_OF_DAY)+":"+repeatMunit;
					}
					 // The is_one_tme rule is the same as in the no-repeat branch. Here
					 // reminder_status 1 marks a repeating message.
					 if(AppUtils.isDateTimeAfterNow(date, time))
					 {
						 activity.database.updateRows("message_sent","msgTitle='"+title.replaceAll("'", "''")+"', msgText='"+text.replaceAll("'", "''")+"', reminder_status='1',date='"+date+"',time='"+time+"',subject='"+subject.replaceAll("'", "''")+"',send_now='1',is_one_tme='1'", "id='"+activity.messageId+"'");
					 }
					 else
					 {
						 activity.database.updateRows("message_sent","msgTitle='"+title.replaceAll("'", "''")+"', msgText='"+text.replaceAll("'", "''")+"', reminder_status='1',date='"+date+"',time='"+time+"',subject='"+subject.replaceAll("'", "''")+"',send_now='1',is_one_tme='0'", "id='"+activity.messageId+"'");
					 }
					
					// This insert must come immediately before the reminder_sent insert, which
					// takes its last inserted id as the value reference.
					activity.database.insertRow("reminder_value", "null,'"+reminderType+"','"+repeatTxt[0]+"'");
					// Any earlier reminder for this message is replaced by one row holding the
					// newly computed date and time.
					activity.database.deleteRow("reminder_sent", "message_id", activity.messageId);
					activity.database.insertRow("reminder_sent", "null,'"+activity.messageId+"','"+repeatDate+"','"+repeatTime+"','"+reminderType+"','"+AppUtils.getLastInsertedId(activity.database, "reminder_value")+"'");
					activity.database.deleteRow("message_history_sent", "msg_id", activity.messageId);
					activity.database.deleteRow("sms_email_contacts_sent", "message_id", activity.messageId);
					
					// The same ordering rule applies as in the no-repeat branch: the copy must be
					// inserted before the recipient rows that read its id.
					activity.database.insertRow("message_sent","null,'"+title.replaceAll("'", "''")+"','"+text.replaceAll("'", "''")+"','1','"+"EMAIL"
							+"','"+AppUtils.getCurrentDate()+"','"+AppUtils.getCurrentTime()+"','1','NO','1','"+subject.replaceAll("'", "''")+"'");
				
					// Recipient handling matches the no-repeat branch. The only difference is the
					// order of the two inserts for a plain recipient.
					String[] contactList = recipients.split(";");
					for(int i=0;i<contactList.length;i++)
					{
						if(AppUtils.getGroupIdByName(activity.database, contactList[i])!=null)
						{
							String id=AppUtils.getGroupIdByName(activity.database, contactList[i]);
							Cursor groupCursor = activity.database.queryFirst("contact_group_details", "id,contact_id", "group_id='"+id+"'", "");
							
							if(groupCursor.getCount()>0)
							{
								for(int j=0;j<groupCursor.getCount();j++)
								{
									if(groupCursor.moveToPosition(j))
									{
										String countactId=groupCursor.getString(groupCursor.getColumnIndex("contact_id"));
										Cursor groupContactCur=activity.database.queryFirst("contact", "contact_email", "id='"+countactId+"'", "");
										if(groupContactCur.getCount()>0)
										{
											for(int k=0;k<groupContactCur.getCount();k++)
											{
												
												if(groupContactCur.moveToPosition(k))
												{
													String email=groupContactCur.getString(groupContactCur.getColumnIndex("contact_email"));	
													activity.database.insertRow("message_history_sent", "null,'"+activity.messageId+"','3','"+id+"','"+countactId+"','"+sqlText(email)+"','"+sendDate+"','"+sendTime+"'");
													activity.database.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(activity.database, "message_sent")+"','3','"+id+"','"+countactId+"','"+sqlText(email)+"','"+sendDate+"','"+sendTime+"'");
												}
											}
										}
										groupContactCur.close();
									}
									
								}
							}
							
							groupCursor.close();
							 	 
						}
						else
						{
							String number=AppUtils.getContactNumber(activity, contactList[i], "Email");
							if(!number.equalsIgnoreCase(""))
							{
								activity.database.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(activity.database, "message_sent")+"','1','0','0','"+sqlText(number)+"','"+sendDate+"','"+sendTime+"'");
								activity.database.insertRow("message_history_sent", "null,'"+activity.messageId+"','1','0','0','"+sqlText(number)+"','"+sendDate+"','"+sendTime+"'");
							}
							else
							{
								activity.database.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(activity.database, "message_sent")+"','1','0','0','"+sqlText(contactList[i])+"','"+sendDate+"','"+sendTime+"'");
								activity.database.insertRow("message_history_sent", "null,'"+activity.messageId+"','1','0','0','"+sqlText(contactList[i])+"','"+sendDate+"','"+sendTime+"'");
							}
							
						}
					}
					// As before, the To field's text is stored under both the old id and the
					// copy's id.
					activity.database.insertRow("sms_email_contacts_sent", "null,'"+activity.messageId+"','"+sqlText(UpdateEmailScreenActivity.toText.getText().toString())+"','"+sendDate+"','"+sendTime+"'");
					activity.database.insertRow("sms_email_contacts_sent", "null,'"+AppUtils.getLastInsertedId(activity.database, "message_sent")+"','"+sqlText(UpdateEmailScreenActivity.toText.getText().toString())+"','"+sendDate+"','"+sendTime+"'");
					// The database is closed before the toast and sendEmail, as in the no-repeat
					// branch.
					activity.database.close();
					
					AppUtils.showRedToast(activity, activity.getResources().getString(R.string.msg_save_text));
					activity.sendEmail(activity,recipients, text,sendDate,sendTime,subject);
			}
						
		}
	}
