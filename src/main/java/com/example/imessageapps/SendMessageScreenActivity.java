/*
 * Shows a confirmation screen for one stored message and, once the user confirms, records it as
 * sent in the local database and hands it to an SMS app or an email app. onCreate copies the
 * message details from the launching intent into fields. onClick then updates the repeat tables,
 * copies the message row and its reminder, history and contact rows into the matching sent tables,
 * and starts the SMS or email intent. sendEmail expands group names into member addresses before
 * it builds the email intent. When the SMS or email activity returns, onActivityResult restarts
 * ReminderService and closes the screen.
 */
package com.example.imessageapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evvirix.store.AnalyticsSession;
import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.adapter.DatabaseManager;
import com.example.imessageapp.config.AppConstants;
import com.example.imessageapp.util.AppUtils;
import com.example.imessageapps.service.ReminderService;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds one message's details in string fields, filled from the intent in onCreate and read by
 * onClick and sendEmail. The send button therefore depends on onCreate having run with the right
 * extras. The activity listens to its own buttons and tells them apart by view id.
 */
public class SendMessageScreenActivity extends Activity implements View.OnClickListener {
	
	/**
	 * The header and prompt text are chosen in onCreate according to msgType, so the same layout
	 * serves both SMS and email.
	 */
	TextView headerText;
	TextView sendText;
	Button sendButton;
	Button cancelButton;
	
	/**
	 * Created in onCreate but not opened there. Each send path in onClick opens it and closes it
	 * again before launching another activity.
	 */
	DatabaseManager dbHelper;
	
	/**
	 * Only a case-insensitive "SMS" selects the SMS path in onClick. Any other value, including
	 * the empty default when no extras arrive, takes the email path.
	 */
	String msgType = "";
	/**
	 * Used in the WHERE clauses that select the message_repeat row. It always passes through
	 * escapeQuotes, so an id that contains a quote still forms a valid literal.
	 */
	String messageId = "";
	String msgTitle = "";
	String msgText = "";
	String updatedDate = "";
	String updatedTime = "";
	String sendingOption = "";
	String groupId = "";
	String contactId = "";
	/**
	 * A semicolon-separated recipient list. The SMS path removes its last character before it
	 * builds the smsto: URI, and the email path passes it whole to sendEmail, which splits it.
	 */
	String contactDetail = "";
	/**
	 * Semicolon-separated lists for copy and blind copy. An empty string keeps the matching extra
	 * off the email intent.
	 */
	String ccEmail = "";
	String bccEmail = "";
	/**
	 * Stays null when the intent has no reminderId extra, because getStringExtra returns null for
	 * a missing key. That null is what selects the branches without reminder updates in onClick.
	 */
	String reminderId = "";
	String reminderType = "";
	/**
	 * reminderValue is a count, and reminderTypeId (codes "1" to "6") picks the unit it is
	 * multiplied into when the next reminder time is computed.
	 */
	String reminderValue = "";
	String reminderTypeId = "";
	
	/**
	 * Filled only when the intent carries a subjectText extra, and read only by sendEmail as the
	 * email subject.
	 */
	String subjectText = "";
	
	// Doubles single quotes so the value can sit inside an SQL string literal
	private static String escapeQuotes(String value)
	{
		// Null passes through as null. For example, "Bob's note" becomes "Bob''s note", which SQL
		// reads back as the original text inside single quotes.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Turns three semicolon-separated recipient strings into address arrays and opens an email
	 * chooser with them. A token that names a contact group becomes the email of every member, and
	 * any other token is used directly or resolved through AppUtils. The result comes back to
	 * onActivityResult with request code 2. addresses, cc and bcc are dereferenced by split, so
	 * they must be non-null.
	 */
	public void sendEmail(Context context, String addresses, String openParagraph,  String cc, String bcc)
	{
		ArrayList<String> to = new ArrayList<String>();
		ArrayList<String> ccArray = new ArrayList<String>();
		ArrayList<String> bccArray = new ArrayList<String>();		
		// A local DatabaseManager that shadows the field of the same name. It is opened here for
		// the group lookups and closed before the chooser starts.
		DatabaseManager dbHelper = new DatabaseManager(context);		
		dbHelper.open();
		
		String[] contactIdArray = addresses.split(";");	
		
		String[] contactIdSecondArray = cc.split(";");
		
		String[] contactIdThirdArray = bcc.split(";");
	    
	    // Each "to" token is first tested as a group name. A non-null group id means the token is
	    // expanded into member emails rather than added itself.
	    for(int i=0; i<contactIdArray.length;i++)
		{					
			if(AppUtils.getGroupIdByName(dbHelper, contactIdArray[i]) != null)
			{
				// The group id is looked up a second time to build this query. It returns one
				// contact_group_details row per member, and each row's contact_id is resolved
				// below.
				Cursor checkBoxGroupCursor = dbHelper.queryFirst("contact_group_details",
		                  "id, contact_id",
		                  "group_id='"+ AppUtils.getGroupIdByName(dbHelper, contactIdArray[i])+"'", "");
				if(checkBoxGroupCursor.getCount() > 0)
				{					
		            for (int k = 0; k < checkBoxGroupCursor.getCount(); k++) {
		              if (checkBoxGroupCursor.moveToPosition(k)) {
		            	  // Reads the contact row whose id matches this member's contact_id. Every
		            	  // matching row adds its contact_email to the list.
		            	  Cursor contactGroupCursor = dbHelper.queryFirst("contact",
				                  "id, contact_email",
				                  "id='"+ checkBoxGroupCursor.getString(checkBoxGroupCursor.getColumnIndex("contact_id"))+"'", "");		              
				              if(contactGroupCursor.getCount() > 0)
				              {   	  
				                  for (int l = 0; l < contactGroupCursor.getCount(); l++) {
				                      if (contactGroupCursor.moveToPosition(l)) {				                    	  				                          
				                    	 to.add(contactGroupCursor.getString(contactGroupCursor.getColumnIndex("contact_email")));
				                      }
				                  }
				              }
				              // The inner cursor is closed after each member, so one cursor per
				              // member is never left open while the outer loop goes on.
				              contactGroupCursor.close();    
		              }
		            }  

				}
				// Closed whether or not the group had members, since getCount is only checked
				// inside the group branch.
				checkBoxGroupCursor.close();
			}
			else{
				
				// Unlike cc and bcc, a plain "to" token is added verbatim, with no contact lookup,
				// so it must already be an address.
				to.add(contactIdArray[i]);
			}				
		}
		
		// Expands the cc tokens the same way as the "to" tokens. The only difference is the
		// contact fallback for non-group names below.
		for(int i=0; i<contactIdSecondArray.length;i++)
		{					
			if(AppUtils.getGroupIdByName(dbHelper, contactIdSecondArray[i]) != null)
			{
				// Same membership query as for the "to" list, but keyed by the group of the
				// current cc token.
				Cursor checkBoxGroupCursor = dbHelper.queryFirst("contact_group_details",
		                  "id, contact_id",
		                  "group_id='"+ AppUtils.getGroupIdByName(dbHelper, contactIdSecondArray[i])+"'", "");
				if(checkBoxGroupCursor.getCount() > 0)
				{					
		            for (int k = 0; k < checkBoxGroupCursor.getCount(); k++) {
		              if (checkBoxGroupCursor.moveToPosition(k)) {
		            	  Cursor contactGroupCursor = dbHelper.queryFirst("contact",
				                  "id, contact_email",
				                  "id='"+ checkBoxGroupCursor.getString(checkBoxGroupCursor.getColumnIndex("contact_id"))+"'", "");		              
				              if(contactGroupCursor.getCount() > 0)
				              {   	  
				                  for (int l = 0; l < contactGroupCursor.getCount(); l++) {
				                      if (contactGroupCursor.moveToPosition(l)) {				                    	  				                          
				                    	  ccArray.add(contactGroupCursor.getString(contactGroupCursor.getColumnIndex("contact_email")));
				                      }
				                  }
				              }
				              contactGroupCursor.close();    
		              }
		            }  
				}
				// Closed after the members of this cc group have been added.
				checkBoxGroupCursor.close();
			}
			else{
				// Picked contacts are stored by name: their address is sent, or the text when none is found.
				String conEmail=AppUtils.getContactNumber(context,contactIdSecondArray[i],"Email");
				ccArray.add(!conEmail.equalsIgnoreCase("")? conEmail : contactIdSecondArray[i]);
			}				
		}
		
		// The bcc tokens get the same group expansion and contact fallback as cc.
		for(int i=0; i<contactIdThirdArray.length;i++)
		{					
			if(AppUtils.getGroupIdByName(dbHelper, contactIdThirdArray[i]) != null)
			{
				Cursor checkBoxGroupCursor = dbHelper.queryFirst("contact_group_details",
		                  "id, contact_id",
		                  "group_id='"+ AppUtils.getGroupIdByName(dbHelper, contactIdThirdArray[i])+"'", "");
				if(checkBoxGroupCursor.getCount() > 0)
				{					
		            for (int k = 0; k < checkBoxGroupCursor.getCount(); k++) {
		              if (checkBoxGroupCursor.moveToPosition(k)) {
		            	  Cursor contactGroupCursor = dbHelper.queryFirst("contact",
				                  "id, contact_email",
				                  "id='"+ checkBoxGroupCursor.getString(checkBoxGroupCursor.getColumnIndex("contact_id"))+"'", "");		              
				              if(contactGroupCursor.getCount() > 0)
				              {   	  
				                  for (int l = 0; l < contactGroupCursor.getCount(); l++) {
				                      if (contactGroupCursor.moveToPosition(l)) {				                    	  				                          
				                    	  bccArray.add(contactGroupCursor.getString(contactGroupCursor.getColumnIndex("contact_email")));
				                      }
				                  }
				              }
				              contactGroupCursor.close();    
		              }
		            }  
				}
				// Closed after the members of this bcc group have been added.
				checkBoxGroupCursor.close();
			}
			else{
				// Picked contacts are stored by name: their address is sent, or the text when none is found.
				String conEmail=AppUtils.getContactNumber(context,contactIdThirdArray[i],"Email");
				bccArray.add(!conEmail.equalsIgnoreCase("")? conEmail : contactIdThirdArray[i]);
			}				
		}
		 // AppUtils.removeDuplicates runs on each list on its own, so the same address can still
		 // appear in both to and cc.
		 to = AppUtils.removeDuplicates(to);
		 ccArray = AppUtils.removeDuplicates(ccArray);
		 bccArray = AppUtils.removeDuplicates(bccArray);
		 // Intent.EXTRA_EMAIL, EXTRA_CC and EXTRA_BCC take String arrays, so each list is copied
		 // into an array of the same size.
		 String[] toArray = new String[to.size()];
		 for(int i = 0; i < to.size(); i++)
		 {
			 toArray[i] = to.get(i);			 
		 }
		 
		 String[] ccArray1 = new String[ccArray.size()];
		 for(int i = 0; i < ccArray.size(); i++)
		 {
			 ccArray1[i] = ccArray.get(i);			 
		 }
		 
		 String[] bccArray1 = new String[bccArray.size()];
		 for(int i = 0; i < bccArray.size(); i++)
		 {
			 bccArray1[i] = bccArray.get(i);			 
		 }	
		
		// The database is closed before the chooser opens, because nothing after this point reads
		// from it.
		dbHelper.close();
        Intent sendEmail = new Intent(Intent.ACTION_SEND);
        sendEmail.setType("plain/text");
        // Recipients from groups and direct entries arrive together in one array, in the order the
        // tokens were processed.
        sendEmail.putExtra(Intent.EXTRA_EMAIL, toArray);
        // The check is on the original strings, not the arrays. An empty cc still splits into one
        // empty token and yields a one-element array, so without this test an empty CC entry would
        // be attached.
        if(!cc.equalsIgnoreCase(""))
            sendEmail.putExtra(android.content.Intent.EXTRA_CC, ccArray1);
        if(!bcc.equalsIgnoreCase(""))
            sendEmail.putExtra(android.content.Intent.EXTRA_BCC, bccArray1);
        // The subject comes from the subjectText field, not from a parameter, so it stays empty
        // unless onCreate received that extra.
        sendEmail.putExtra(Intent.EXTRA_SUBJECT, subjectText);
        sendEmail.putExtra(Intent.EXTRA_TEXT, openParagraph);                    
        // Request code 2 marks the email chooser for onActivityResult. The chooser title comes
        // from the send_email_text string resource.
        startActivityForResult(Intent.createChooser(sendEmail,getResources().getString(R.string.send_email_text)), 2);
		
	}
	
	/**
	 * Handles the return from the SMS app (request code 1) and the email chooser (request code 2).
	 * Results with other request codes do nothing here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);

	  // All four result-code branches run identical code. Sent, cancelled, first-user and any
	  // other result all restart ReminderService and close the screen.
	  if (resultCode == RESULT_OK) {
	    switch (requestCode) {
	    case (1): {
	    	// Stopping and then starting the service means it runs again after onClick has
	    	// rewritten the message and reminder rows.
	    	stopService(new Intent(this,ReminderService.class));
			startService(new Intent(this,ReminderService.class));
			// Closes the confirmation screen once the external app returns, so the user is not
			// sent back to it.
			finish();	    	
	      break;
	    }    
	    case (2): 
	    {
	    	stopService(new Intent(this,ReminderService.class));
			startService(new Intent(this,ReminderService.class));
			finish();
	      break;
	    }
	    }
	  } else if (resultCode == RESULT_CANCELED) {
	    
		  // A cancelled SMS or email is handled exactly like a sent one. The database rows marked
		  // as sent in onClick are not rolled back.
		  switch (requestCode) {
		    case (1): {
		    	stopService(new Intent(this,ReminderService.class));
				startService(new Intent(this,ReminderService.class));
				finish();
		      break;
		    }
		    case (2): {
		    	stopService(new Intent(this,ReminderService.class));
				startService(new Intent(this,ReminderService.class));
				finish();
		      break;
		    }
		    }
	  } else if (resultCode == RESULT_FIRST_USER) {
	    
		  // RESULT_FIRST_USER gets the same restart-and-finish handling as the other codes.
		  switch (requestCode) {
		    case (1): {
		    	stopService(new Intent(this,ReminderService.class));
				startService(new Intent(this,ReminderService.class));
				finish();
		      break;
		    }
		    case (2): {
		    	stopService(new Intent(this,ReminderService.class));
				startService(new Intent(this,ReminderService.class));
				finish();
		      break;
		    }
		    }
	  }
	   else {
		   // Any other result code, such as a custom one, still restarts the service for request
		   // codes 1 and 2.
		   switch (requestCode) {
		    case (1): {
		    	stopService(new Intent(this,ReminderService.class));
				startService(new Intent(this,ReminderService.class));
				finish();
		      break;
		    }
		    case (2): {
		    	stopService(new Intent(this,ReminderService.class));
				startService(new Intent(this,ReminderService.class));
				finish();
		      break;
		    }
		    }
	  }

	}
	
	/**
	 * Send runs the path for msgType. SMS has two branches, with or without a reminder. Email
	 * first checks the network and the mail client, then has the same two branches. Cancel only
	 * closes the screen.
	 */
	@Override
	public void onClick(View view) {
		
		switch(view.getId())
		{
		case R.id.sendBtn:
			// Case-insensitive, so "sms" and "SMS" both take this branch.
			if(msgType.equalsIgnoreCase("SMS"))
			{
				// A non-null reminderId means the reminder row gets a new due date and time before
				// the message is copied.
				if(!(reminderId == null))
				{
					// Opened on the field dbHelper and closed again just before the SMS intent
					// starts.
					dbHelper.open();
					
					// These locals shadow the fields of the same name, so the values that came
					// from the intent stay untouched. The new values go only to reminder_repeat.
					String updatedDate = "";
					String updatedTime = "";
					
					// create a Calendar object
	                Calendar calendar = Calendar.getInstance();
	                // Code "1" counts in minutes. With reminderValue "45", a press at 9:30 gives
	                // 10:15.
	                if(reminderTypeId.equals("1"))
	                {
	                	// reminderValue must parse as an int, and reminderTypeId must be non-null,
	                	// whenever reminderId is set.
	                	calendar.add(Calendar.MINUTE, Integer.parseInt(reminderValue));
	                	
		        		// Calendar.MONTH is zero-based, hence the +1. Day and month are not
		        		// zero-padded, so the fifth day of the third month gives "5-3-" followed
		        		// by the four-digit year.
		        		updatedDate = ""+calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar.get
			                    (Calendar.MONTH)+1) + "-" + calendar.get(Calendar.YEAR);
				    	
					    // Only the minute is zero-padded. Hour 9 with minute 7 gives "9:07", and
					    // hour 14 with minute 30 gives "14:30".
					    String minuteString = "";
					    if(calendar.get(Calendar.MINUTE) < 10)
					    	minuteString = "0"+calendar.get(Calendar.MINUTE) ;
					    else
					    	minuteString =""+calendar.get(Calendar.MINUTE) ;
					    
				    	updatedTime = ""+calendar.get(Calendar.HOUR_OF_DAY) + ":" +
				    			minuteString ;
	                }
	                else if(reminderTypeId.equals("2"))
	                {
	                	// Code "2" counts in hours. A value of "3" moves the time forward three
	                	// hours and rolls into the next day when needed.
	                	calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(reminderValue));
	                	
		        		updatedDate = ""+calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar.get
			                    (Calendar.MONTH)+1) + "-" + calendar.get(Calendar.YEAR);
				    	
					    String minuteString = "";
					    if(calendar.get(Calendar.MINUTE) < 10)
					    	minuteString = "0"+calendar.get(Calendar.MINUTE) ;
					    else
					    	minuteString =""+calendar.get(Calendar.MINUTE) ;
					    
				    	updatedTime = ""+calendar.get(Calendar.HOUR_OF_DAY) + ":" +
				    			minuteString ;
	                }
	                else if(reminderTypeId.equals("3"))
	                {
	                	// Code "3" counts in days, as 24-hour steps. A value of "2" adds 48 hours.
	                	calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(reminderValue)*24);
	                	
		        		updatedDate = ""+calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar.get
			                    (Calendar.MONTH)+1) + "-" + calendar.get(Calendar.YEAR);
				    	
					    String minuteString = "";
					    if(calendar.get(Calendar.MINUTE) < 10)
					    	minuteString = "0"+calendar.get(Calendar.MINUTE) ;
					    else
					    	minuteString =""+calendar.get(Calendar.MINUTE) ;
					    
				    	updatedTime = ""+calendar.get(Calendar.HOUR_OF_DAY) + ":" +
				    			minuteString ;
	                }
	                else if(reminderTypeId.equals("4"))
	                {
	                	// Code "4" counts in weeks. A value of "1" adds 24*7 = 168 hours.
	                	calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(reminderValue)*24*7);
	                	
		        		updatedDate = ""+calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar
		        				.get
			                    (Calendar.MONTH)+1) + "-" + calendar.get(Calendar.YEAR);
				    	
					    String minuteString = "";
					    if(calendar.get(Calendar.MINUTE) < 10)
					    	minuteString = "0"+calendar.get(Calendar.MINUTE) ;
					    else
					    	minuteString =""+calendar.get(Calendar.MINUTE) ;
					    
				    	updatedTime = ""+calendar.get(Calendar.HOUR_OF_DAY) + ":" +
				    			minuteString ;
	                }
	                else if(reminderTypeId.equals("5"))
	                {
	                	// Code "5" uses fixed 30-day steps, not calendar months. A value of "1"
	                	// adds 720 hours.
	                	calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(reminderValue)*24*30);
	                	
		        		updatedDate = ""+calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar
		        				.get
			                    (Calendar.MONTH)+1) + "-" + calendar.get(Calendar.YEAR);
				    	
					    String minuteString = "";
					    if(calendar.get(Calendar.MINUTE) < 10)
					    	minuteString = "0"+calendar.get(Calendar.MINUTE) ;
					    else
					    	minuteString =""+calendar.get(Calendar.MINUTE) ;
					    
				    	updatedTime = ""+calendar.get(Calendar.HOUR_OF_DAY) + ":" +
				    			minuteString ;
	                }
	                else if(reminderTypeId.equals("6"))
	                {
	                	// Code "6" uses fixed 365-day steps, so a value of "1" adds 8760 hours
	                	// whatever the length of the year.
	                	calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(reminderValue)*24*365);
	                	
		        		updatedDate = ""+calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar
		        				.get
			                    (Calendar.MONTH)+1) + "-" + calendar.get(Calendar.YEAR);
				    	
					    String minuteString = "";
					    if(calendar.get(Calendar.MINUTE) < 10)
					    	minuteString = "0"+calendar.get(Calendar.MINUTE) ;
					    else
					    	minuteString =""+calendar.get(Calendar.MINUTE) ;
					    
				    	updatedTime = ""+calendar.get(Calendar.HOUR_OF_DAY) + ":" +
				    			minuteString ;
	                }
				
				// Flags the stored message with send_now=1 and is_one_tme=0 before it is copied
				// into message_sent.
				dbHelper.updateRows("message_repeat", "send_now=1, is_one_tme=0",
					    "id='" + escapeQuotes(messageId) + "'");
				
				// Stores the next due date and time on this reminder. If reminderTypeId matched
				// none of the codes, both are written as empty strings. This runs before the copy
				// below, so reminder_sent receives the new values.
				dbHelper.updateRows("reminder_repeat", "updated_date='"+updatedDate+"',updated_time='"+updatedTime+"'",
					    "id='" + escapeQuotes(reminderId) + "'");				
				
				// Re-reads the message row so that its stored title, text, type and subject go
				// into the sent record. If no row matches messageId, nothing is copied, but the
				// SMS app is still opened below.
				Cursor messageCursor = dbHelper.queryFirst("message_repeat",
			            "id ,msgTitle ,msgText ,reminder_status ,msgtype ,date ,time ,send_now ,group_detail ,is_one_tme, subject",
			            "id='" + escapeQuotes(messageId) + "'", "");
			        if(messageCursor.getCount()>0)
			        {
			            // messageId selects by id, so normally one row is visited. The loop would
			            // still copy each match in turn.
			            for (int i = 0; i < messageCursor.getCount(); i++) {
			              if(messageCursor.moveToPosition(i)) {			              
			            	  String id_sent = messageCursor.getString(messageCursor.getColumnIndex("id"));
					    	  
					    	  String title = messageCursor.getString(messageCursor.getColumnIndex("msgTitle"));
					    	  
					    	  String message = messageCursor.getString(messageCursor.getColumnIndex("msgText"));
					    	  
					    	  String type = messageCursor.getString(messageCursor.getColumnIndex("msgtype"));
					    	  
					    	  // The stored date and time are read but not kept. The sent copy
					    	  // takes the current date and time from AppUtils instead.
					    	  messageCursor.getString(messageCursor.getColumnIndex("date"));				    	 
					    	  
					    	  messageCursor.getString(messageCursor.getColumnIndex("time"));
					    	  
					    	  String subject = "";				        
					    	  subject = messageCursor.getString(messageCursor.getColumnIndex("subject"));
					    	  
					    	  // Builds a positional VALUES list that starts with null and ends
					    	  // with the escaped subject. The tenth value is '0' in the reminder
					    	  // branches and '1' in the branches without a reminder.
					    	  String insertedQuery = "null,'"+ escapeQuotes(title)+"','"+message.replaceAll("'", "''")+"','1','"+type+"','"+AppUtils.getCurrentDate()+"','"+ AppUtils.getCurrentTime()+"','1','NO','0','"+escapeQuotes(subject)+"'";
					    	  
					    	  // Must come before the three copy loops, because each of them links
					    	  // its rows to this new message_sent row.
					    	  dbHelper.insertRow("message_sent", insertedQuery);
					    	  

						        
						        // Copies every reminder of the original message, found by
						        // message_id, into reminder_sent.
						        Cursor reminderCursor = dbHelper.queryFirst("reminder_repeat",
						            "id, updated_date, updated_time, reminder_type_id, reminder_val_id",
						            "message_id='" + id_sent + "'", "");
						        if(reminderCursor.getCount() > 0)
						        {
						            for (int j = 0; j < reminderCursor.getCount(); j++) {
						              if(reminderCursor.moveToPosition(j)) {
						            	  String updated_date = "";
						            	  updated_date = reminderCursor.getString(reminderCursor.getColumnIndex("updated_date"));
						            	  String updated_time = "";
						            	  updated_time = reminderCursor.getString(reminderCursor.getColumnIndex("updated_time"));
						            	  String reminderTypeId = reminderCursor.getString(reminderCursor.getColumnIndex("reminder_type_id"));
						            	  String reminderValueId = reminderCursor.getString(reminderCursor.getColumnIndex("reminder_val_id"));
										  // AppUtils.getLastInsertedId is called again for each
										  // row, but only the message_sent insert above changes
										  // that table, so all copied rows point at the same sent
										  // message.
										  String reminderQuery = "null,'"+ AppUtils.getLastInsertedId(dbHelper, "message_sent")+"','"+updated_date+"','"+updated_time+"','"+reminderTypeId+"','"+reminderValueId+"'";
								    	  dbHelper.insertRow("reminder_sent", reminderQuery);					            	  
						              }
						            }
						        }
						        reminderCursor.close();
						        
						        // History rows are keyed by msg_id, not message_id, and are copied
						        // into message_history_sent with the new sent id.
						        Cursor messageHistoryCursor = dbHelper.queryFirst("message_history_repeat",
							            "id, sending_option, group_id,contact_id,contact_detail,ccEmail,bccEmail",
							            "msg_id='" + id_sent + "'", "");
							        if(messageHistoryCursor.getCount() > 0)
							        {
							            for (int j = 0; j < messageHistoryCursor.getCount(); j++) {
							              if(messageHistoryCursor.moveToPosition(j)) {
							            	  String sending_option = "";
							            	  sending_option = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("sending_option"));
							            	  
							            	  String group_id = "";
							            	  group_id = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("group_id"));
							            	  
							            	  String contact_id = "";
							            	  contact_id = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("contact_id"));
							            	  
							            	  String contact_detail = "";
							            	  contact_detail = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("contact_detail"));
							            	  
							            	  String ccEmail = "";
							            	  ccEmail = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("ccEmail"));
							            	  
							            	  String bccEmail = "";
							            	  bccEmail = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("bccEmail"));
							            	  
											  // Only the free-text columns contact_detail, ccEmail
											  // and bccEmail are quote-escaped. The option and id
											  // columns go in as read.
											  String reminderQuery = "null,'"+ AppUtils.getLastInsertedId(dbHelper, "message_sent")+"','"+sending_option+"','"+group_id+"','"+contact_id+"','"+escapeQuotes(contact_detail)+"','"+escapeQuotes(ccEmail)+"','"+escapeQuotes(bccEmail)+"'";
									    	  dbHelper.insertRow("message_history_sent", reminderQuery);					            	  
							              }
							            }
							        }
							        messageHistoryCursor.close();
							        
							        // The names of the recipient, copy and blind-copy contacts
							        // follow the message into sms_email_contacts_sent.
							        Cursor smsContactCursor = dbHelper.queryFirst("sms_email_contacts_repeat",
								            "id, contact_name, cc_contact,bcc_contact",
								            "message_id='" + id_sent + "'", "");
								        if(smsContactCursor.getCount() > 0)
								        {
								            for (int j = 0; j < smsContactCursor.getCount(); j++) {
								              if(smsContactCursor.moveToPosition(j)) {
								            	  String contactName = smsContactCursor.getString(smsContactCursor.getColumnIndex("contact_name"));
								            	  
								            	  String ccContactName = smsContactCursor.getString(smsContactCursor.getColumnIndex("cc_contact"));
								            	  
								            	  String bccContactName = smsContactCursor.getString(smsContactCursor.getColumnIndex("bcc_contact"));
								            	  
												  String smsEmailQuery = "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_sent")+"','"+escapeQuotes(contactName)+"','"+escapeQuotes(ccContactName)+"','"+escapeQuotes(bccContactName)+"'";
										    	  dbHelper.insertRow("sms_email_contacts_sent", smsEmailQuery);					            	  
								              }
								            }
								        }
								        smsContactCursor.close();
			            	  }
			              	}
			              } 
			        // Closed only after every row's child copies are done, since each child query
			        // uses that row's id.
			        messageCursor.close();
				
				// All writes are done before the SMS app takes over, so the sent tables are filled
				// even if the user cancels there.
				dbHelper.close();	
				
				// Drops the final character, for example "123;456;" becomes "123;456".
				// contactDetail therefore needs at least one character here.
				contactDetail = contactDetail.substring(0, contactDetail.length()-1);

				// smsto: with ACTION_SENDTO opens an SMS app addressed to these numbers, and
				// sms_body pre-fills the text.
				Uri smsUri = Uri.parse("smsto:"+contactDetail);
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
				smsIntent.putExtra("sms_body", msgText);
				// Request code 1 lets onActivityResult restart ReminderService and finish when the
				// SMS app returns.
				startActivityForResult(smsIntent, 1);
				}
				else
				{
					// No reminder: the message row is still flagged and copied, but
					// reminder_repeat keeps its dates.
					dbHelper.open();
					
					// The same flags as in the reminder branch, with no due-time update.
					dbHelper.updateRows("message_repeat", "send_now=1,is_one_tme=0",
						    "id='" + escapeQuotes(messageId) + "'");
					
					Cursor messageCursor = dbHelper.queryFirst("message_repeat",
				            "id ,msgTitle ,msgText ,reminder_status ,msgtype ,date ,time ,send_now ,group_detail ,is_one_tme, subject",
				            "id='" + escapeQuotes(messageId) + "'", "");
				        if(messageCursor.getCount()>0)
				        {
				            for (int i = 0; i < messageCursor.getCount(); i++) {
				              if(messageCursor.moveToPosition(i)) {			              
				            	  String id_sent = messageCursor.getString(messageCursor.getColumnIndex("id"));
						    	  
						    	  String title = messageCursor.getString(messageCursor.getColumnIndex("msgTitle"));
						    	  
						    	  String message = messageCursor.getString(messageCursor.getColumnIndex("msgText"));
						    	  
						    	  String type = messageCursor.getString(messageCursor.getColumnIndex("msgtype"));
						    	  
						    	  messageCursor.getString(messageCursor.getColumnIndex("date"));				    	 
						    	  
						    	  messageCursor.getString(messageCursor.getColumnIndex("time"));
						    	  
						    	  String subject = "";				        
						    	  subject = messageCursor.getString(messageCursor.getColumnIndex("subject"));
						    	  
						    	  // Same values as the reminder branch, except the tenth, which is
						    	  // '1' here.
						    	  String insertedQuery = "null,'"+ escapeQuotes(title)+"','"+message.replaceAll("'", "''")+"','1','"+type+"','"+AppUtils.getCurrentDate()+"','"+ AppUtils.getCurrentTime()+"','1','NO','1','"+escapeQuotes(subject)+"'";
						    	  
						    	  dbHelper.insertRow("message_sent", insertedQuery);
						    	  

							        
							        // Copies any reminder rows the message already has, even
							        // though none was rescheduled here.
							        Cursor reminderCursor = dbHelper.queryFirst("reminder_repeat",
							            "id, updated_date, updated_time, reminder_type_id, reminder_val_id",
							            "message_id='" + id_sent + "'", "");
							        if(reminderCursor.getCount() > 0)
							        {
							            for (int j = 0; j < reminderCursor.getCount(); j++) {
							              if(reminderCursor.moveToPosition(j)) {
							            	  String updated_date = "";
							            	  updated_date = reminderCursor.getString(reminderCursor.getColumnIndex("updated_date"));
							            	  String updated_time = "";
							            	  updated_time = reminderCursor.getString(reminderCursor.getColumnIndex("updated_time"));
							            	  String reminderTypeId = reminderCursor.getString(reminderCursor.getColumnIndex("reminder_type_id"));
							            	  String reminderValueId = reminderCursor.getString(reminderCursor.getColumnIndex("reminder_val_id"));
											  String reminderQuery = "null,'"+ AppUtils.getLastInsertedId(dbHelper, "message_sent")+"','"+updated_date+"','"+updated_time+"','"+reminderTypeId+"','"+reminderValueId+"'";
									    	  dbHelper.insertRow("reminder_sent", reminderQuery);					            	  
							              }
							            }
							        }
							        reminderCursor.close();
							        
							        Cursor messageHistoryCursor = dbHelper.queryFirst("message_history_repeat",
								            "id, sending_option, group_id,contact_id,contact_detail,ccEmail,bccEmail",
								            "msg_id='" + id_sent + "'", "");
								        if(messageHistoryCursor.getCount() > 0)
								        {
								            for (int j = 0; j < messageHistoryCursor.getCount(); j++) {
								              if(messageHistoryCursor.moveToPosition(j)) {
								            	  String sending_option = "";
								            	  sending_option = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("sending_option"));
								            	  
								            	  String group_id = "";
								            	  group_id = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("group_id"));
								            	  
								            	  String contact_id = "";
								            	  contact_id = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("contact_id"));
								            	  
								            	  String contact_detail = "";
								            	  contact_detail = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("contact_detail"));
								            	  
								            	  String ccEmail = "";
								            	  ccEmail = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("ccEmail"));
								            	  
								            	  String bccEmail = "";
								            	  bccEmail = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("bccEmail"));
								            	  
												  String reminderQuery = "null,'"+ AppUtils.getLastInsertedId(dbHelper, "message_sent")+"','"+sending_option+"','"+group_id+"','"+contact_id+"','"+escapeQuotes(contact_detail)+"','"+escapeQuotes(ccEmail)+"','"+escapeQuotes(bccEmail)+"'";
										    	  dbHelper.insertRow("message_history_sent", reminderQuery);					            	  
								              }
								            }
								        }
								        messageHistoryCursor.close();
								        
								        Cursor smsContactCursor = dbHelper.queryFirst("sms_email_contacts_repeat",
									            "id, contact_name, cc_contact,bcc_contact",
									            "message_id='" + id_sent + "'", "");
									        if(smsContactCursor.getCount() > 0)
									        {
									            for (int j = 0; j < smsContactCursor.getCount(); j++) {
									              if(smsContactCursor.moveToPosition(j)) {
									            	  String contactName = smsContactCursor.getString(smsContactCursor.getColumnIndex("contact_name"));
									            	  
									            	  String ccContactName = smsContactCursor.getString(smsContactCursor.getColumnIndex("cc_contact"));
									            	  
									            	  String bccContactName = smsContactCursor.getString(smsContactCursor.getColumnIndex("bcc_contact"));
									            	  
													  String smsEmailQuery = "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_sent")+"','"+escapeQuotes(contactName)+"','"+escapeQuotes(ccContactName)+"','"+escapeQuotes(bccContactName)+"'";
											    	  dbHelper.insertRow("sms_email_contacts_sent", smsEmailQuery);					            	  
									              }
									            }
									        }
									        smsContactCursor.close();
				            	  }
				              	}
				              } 
				        messageCursor.close();
					
					dbHelper.close();
					
					// Removes the trailing character, as in the reminder branch.
					contactDetail = contactDetail.substring(0, contactDetail.length()-1); 

					Uri smsUri = Uri.parse("smsto:"+contactDetail);
					Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
					smsIntent.putExtra("sms_body", msgText);
					// Same request code as the reminder branch, so onActivityResult treats both
					// alike.
					startActivityForResult(smsIntent, 1);
				}
			}
			else{		
				// Without a network, the red toast is shown and the screen stays open. No database
				// row is changed.
				if (!(AppUtils.isNetworkAvailable(this))) 
		        {
		        	AppUtils.showRedToast(this,getResources().getString
		       		     (R.string.network_info));
		        }
				else{	
					
					// If AppUtils.isHtmlShareAvailable is false, the send is handed to the
					// dialog's buttons, and neither the database nor sendEmail is touched here.
					if (!(AppUtils.isHtmlShareAvailable(this))) 
			        {			        	
			        	AlertDialog.Builder a_builder = new AlertDialog.Builder(SendMessageScreenActivity.this);
				        a_builder.setTitle(getResources().getString(R.string.send_email_text));
				        // setCancelable(false) means the back key cannot dismiss the dialog, so
				        // the user must press Yes or No.
				        a_builder.setMessage(getResources().getString(R.string.mail_client_confirmation))
				        .setCancelable(false)
				        .setPositiveButton("Yes",new MailClientYesListener(SendMessageScreenActivity.this))
				        .setNegativeButton("No",new SendMessageCancelListener(SendMessageScreenActivity.this));
				        AlertDialog alert = a_builder.create();
				        alert.show();

			        }
			        else{
			        	// The email branches repeat the SMS bookkeeping step for step. Only the
			        	// last step differs: it calls sendEmail instead of starting the SMS
			        	// intent.
			        	if(!(reminderId == null))
						{
							dbHelper.open();
							
							String updatedDate = "";
							String updatedTime = "";
							
							// create a Calendar object
			                Calendar calendar = Calendar.getInstance();
			                // Codes "1" to "3" add minutes, hours and 24-hour days, as in the SMS
			                // branch.
			                if(reminderTypeId.equals("1"))
			                {
			                	calendar.add(Calendar.MINUTE, Integer.parseInt(reminderValue));
			                	
				        		updatedDate = ""+calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar
				        				.get
					                    (Calendar.MONTH)+1) + "-" + calendar.get(Calendar.YEAR);
						    	
							    String minuteString = "";
							    if(calendar.get(Calendar.MINUTE) < 10)
							    	minuteString = "0"+calendar.get(Calendar.MINUTE) ;
							    else
							    	minuteString =""+calendar.get(Calendar.MINUTE) ;
							    
						    	updatedTime = ""+calendar.get(Calendar.HOUR_OF_DAY) + ":" +
						    			minuteString ;
			                }
			                else if(reminderTypeId.equals("2"))
			                {
			                	calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(reminderValue));
			                	
				        		updatedDate = ""+calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar
				        				.get
					                    (Calendar.MONTH)+1) + "-" + calendar.get(Calendar.YEAR);
						    	
							    String minuteString = "";
							    if(calendar.get(Calendar.MINUTE) < 10)
							    	minuteString = "0"+calendar.get(Calendar.MINUTE) ;
							    else
							    	minuteString =""+calendar.get(Calendar.MINUTE) ;
							    
						    	updatedTime = ""+calendar.get(Calendar.HOUR_OF_DAY) + ":" +
						    			minuteString ;
			                }
			                else if(reminderTypeId.equals("3"))
			                {
			                	calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(reminderValue)*24);
			                	
				        		updatedDate = ""+calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar
				        				.get
					                    (Calendar.MONTH)+1) + "-" + calendar.get(Calendar.YEAR);
						    	
							    String minuteString = "";
							    if(calendar.get(Calendar.MINUTE) < 10)
							    	minuteString = "0"+calendar.get(Calendar.MINUTE) ;
							    else
							    	minuteString =""+calendar.get(Calendar.MINUTE) ;
							    
						    	updatedTime = ""+calendar.get(Calendar.HOUR_OF_DAY) + ":" +
						    			minuteString ;
			                }
			                else if(reminderTypeId.equals("4") || reminderTypeId.equals("5") || reminderTypeId.equals("6"))
			                {
			                	// For code "5" with value "2", the step is 2*24*30 = 1440 hours,
			                	// the same as in the SMS branch.
			                	calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(reminderValue)*24
			                			* (reminderTypeId.equals("4") ? 7 : reminderTypeId.equals("5") ? 30 : 365));
			                	
				        		updatedDate = ""+calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar
				        				.get
					                    (Calendar.MONTH)+1) + "-" + calendar.get(Calendar.YEAR);
						    	
							    String minuteString = "";
							    if(calendar.get(Calendar.MINUTE) < 10)
							    	minuteString = "0"+calendar.get(Calendar.MINUTE) ;
							    else
							    	minuteString =""+calendar.get(Calendar.MINUTE) ;
							    
						    	updatedTime = ""+calendar.get(Calendar.HOUR_OF_DAY) + ":" +
						    			minuteString ;
			                }
							
							// Flags the message the same way as the SMS reminder branch.
							dbHelper.updateRows("message_repeat", "send_now=1, is_one_tme=0",
								    "id='" + escapeQuotes(messageId) + "'");
							
							// Written before the copy, so reminder_sent gets the new due date and
							// time.
							dbHelper.updateRows("reminder_repeat", "updated_date='"+updatedDate+"',updated_time='"+updatedTime+"'",
								    "id='" + escapeQuotes(reminderId) + "'");				
							
							Cursor messageCursor = dbHelper.queryFirst("message_repeat",
						            "id ,msgTitle ,msgText ,reminder_status ,msgtype ,date ,time ,send_now ,group_detail ,is_one_tme, subject",
						            "id='" + escapeQuotes(messageId) + "'", "");
						        if(messageCursor.getCount()>0)
						        {
						            for (int i = 0; i < messageCursor.getCount(); i++) {
						              if(messageCursor.moveToPosition(i)) {			              
						            	  String id_sent = messageCursor.getString(messageCursor.getColumnIndex("id"));
								    	  
								    	  String title = messageCursor.getString(messageCursor.getColumnIndex("msgTitle"));
								    	  
								    	  String message = messageCursor.getString(messageCursor.getColumnIndex("msgText"));
								    	  
								    	  String type = messageCursor.getString(messageCursor.getColumnIndex("msgtype"));
								    	  
								    	  messageCursor.getString(messageCursor.getColumnIndex("date"));				    	 
								    	  
								    	  messageCursor.getString(messageCursor.getColumnIndex("time"));
								    	  
								    	  String subject = "";				        
								    	  subject = messageCursor.getString(messageCursor.getColumnIndex("subject"));
								    	  
								    	  // '0' in the tenth place, matching the SMS reminder
								    	  // branch.
								    	  String insertedQuery = "null,'"+ escapeQuotes(title)+"','"+message.replaceAll("'", "''")+"','1','"+type+"','"+AppUtils.getCurrentDate()+"','"+ AppUtils.getCurrentTime()+"','1','NO','0','"+escapeQuotes(subject)+"'";
								    	  
								    	  dbHelper.insertRow("message_sent", insertedQuery);
								    	  

									        
									        Cursor reminderCursor = dbHelper.queryFirst("reminder_repeat",
									            "id, updated_date, updated_time, reminder_type_id, reminder_val_id",
									            "message_id='" + id_sent + "'", "");
									        if(reminderCursor.getCount() > 0)
									        {
									            for (int j = 0; j < reminderCursor.getCount(); j++) {
									              if(reminderCursor.moveToPosition(j)) {
									            	  String updated_date = "";
									            	  updated_date = reminderCursor.getString(reminderCursor.getColumnIndex("updated_date"));
									            	  String updated_time = "";
									            	  updated_time = reminderCursor.getString(reminderCursor.getColumnIndex("updated_time"));
									            	  // A local reminderTypeId read from the cursor
									            	  // shadows the field inside this loop only, and the
									            	  // due-time code above used the field.
									            	  String reminderTypeId = reminderCursor.getString(reminderCursor.getColumnIndex("reminder_type_id"));
									            	  String reminderValueId = reminderCursor.getString(reminderCursor.getColumnIndex("reminder_val_id"));
													  String reminderQuery = "null,'"+ AppUtils.getLastInsertedId(dbHelper, "message_sent")+"','"+updated_date+"','"+updated_time+"','"+reminderTypeId+"','"+reminderValueId+"'";
											    	  dbHelper.insertRow("reminder_sent", reminderQuery);					            	  
									              }
									            }
									        }
									        reminderCursor.close();
									        
									        Cursor messageHistoryCursor = dbHelper.queryFirst("message_history_repeat",
										            "id, sending_option, group_id,contact_id,contact_detail,ccEmail,bccEmail",
										            "msg_id='" + id_sent + "'", "");
										        if(messageHistoryCursor.getCount() > 0)
										        {
										            for (int j = 0; j < messageHistoryCursor.getCount(); j++) {
										              if(messageHistoryCursor.moveToPosition(j)) {
										            	  String sending_option = "";
										            	  sending_option = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("sending_option"));
										            	  
										            	  String group_id = "";
										            	  group_id = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("group_id"));
										            	  
										            	  String contact_id = "";
										            	  contact_id = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("contact_id"));
										            	  
										            	  String contact_detail = "";
										            	  contact_detail = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("contact_detail"));
										            	  
										            	  String ccEmail = "";
										            	  ccEmail = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("ccEmail"));
										            	  
										            	  String bccEmail = "";
										            	  bccEmail = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("bccEmail"));
										            	  
														  String reminderQuery = "null,'"+ AppUtils.getLastInsertedId(dbHelper, "message_sent")+"','"+sending_option+"','"+group_id+"','"+contact_id+"','"+escapeQuotes(contact_detail)+"','"+escapeQuotes(ccEmail)+"','"+escapeQuotes(bccEmail)+"'";
												    	  dbHelper.insertRow("message_history_sent", reminderQuery);					            	  
										              }
										            }
										        }
										        messageHistoryCursor.close();
										        
										        Cursor smsContactCursor = dbHelper.queryFirst("sms_email_contacts_repeat",
											            "id, contact_name, cc_contact,bcc_contact",
											            "message_id='" + id_sent + "'", "");
											        if(smsContactCursor.getCount() > 0)
											        {
											            for (int j = 0; j < smsContactCursor.getCount(); j++) {
											              if(smsContactCursor.moveToPosition(j)) {
											            	  String contactName = smsContactCursor.getString(smsContactCursor.getColumnIndex("contact_name"));
											            	  
											            	  String ccContactName = smsContactCursor.getString(smsContactCursor.getColumnIndex("cc_contact"));
											            	  
											            	  String bccContactName = smsContactCursor.getString(smsContactCursor.getColumnIndex("bcc_contact"));
											            	  
															  String smsEmailQuery = "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_sent")+"','"+escapeQuotes(contactName)+"','"+escapeQuotes(ccContactName)+"','"+escapeQuotes(bccContactName)+"'";
													    	  dbHelper.insertRow("sms_email_contacts_sent", smsEmailQuery);					            	  
											              }
											            }
											        }
											        smsContactCursor.close();
						            	  }
						              	}
						              } 
						        messageCursor.close();
							
							// Closed before sendEmail, which opens its own DatabaseManager for the
							// group lookups.
							dbHelper.close();	
							// ccEmail and bccEmail here are the intent fields, since the locals
							// with those names exist only inside the history loop. contactDetail
							// is passed untrimmed, and the split in sendEmail drops a trailing
							// empty token.
							sendEmail(SendMessageScreenActivity.this, contactDetail, msgText, ccEmail, bccEmail);
							}
							else
							{
								// Email without a reminder: the message is flagged and copied, but
								// no reminder dates change.
								dbHelper.open();
								
								dbHelper.updateRows("message_repeat", "send_now=1, is_one_tme=0",
									    "id='" + escapeQuotes(messageId) + "'");
								
								Cursor messageCursor = dbHelper.queryFirst("message_repeat",
							            "id ,msgTitle ,msgText ,reminder_status ,msgtype ,date ,time ,send_now ,group_detail ,is_one_tme, subject",
							            "id='" + escapeQuotes(messageId) + "'", "");
							        if(messageCursor.getCount()>0)
							        {
							            for (int i = 0; i < messageCursor.getCount(); i++) {
							              if(messageCursor.moveToPosition(i)) {			              
							            	  String id_sent = messageCursor.getString(messageCursor.getColumnIndex("id"));
									    	  
									    	  String title = messageCursor.getString(messageCursor.getColumnIndex("msgTitle"));
									    	  
									    	  String message = messageCursor.getString(messageCursor.getColumnIndex("msgText"));
									    	  
									    	  String type = messageCursor.getString(messageCursor.getColumnIndex("msgtype"));
									    	  
									    	  messageCursor.getString(messageCursor.getColumnIndex("date"));				    	 
									    	  
									    	  messageCursor.getString(messageCursor.getColumnIndex("time"));
									    	  
									    	  String subject = "";				        
									    	  subject = messageCursor.getString(messageCursor.getColumnIndex("subject"));
									    	  
									    	  // '1' in the tenth place, as in the SMS branch
									    	  // without a reminder.
									    	  String insertedQuery = "null,'"+ escapeQuotes(title)+"','"+message.replaceAll("'", "''")+"','1','"+type+"','"+AppUtils.getCurrentDate()+"','"+ AppUtils.getCurrentTime()+"','1','NO','1','"+escapeQuotes(subject)+"'";
									    	  
									    	  dbHelper.insertRow("message_sent", insertedQuery);
									    	  

										        
										        Cursor reminderCursor = dbHelper.queryFirst("reminder_repeat",
										            "id, updated_date, updated_time, reminder_type_id, reminder_val_id",
										            "message_id='" + id_sent + "'", "");
										        if(reminderCursor.getCount() > 0)
										        {
										            for (int j = 0; j < reminderCursor.getCount(); j++) {
										              if(reminderCursor.moveToPosition(j)) {
										            	  String updated_date = "";
										            	  updated_date = reminderCursor.getString(reminderCursor.getColumnIndex("updated_date"));
										            	  String updated_time = "";
										            	  updated_time = reminderCursor.getString(reminderCursor.getColumnIndex("updated_time"));
										            	  String reminderTypeId = reminderCursor.getString(reminderCursor.getColumnIndex("reminder_type_id"));
										            	  String reminderValueId = reminderCursor.getString(reminderCursor.getColumnIndex("reminder_val_id"));
														  String reminderQuery = "null,'"+ AppUtils.getLastInsertedId(dbHelper, "message_sent")+"','"+updated_date+"','"+updated_time+"','"+reminderTypeId+"','"+reminderValueId+"'";
												    	  dbHelper.insertRow("reminder_sent", reminderQuery);					            	  
										              }
										            }
										        }
										        reminderCursor.close();
										        
										        Cursor messageHistoryCursor = dbHelper.queryFirst("message_history_repeat",
											            "id, sending_option, group_id,contact_id,contact_detail,ccEmail,bccEmail",
											            "msg_id='" + id_sent + "'", "");
											        if(messageHistoryCursor.getCount() > 0)
											        {
											            for (int j = 0; j < messageHistoryCursor.getCount(); j++) {
											              if(messageHistoryCursor.moveToPosition(j)) {
											            	  String sending_option = "";
											            	  sending_option = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("sending_option"));
											            	  
											            	  String group_id = "";
											            	  group_id = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("group_id"));
											            	  
											            	  String contact_id = "";
											            	  contact_id = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("contact_id"));
											            	  
											            	  String contact_detail = "";
											            	  contact_detail = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("contact_detail"));
											            	  
											            	  String ccEmail = "";
											            	  ccEmail = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("ccEmail"));
											            	  
											            	  String bccEmail = "";
											            	  bccEmail = messageHistoryCursor.getString(messageHistoryCursor.getColumnIndex("bccEmail"));
											            	  
															  String reminderQuery = "null,'"+ AppUtils.getLastInsertedId(dbHelper, "message_sent")+"','"+sending_option+"','"+group_id+"','"+contact_id+"','"+escapeQuotes(contact_detail)+"','"+escapeQuotes(ccEmail)+"','"+escapeQuotes(bccEmail)+"'";
													    	  dbHelper.insertRow("message_history_sent", reminderQuery);					            	  
											              }
											            }
											        }
											        messageHistoryCursor.close();
											        
											        Cursor smsContactCursor = dbHelper.queryFirst("sms_email_contacts_repeat",
												            "id, contact_name, cc_contact,bcc_contact",
												            "message_id='" + id_sent + "'", "");
												        if(smsContactCursor.getCount() > 0)
												        {
												            for (int j = 0; j < smsContactCursor.getCount(); j++) {
												              if(smsContactCursor.moveToPosition(j)) {
												            	  String contactName = smsContactCursor.getString(smsContactCursor.getColumnIndex("contact_name"));
												            	  
												            	  String ccContactName = smsContactCursor.getString(smsContactCursor.getColumnIndex("cc_contact"));
												     
												            	  String bccContactName = smsContactCursor.getString(smsContactCursor.getColumnIndex("bcc_contact"));
												     
																  String smsEmailQuery = "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_sent")+"','"+escapeQuotes(contactName)+"','"+escapeQuotes(ccContactName)+"','"+escapeQuotes(bccContactName)+"'";
														    	  dbHelper.insertRow("sms_email_contacts_sent", smsEmailQuery);					            	  
												              }
												            }
												        }
												        smsContactCursor.close();
							            	  }
							              	}
							              } 
							        messageCursor.close();
								
								// All sent-table copies are written before the email chooser
								// opens, whether or not an email is actually sent.
								dbHelper.close();
								
								// Same call as in the reminder branch. The chooser result returns
								// as request code 2.
								sendEmail(SendMessageScreenActivity.this, contactDetail, msgText, ccEmail, bccEmail);
							}			        
			        	}
				}
				        			
			}				
			
			break;
			
		// Cancel closes the screen with no database change and no ReminderService restart.
		case R.id.cancelBtn:
			finish();
			break;
		}
			
	}
	
	/**
	 * Sets up the views and copies the message details from the intent into fields. It does not
	 * open the database.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_send_message_screen);
		
		// onClick opens and closes this instance around each send.
		dbHelper = new DatabaseManager(this);
		
		headerText = (TextView)findViewById(R.id.headerText);
		sendText = (TextView)findViewById(R.id.sendText);
		
		sendButton = (Button)findViewById(R.id.sendBtn);
		sendButton.setOnClickListener(this);
		
		cancelButton = (Button)findViewById(R.id.cancelBtn);
		cancelButton.setOnClickListener(this);
		
		// Without a msgtype extra, every message field keeps its empty default and the screen
		// keeps the layout's own texts.
		if(getIntent().hasExtra("msgtype"))
		{
			msgType = getIntent().getStringExtra("msgtype");
			messageId = getIntent().getStringExtra("messageId");
			msgTitle = getIntent().getStringExtra("msgTitle");
			msgText = getIntent().getStringExtra("msgText");
			
			updatedDate = getIntent().getStringExtra("updatedDate");
			updatedTime = getIntent().getStringExtra("updatedTime");
			sendingOption = getIntent().getStringExtra("sendingOption");
			groupId = getIntent().getStringExtra("groupId");
			contactId = getIntent().getStringExtra("contactId");
			contactDetail = getIntent().getStringExtra("contactDetail");
			ccEmail = getIntent().getStringExtra("ccEmail");
			bccEmail = getIntent().getStringExtra("bccEmail");
			
			// Any of these can be null when its extra is missing, and a null reminderId selects
			// the branches without reminder updates in onClick.
			reminderId = getIntent().getStringExtra("reminderId");
			reminderType = getIntent().getStringExtra("reminderType");
			reminderValue = getIntent().getStringExtra("reminderValue");
			reminderTypeId = getIntent().getStringExtra("reminderTypeId");
			
			// The same case-insensitive test as in onClick, so the wording on screen matches the
			// path the send button will take.
			if(msgType.equalsIgnoreCase("SMS"))
			{
				headerText.setText(getResources().getString(R.string.send_sms_text));
				sendText.setText(getResources().getString(R.string.sure_send_sms_text));
				sendButton.setText(getResources().getString(R.string.send_text));
			}
			else{
				headerText.setText(getResources().getString(R.string.send_email_text));
				sendText.setText(getResources().getString(R.string.sure_send_email_text));
				sendButton.setText(getResources().getString(R.string.send_text));
			}
		}
		// Read outside the msgtype check, so a subject can be set even when no other message
		// extras are present.
		if(getIntent().hasExtra("subjectText"))
		{
			subjectText = getIntent().getStringExtra("subjectText");
		}
	}
	
	/**
	 * The analytics session is started and resumed each time the screen becomes visible, using the
	 * license key from AppConstants.
	 */
	@Override
    protected void onStart() {
        super.onStart();
        
        AnalyticsSession.startSession(this, AppConstants.licenseKey);
        AnalyticsSession.resumeSession();
	}

	/**
	 * Ends the session begun in onStart, so each session lasts only while the screen is visible.
	 */
	@Override
    protected void onStop() {
        super.onStop();
      
        AnalyticsSession.endSession(this);
	}	
	
}
