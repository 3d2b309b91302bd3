/*
 * Loads up to 50 saved messages for MessageListScreenActivity in the background, choosing the
 * message, reminder, history and contact tables by listType. "Repeat" and "Complete" have their
 * own tables, while "Draft" and any other value use the base ones. For each message row it builds
 * a MessageTemplate from the reminder repeat text, the joined history details and the last contact
 * row, and appends it to the activity's messages list. Repeat and Complete lists are then
 * reordered by date and time, and MessageListUpdater shows the result. filter and includeAll are
 * only passed on to the adapter.
 */
package com.example.imessageapps;

import android.database.Cursor;
import android.os.AsyncTask;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.model.MessageTemplate;
import com.example.imessageapp.util.AppUtils;

public class MessageListLoadTask extends AsyncTask<Void, Void, Void>
{
	final MessageListScreenActivity activity;
	Cursor cursor;
	/**
	 * Stays false when the three-argument constructor is used.
	 */
	boolean includeAll;
	String filter;
	/**
	 * Must not be null, because every branch below calls listType.equals on it.
	 */
	String listType = "";
	public MessageListLoadTask(MessageListScreenActivity activity, String filter2,String listType2)
	{
		this.activity = activity;
		this.filter = filter2;
		this.listType = listType2;
	}

	public MessageListLoadTask(MessageListScreenActivity activity, String filter2,String listType2,boolean includeAll2)
	{
		this.activity = activity;
		this.filter = filter2;
		this.listType = listType2;
		this.includeAll = includeAll2;
	}


protected Void loadMessages(Void... unused)
	{
		activity.dbHelper.open();
		if(listType.equals("Draft"))
		{
		 // The order text "id DESC limit 50" keeps the 50 rows with the highest ids. Repeat keeps
		 // rows where reminder_status=1 or is_one_tme=1, Complete keeps rows where send_now=1, and
		 // the others take every row.
		 cursor = activity.dbHelper.queryFirst("message", "id, msgTitle,msgText, msgtype,reminder_status,date,time,send_now,subject, is_one_tme", "", "id DESC limit 50");
		}
		else if(listType.equals("Repeat"))
		{
			cursor = activity.dbHelper.queryFirst("message_repeat", "id, msgTitle,msgText, msgtype,reminder_status,date,time,send_now,subject, is_one_tme", "reminder_status=1 or is_one_tme=1", "id DESC limit 50");
		}
		else if(listType.equals("Complete"))
		{
			cursor = activity.dbHelper.queryFirst("message_sent", "id, msgTitle,msgText, msgtype,reminder_status,date,time,send_now,subject, is_one_tme", "send_now=1", "id DESC limit 50");
		}
		else
		{
			cursor = activity.dbHelper.queryFirst("message", "id, msgTitle,msgText, msgtype,reminder_status,date,time,send_now,subject, is_one_tme", "", "id DESC limit 50");
		}

		// Templates are only appended to activity.messages. Nothing here clears it, so any earlier
		// entries stay and take part in the sort below.
		if (cursor.getCount() > 0)
		{
			for (int i = 0; i < cursor.getCount(); i++)
			{
				if (cursor.moveToPosition(i))
				{
					// One template per message row, filled from this row and from the reminder,
					// history and contact tables.
					MessageTemplate template = new MessageTemplate();
					
					String id = cursor.getString(cursor.getColumnIndex("id"));
					String msgText = cursor.getString(cursor.getColumnIndex("msgText"));
					String reminderStatus = cursor.getString(cursor.getColumnIndex("reminder_status"));
					String messageDate = cursor.getString(cursor.getColumnIndex("date"));
					String messageTime = cursor.getString(cursor.getColumnIndex("time"));
					String sendNow = cursor.getString(cursor.getColumnIndex("send_now"));
					String messageType = cursor.getString(cursor.getColumnIndex("msgtype"));
					String title = cursor.getString(cursor.getColumnIndex("msgTitle"));
					String subject = cursor.getString(cursor.getColumnIndex("subject"));
					String isOneTimeString = cursor.getString(cursor.getColumnIndex("is_one_tme"));
					
					// The shown date and time start as the message's own date and time. The reminder
					// loop below replaces them with the reminder's date and time unless is_one_tme
					// is "1".
					template.setShownDate(messageDate);
					template.setShownTime(messageTime);
					
					// Only the text "1", ignoring case, counts as a reminder. Any other status
					// gets no_repeat_text and skips the reminder query.
					if (cursor.getString(cursor.getColumnIndex("reminder_status")).equalsIgnoreCase("1"))
					{
						// Each list type reads its reminders from its own table, keyed by this
						// message's id.
						Cursor reminderCursor = null;
						if(listType.equals("Draft"))
						{
						 reminderCursor = activity.dbHelper.queryFirst("reminder", "id, updated_date, updated_time, reminder_type_id, reminder_val_id", "message_id='"+ id +"'", "");
						}
						else if(listType.equals("Repeat"))
						{
							reminderCursor = activity.dbHelper.queryFirst("reminder_repeat", "id, updated_date, updated_time, reminder_type_id, reminder_val_id", "message_id='"+ id +"'", "");
						}
						else if(listType.equals("Complete"))
						{
							reminderCursor = activity.dbHelper.queryFirst("reminder_sent", "id, updated_date, updated_time, reminder_type_id, reminder_val_id", "message_id='"+ id +"'", "");
						}
						else
						{
							reminderCursor = activity.dbHelper.queryFirst("reminder", "id, updated_date, updated_time, reminder_type_id, reminder_val_id", "message_id='"+ id +"'", "");
						}
						// With several reminder rows, the last row decides the shown date and time
						// and the repeat text.
						if (reminderCursor.getCount() > 0)
						{
							for (int x = 0; x < reminderCursor.getCount(); x++)
							{
								if (reminderCursor.moveToPosition(x))
								{
									String reminderTypeId = reminderCursor.getString(reminderCursor.getColumnIndex("reminder_type_id"));
									String reminderValId = reminderCursor.getString(reminderCursor.getColumnIndex("reminder_val_id"));
									String reminderDate = reminderCursor.getString(reminderCursor.getColumnIndex("updated_date"));
									String reminderTime = reminderCursor.getString(reminderCursor.getColumnIndex("updated_time"));
									if(isOneTimeString.equalsIgnoreCase("1"))
									{
										template.setShownDate(messageDate);
										template.setShownTime(messageTime);
									}
									else
									{
									 template.setShownDate(reminderDate);
									 template.setShownTime(reminderTime);
									}
									// reminder_type_id 1 to 6 picks the unit text appended after
									// the looked-up value. For example, value "5" with type 2
									// gives "5 " plus the hour_val text. Any other id leaves
									// the repeat text unset.
									if(reminderTypeId.equals("1"))
									{
										template.setRepeatText(AppUtils.getReminderValue(activity.dbHelper, reminderValId) + " " + activity.getResources().getString(R.string.minute_val));
									}
									else if(reminderTypeId.equals("2"))
									{
										template.setRepeatText(AppUtils.getReminderValue(activity.dbHelper, reminderValId) + " " + activity.getResources().getString(R.string.hour_val));
									}
									else if(reminderTypeId.equals("3"))
									{
										template.setRepeatText(AppUtils.getReminderValue(activity.dbHelper, reminderValId) + " " + activity.getResources().getString(R.string.day_val));
									}
									else if(reminderTypeId.equals("4"))
									{
										template.setRepeatText(AppUtils.getReminderValue(activity.dbHelper, reminderValId) + " " + activity.getResources().getString(R.string.day_week));
									}
									else if(reminderTypeId.equals("5"))
									{
										template.setRepeatText(AppUtils.getReminderValue(activity.dbHelper, reminderValId) + " " + activity.getResources().getString(R.string.day_month));
									}
									else if(reminderTypeId.equals("6"))
									{
										template.setRepeatText(AppUtils.getReminderValue(activity.dbHelper, reminderValId) + " " + activity.getResources().getString(R.string.day_year));
									}
								}
							}
						}
						// Closed whether or not any reminder row was found.
						reminderCursor.close();
					}
					else
					{
						template.setRepeatText(activity.getResources().getString(R.string.no_repeat_text));
					}
					String contactDetail="";
					
					Cursor historyCursor=null;
					// History rows come from the list type's own history table, keyed by msg_id.
					if(listType.equals("Draft"))
					{
						historyCursor = activity.dbHelper.queryFirst("message_history", "id, contact_detail", "msg_id='" + id + "'", "");
					}
					else if(listType.equals("Repeat"))
					{
						historyCursor = activity.dbHelper.queryFirst("message_history_repeat", "id, contact_detail", "msg_id='" + id + "'", "");
					}
					else if(listType.equals("Complete"))
					{
						historyCursor = activity.dbHelper.queryFirst("message_history_sent", "id, contact_detail", "msg_id='" + id + "'", "");
					}
					else
					{
						historyCursor = activity.dbHelper.queryFirst("message_history", "id, contact_detail", "msg_id='" + id + "'", "");
					}
					StringBuilder stringBuilder = new StringBuilder();

					// Contact details are joined with a trailing ";". Rows "a" and "b" give
					// "a;b;", and no rows gives "". The joined string is stored with setContactDetails.
					if(historyCursor.getCount()>0)
					{
						for (int y = 0; y < historyCursor.getCount(); y++)
						{
							if (historyCursor.moveToPosition(y))
							{
								contactDetail=historyCursor.getString(historyCursor.getColumnIndex("contact_detail"));
								stringBuilder.append(contactDetail + ";");
							}
						}
					}
					String records = stringBuilder.toString();
					
					historyCursor.close();
					
					//Get the contact details based on the message id
                    Cursor emailCursor=null;
					// The recipient, cc and bcc columns come from the list type's own contact
					// table, keyed by message_id.
					if(listType.equals("Draft"))
					{
					 emailCursor = activity.dbHelper.queryFirst("sms_email_contacts", "id, contact_name, cc_contact, bcc_contact", "message_id='" + id + "'", "");
					}
					else if(listType.equals("Repeat"))
					{
						emailCursor = activity.dbHelper.queryFirst("sms_email_contacts_repeat", "id, contact_name, cc_contact, bcc_contact", "message_id='" + id + "'", "");
					}
					else if(listType.equals("Complete"))
					{
						emailCursor = activity.dbHelper.queryFirst("sms_email_contacts_sent", "id, contact_name, cc_contact, bcc_contact", "message_id='" + id + "'", "");
					}
					else
					{
						emailCursor = activity.dbHelper.queryFirst("sms_email_contacts", "id, contact_name, cc_contact, bcc_contact", "message_id='" + id + "'", "");
					}
					// When several contact rows exist, only the last one stays in recipients,
					// cc and bcc.
					if(emailCursor.getCount()>0)
					{
						for (int f = 0; f < emailCursor.getCount(); f++)
						{
							if(emailCursor.moveToPosition(f))
							{
								String contact_name=emailCursor.getString(emailCursor.getColumnIndex("contact_name"));//Contact Name of to/sms
								String cc_contacts=emailCursor.getString(emailCursor.getColumnIndex("cc_contact"));//contact name of CC
								String bcc_contacts=emailCursor.getString(emailCursor.getColumnIndex("bcc_contact"));//Contact name of bcc 
								
								template.setRecipients(contact_name);
								template.setCc(cc_contacts);
								template.setBcc(bcc_contacts);
							}
						}
					}
					emailCursor.close();
					
					template.setId(id);
					template.setText(msgText);
					// These flags are true only for "1", ignoring case; "0", "" or any other text
					// gives false.
					template.setReminderSet(reminderStatus.equalsIgnoreCase("1"));
					template.setDate(messageDate);
					template.setSendNow(sendNow.equalsIgnoreCase("1"));
					template.setTime(messageTime);
					template.setMessageType(messageType);
					template.setContactDetails(records);
					template.setTitle(title);
					template.setSubject(subject);
					
					activity.messages.add(template);					
				}
			}
		}
		cursor.close();
		// The helper is closed before sorting; the sort below reads only template fields.
		activity.dbHelper.close();
		// Repeat entries are reordered by their shown date and time. This comparison loop
		// runs over every pair, so 50 rows mean 2500 AppUtils calls. The order follows
		// isFirstDateTimeBeforeSecond.
		if(listType.equals("Repeat"))
		{
			for(int w=0;w<activity.messages.size();w++)
			{
			  for(int z=0;z<activity.messages.size();z++)
			  {
				  // Swaps whenever entry w comes before entry z, using the shown date and time,
				  // which may come from a reminder. If the helper is a strict before test, this
				  // pass over all pairs leaves the earliest entry first.
				  if(AppUtils.isFirstDateTimeBeforeSecond(activity.messages.get(w).getShownDate(), activity.messages.get(w).getShownTime(), activity.messages.get(z).getShownDate(), activity.messages.get(z).getShownTime()))
				  {
					  MessageTemplate template = activity.messages.get(w);
					  activity.messages.set(w, activity.messages.get(z));
					  activity.messages.set(z, template);
				  }
			  }
			}
		}
		// Complete entries are ordered by their own date and time using
		// isFirstDateTimeAfterSecond.
		if(listType.equals("Complete"))
		{
			for(int w=0;w<activity.messages.size();w++)
			{
			  for(int z=0;z<activity.messages.size();z++)
			  {
				  // The same swap loop with an after test leaves the latest entry first if that
				  // test is strict. It compares the message's own date and time, not the shown
				  // ones.
				  if(AppUtils.isFirstDateTimeAfterSecond(activity.messages.get(w).getDate(), activity.messages.get(w).getTime(), activity.messages.get(z).getDate(), activity.messages.get(z).getTime()))
				  {
					  MessageTemplate template = activity.messages.get(w);
					  activity.messages.set(w, activity.messages.get(z));
					  activity.messages.set(z, template);
				  }
			  }
			}
		}
		return null;
	}
	/**
	 * Called from onPostExecute, which already runs on the UI thread, so MessageListUpdater runs
	 * immediately.
	 */
	protected void publishResults(Void unused)
	{
		super.onPostExecute(unused);
		activity.runOnUiThread(new MessageListUpdater(this));
  }
    @Override
	protected Void doInBackground(Void... unused)
	{
		return loadMessages(unused);
	}
     @Override
    protected void onPostExecute(Void unused)
    {
      publishResults(unused);
     }
     @Override
     protected void onPreExecute()
     {
      super.onPreExecute();
      // progressDialog is used without a null check, so the activity must create it before
      // execute().
      activity.progressDialog.setMessage(activity.getResources().getString(R.string.loading));
      activity.progressDialog.show();
     }
}
