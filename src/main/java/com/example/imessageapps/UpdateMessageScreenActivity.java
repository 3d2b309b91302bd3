/*
 * Edits a scheduled SMS that is already stored, identified by the message id handed in through the
 * launching intent, and either saves the changes or saves and hands them to the device's SMS app.
 * onCreate fills the form from intent extras, and onClick checks the form and writes the edits on
 * save. sendMessage does the same writes for an immediate send, keeps a second copy of the
 * message, and starts the SMS app with request code 2. onActivityResult sends the user back to the
 * message list once that request returns. All writes go through one DatabaseManager, opened before
 * and closed after each batch.
 */
package com.example.imessageapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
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

import com.evvirix.store.AnalyticsSession;
import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.adapter.DatabaseManager;
import com.example.imessageapp.application.PurchasePassportActivity;
import com.example.imessageapp.config.AppConstants;
import com.example.imessageapp.util.AppUtils;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import com.a.a.a.a.d;
import com.a.a.a.a.m;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * An activity that receives its own clicks. Besides the form views, it keeps the id of the message
 * being edited and the current time read in onCreate, which serves as the default date and time.
 */
public class UpdateMessageScreenActivity extends FragmentActivity implements View.OnClickListener{

	EditText titleEditText, messageText,dateEditText,timeEditText
	,repeatEditText;
	/**
	 * Static, so other classes can read or set the recipient list without a reference to this
	 * activity; its text is a semicolon-separated list of group names, contact names or raw
	 * numbers.
	 */
	public static EditText recipientText;
	ImageView recipientSelectorView;
	Button saveButton,msgListButton
	,historyListButton,mainMenuButton, infoButton, groupListButton ;
	TextView headerText;
	Intent nextIntent;
	/**
	 * Created once in onCreate; every save path calls open() before its reads and writes and
	 * close() after them.
	 */
	DatabaseManager database;
	CheckBox sendNowCheckBox;
	/**
	 * Empty until onCreate reads the "messgeId" extra; every update and delete in this class uses
	 * it as the key, so without that extra they match the empty id.
	 */
	String messageId = "";
	/**
	 * Name of the app-private file that holds the purchase details after a successful purchase.
	 */
	final String fileName = "SAMPLEFILE.txt";
	/**
	 * Static and shared between instances; onCreate falls back to the recipient names when the
	 * intent leaves it null or empty.
	 */
	public static String contactDetail = "";
	
	String contactDetailName = "";

	Calendar calendar;
    /**
     * Set from the current time in onCreate; month is zero-based, as Calendar returns it, so it is
     * shown as month+1.
     */
    int year, month, day, hour, minute;
	
	
	/**
	 * Write to Sample File
	 */
	private void writeFile(final String content) {
        try {
            // MODE_PRIVATE replaces any earlier content, so the file only ever holds the latest
            // value written.
            FileOutputStream fos = openFileOutput(fileName, Context.MODE_PRIVATE);
            // String.getBytes() with no argument encodes with the platform default charset.
            fos.write(content.getBytes());
            fos.close();
           
        } catch (FileNotFoundException e) {
            // Errors are only printed; the caller is not told that nothing was written.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Quote a value for use inside a single-quoted SQL literal
	 */
	private static String sqlEscape(String value) {
		// Doubles each single quote so the value fits inside a '...' SQL literal, e.g. O'Neil
		// becomes O''Neil; null passes through as null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Log that the passport purchase failed
	 */
	private void showPurchaseFailed() {
    	// The only response to a purchase that did not return RESULT_OK is this debug log line;
    	// the screen stays as it is.
    	Log.d("Passport_Status", "Passport purchase failed");
    }
    
    /**
     * Refresh the create new message sms screen
     */
    private void reloadScreen() {
    	// Starts a fresh instance of this screen with no extras, so it opens with default values
    	// and not the message being edited; the current instance is not finished.
    	Intent createGroupSMSIntent = new Intent(UpdateMessageScreenActivity.this, UpdateMessageScreenActivity.class);
    	startActivity(createGroupSMSIntent);
    	// Passing 0 for both animations makes the relaunch appear instant.
    	overridePendingTransition(0, 0);
	}
    
	/**
	 * Display time on the Text view
	 */
	public void showTime(int hour, int min) {
		String mints = "";
		// Only the minutes are zero-padded: (9, 5) shows "9:05" and (14, 30) shows "14:30"; the
		// hour is never padded.
		if(min < 10){
		mints = "0"+min;
		}else{
			mints=""+min;
		}
		timeEditText.setText(hour + ":" + mints);
	}

	/**
	 * Display date on the Text view as day-month-year
	 */
	public void showDate(int year, int month, int day) {
		// The month is printed unchanged, so callers must pass it one-based; the save code parses
		// this day-month-year text and subtracts 1 from the month.
		dateEditText.setText(day + "-" + month + "-" + year);
	}
	
	/**
	 * Send the intent to navigate to native message application
	 */
	void sendMessage(Context context,String number,String message){
		// Collects every resolved phone number in recipient order; it becomes the address list of
		// the SMS intent at the end.
		ArrayList<String> toSendNumbers = new ArrayList<String>();
		
		// The database is opened again a few lines down before any query runs.
		database.open();
	 	String message_title = titleEditText.getText().toString();
        String message_text = messageText.getText().toString();
        String message_date = dateEditText.getText().toString();
        String message_time = timeEditText.getText().toString();
        String message_to = recipientText.getText().toString();
        String message_repeat = repeatEditText.getText().toString().trim();
        database.open();
        // The repeat field reads either the no-repeat string or text of the form "<count> <unit>",
        // which the else branch splits on its single space.
        if(message_repeat.equalsIgnoreCase(this.getResources().getString(R.string.no_repeat_text))){
        	
        	
        	// is_one_tme is set to '1' when the chosen date and time are still in the future and
        	// '0' otherwise; send_now is '1' here because this path sends at once.
        	if(AppUtils.isDateTimeAfterNow(message_date,
    				message_time))
        	{
        	database.updateRows("message_sent", "msgTitle='"+sqlEscape(message_title)+"', msgText='"
        			+message_text.replaceAll("'", "''")+"', reminder_status='0',date='"+sqlEscape(message_date)+"'" +
        			",time='"+sqlEscape(message_time)+"',send_now='1',is_one_tme='1'", "id='"+sqlEscape(messageId)+"'");

        	}else{
        		database.updateRows("message_sent", "msgTitle='"+sqlEscape(message_title)+"', msgText='"
            			+message_text.replaceAll("'", "''")+"', reminder_status='0',date='"+sqlEscape(message_date)+"'" +
            			",time='"+sqlEscape(message_time)+"',send_now='1',is_one_tme='0'", "id='"+sqlEscape(messageId)+"'");

        	}
        	
        		// Old recipient rows for this message are removed before being rebuilt below, so
        		// saving twice does not duplicate them.
        		database.deleteRow("message_history_sent", "msg_id", messageId);
        		database.deleteRow("sms_email_contacts_sent", "message_id", messageId);
        		
			// Inserts a second message_sent row with the same title and text, stamped with the
			// current date and time; each recipient row below is written twice, once under the
			// edited id and once under this new row's id.
			database.insertRow("message_sent",
					"null,'"+sqlEscape(message_title)+"','"+message_text.replaceAll("'", "''")+"','1','SMS','"+AppUtils.getCurrentDate()+"','"+AppUtils.getCurrentTime()+"','1','NO','1',''");
			
        	// Each semicolon-separated token is first tried as a group name and then as a contact
        	// name; e.g. "Family;Bob" expands the Family group to its members and looks Bob up by
        	// name. Empty tokens between semicolons are kept, but trailing ones are dropped by
        	// split.
        	String str[] = message_to.split(";");
        	for(int i=0;i<str.length;i++){
        		// getGroupIdByName is called twice for a matching token: once to test and once to
        		// fetch the id.
        		if(AppUtils.getGroupIdByName(database, str[i])!=null){
        			String groupId = AppUtils.getGroupIdByName(database, str[i]);
        			// Walks every membership row of the group; for each contact id it queries the
        			// contact table for that contact's number.
        			Cursor cTemp = database.queryFirst("contact_group_details", "id,contact_id", "group_id='"+sqlEscape(groupId)+"'", "");
        			if(cTemp.getCount()>0){
        				for(int j=0;j<cTemp.getCount();j++){
        					if(cTemp.moveToPosition(j)){
        						String contactId = cTemp.getString(cTemp.getColumnIndex("contact_id"));
        						Cursor cTemp1 = database.queryFirst("contact", "id,contact_num", "id='"+sqlEscape(contactId)+"'", "");
        						if(cTemp1.getCount()>0){
        							for(int k=0;k<cTemp1.getCount();k++){
        								if(cTemp1.moveToPosition(k)){
        									toSendNumbers.add(cTemp1.getString(cTemp1.getColumnIndex("contact_num")));
        									// Type '3' rows record a group send and carry the
        									// group id, contact id and number; the copy under the
        									// new message_sent id is written next.
        									database.insertRow("message_history_sent", "null,'"+sqlEscape(messageId)+"','3','"+sqlEscape(groupId)+"','"+sqlEscape(contactId)+"','"+sqlEscape(cTemp1.getString(cTemp1.getColumnIndex("contact_num")))+"','',''");
        									// getLastInsertedId is asked for the newest
        									// message_sent id, the row inserted just before this
        									// loop.
        									database.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(database, "message_sent")+"','3','"+sqlEscape(groupId)+"','"+sqlEscape(contactId)+"','"+sqlEscape(cTemp1.getString(cTemp1.getColumnIndex("contact_num")))+"','',''");
        								}
        							}
        						}
        						// Each inner cursor is closed before the next member is read, so
        						// only two cursors are open at a time.
        						cTemp1.close();
        					}
        				}
        			}
        			cTemp.close();
        		}else{
        			// A token that is not a group is looked up as a contact name for SMS; an empty
        			// result means no contact matched.
        			String contact_num = AppUtils.getContactNumber(this, str[i], "SMS");
        			if(!contact_num.equalsIgnoreCase("")){
        				database.insertRow("message_history_sent",
        						"null,'"+sqlEscape(messageId)+"','1','0','0','"+sqlEscape(contact_num)+"','',''");
        				database.insertRow("message_history_sent",
        						"null,'"+AppUtils.getLastInsertedId(database, "message_sent")+"','1','0','0','"+sqlEscape(contact_num)+"','',''");
        				toSendNumbers.add(contact_num);
        			}else{
        				// When no contact matches, the token itself is stored and dialled as the
        				// number, so typed numbers pass through unchanged.
        				database.insertRow("message_history_sent",
        						"null,'"+sqlEscape(messageId)+"','1','0','0','"+sqlEscape(str[i])+"','',''");
        				database.insertRow("message_history_sent",
        						"null,'"+AppUtils.getLastInsertedId(database, "message_sent")+"','1','0','0','"+sqlEscape(str[i])+"','',''");
        				toSendNumbers.add(str[i]);
        			}
        		}
        	}
        	// Stores the raw recipient text, as typed, under both message ids so the form can show
        	// it again later.
        	database.insertRow("sms_email_contacts_sent",
					"null,'"+sqlEscape(messageId)+"','"+sqlEscape(recipientText.getText().toString())+"','',''");
        	database.insertRow("sms_email_contacts_sent",
					"null,'"+AppUtils.getLastInsertedId(database, "message_sent")+"','"+sqlEscape(recipientText.getText().toString())+"','',''");
        	
        	database.close();
        	// The saved message is shown before the SMS app opens; the screen only closes when
        	// request 2 returns.
        	AppUtils.showRedToast(this, this.getResources().getString(R.string.msg_save_text));
        	// With no numbers resolved, no SMS app is started, and the screen stays open because
        	// no result for request 2 will arrive.
        	if(toSendNumbers.size()>0){
        		String toRecipient = "";
        		for(String num:toSendNumbers){
        			toRecipient += num+";";
        		}
        		// Numbers are joined with ';' and the final separator is cut off, so ["A","B"]
        		// gives "smsto:A;B".
        		Uri smsSendUri = Uri.parse("smsto:"+toRecipient.substring(0, toRecipient.length()-1));
        		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsSendUri);
        		// The body comes from the message argument and not from the form field read above.
        		sendIntent.putExtra("sms_body", message);
        		// Request code 2 makes onActivityResult return to the message list whatever result
        		// the SMS app gives.
        		startActivityForResult(sendIntent, 2);
        	}
        }else{
        	
        	// items_repeat[0] holds the count and items_repeat[1] the unit name, e.g. "3 Days"
        	// gives count 3 and unit "Days"; parseInt fails if the count is not a whole number.
        	String[] items_repeat = message_repeat.split(" ");        	
        	String reminderDate = "",reminderTime = "";
        	
        	// Starts from the current instant and replaces only date, hour and minute, so seconds
        	// and milliseconds keep their current values.
        	Calendar c = Calendar.getInstance();
			// Parses the day-month-year and hour:minute text shown in the fields; the month is
			// one-based in the text, hence the -1 for Calendar.
			String[] doDate = message_date.split("-");
			String[] doTime = message_time.split(":");
			c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(doDate[0]));
			c.set(Calendar.MONTH, Integer.parseInt(doDate[1]) - 1);
			c.set(Calendar.YEAR, Integer.parseInt(doDate[2]));
			c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(doTime[0]));
			c.set(Calendar.MINUTE, Integer.parseInt(doTime[1]));
        	
        	// Maps the unit name to a reminder type id "1" to "6"; each branch below adds the
        	// count in minutes, hours, days, weeks, 30-day months or 365-day years to get the
        	// first reminder time.
        	String rValue= AppUtils.getReminderTypeId(this, database, items_repeat[1]);
			if(rValue.equals("1")){
	        	// Calendar.add rolls over into the next hour or day: 23:50 plus 15 minutes gives
	        	// 0:05 on the following day, printed as "0:05" because only the minutes are
	        	// padded.
	        	c.add(Calendar.MINUTE, Integer.parseInt(items_repeat[0]));
	        	reminderDate = c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH) + 1)+"-"+c.get(Calendar.YEAR);
	        	String min = c.get(Calendar.MINUTE)<10?"0"+c.get(Calendar.MINUTE):""+c.get(Calendar.MINUTE);
	        	reminderTime = c.get(Calendar.HOUR_OF_DAY)+":"+min;
	        }else if(rValue.equals("2")){
	        	c.add(Calendar.HOUR_OF_DAY, Integer.parseInt(items_repeat[0]));
	        	reminderDate = c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH) + 1)+"-"+c.get(Calendar.YEAR);
	        	String min = c.get(Calendar.MINUTE)<10?"0"+c.get(Calendar.MINUTE):""+c.get(Calendar.MINUTE);
	        	reminderTime = c.get(Calendar.HOUR_OF_DAY)+":"+min;
	        }else if(rValue.equals("3")){
	        	// A day is added as 24 hours, so "2 Days" adds 48 hours.
	        	c.add(Calendar.HOUR_OF_DAY, (Integer.parseInt(items_repeat[0])*24));
	        	reminderDate = c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH) + 1)+"-"+c.get(Calendar.YEAR);
	        	String min = c.get(Calendar.MINUTE)<10?"0"+c.get(Calendar.MINUTE):""+c.get(Calendar.MINUTE);
	        	reminderTime = c.get(Calendar.HOUR_OF_DAY)+":"+min;
	        }else if(rValue.equals("4")){
	        	// Weeks become 168 hours each, so "1 Week" adds 168 hours.
	        	c.add(Calendar.HOUR_OF_DAY, (Integer.parseInt(items_repeat[0])*24*7));
	        	reminderDate = c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH) + 1)+"-"+c.get(Calendar.YEAR);
	        	String min = c.get(Calendar.MINUTE)<10?"0"+c.get(Calendar.MINUTE):""+c.get(Calendar.MINUTE);
	        	reminderTime = c.get(Calendar.HOUR_OF_DAY)+":"+min;
	        }else if(rValue.equals("5")){
	        	// A month is taken as exactly 30 days (720 hours), not a calendar month, so the
	        	// day of the month drifts across months of other lengths.
	        	c.add(Calendar.HOUR_OF_DAY, (Integer.parseInt(items_repeat[0])*24*30));
	        	reminderDate = c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH) + 1)+"-"+c.get(Calendar.YEAR);
	        	String min = c.get(Calendar.MINUTE)<10?"0"+c.get(Calendar.MINUTE):""+c.get(Calendar.MINUTE);
	        	reminderTime = c.get(Calendar.HOUR_OF_DAY)+":"+min;
	        }else if(rValue.equals("6")){
	        	// A year is taken as 365 days (8760 hours), without regard to leap years.
	        	c.add(Calendar.HOUR_OF_DAY, (Integer.parseInt(items_repeat[0])*24*365));
	        	reminderDate = c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH) + 1)+"-"+c.get(Calendar.YEAR);
	        	String min = c.get(Calendar.MINUTE)<10?"0"+c.get(Calendar.MINUTE):""+c.get(Calendar.MINUTE);
	        	reminderTime = c.get(Calendar.HOUR_OF_DAY)+":"+min;
	        }
        	
        	// As in the no-repeat path, except reminder_status is '1' to mark a repeating message.
        	if(AppUtils.isDateTimeAfterNow(message_date,
    				message_time))
    		{
    		database.updateRows("message_sent", "msgTitle='"+sqlEscape(message_title)+"', msgText='"
    				+message_text.replaceAll("'", "''")+"', reminder_status='1',date='"+sqlEscape(message_date)+"'" +
    						",time='"+sqlEscape(message_time)+"',send_now='1',is_one_tme='1'", "id='"+sqlEscape(messageId)+"'");
    		}
    		else
    		{
    			database.updateRows("message_sent", "msgTitle='"+sqlEscape(message_title)+"', msgText='"
        				+message_text.replaceAll("'", "''")+"', reminder_status='1',date='"+sqlEscape(message_date)+"'" +
        						",time='"+sqlEscape(message_time)+"',send_now='1',is_one_tme='0'", "id='"+sqlEscape(messageId)+"'");
    		}
			
			
			// A new reminder_value row holds the type id and count; the reminder rows below point
			// at it through getLastInsertedId.
			database.insertRow("reminder_value",
					"null,'"+rValue+"','"+sqlEscape(items_repeat[0])+"'");
			
			// The old reminder for this message is removed first, so the message keeps exactly one
			// reminder row after the insert.
			database.deleteRow("reminder_sent", "message_id", messageId);
			database.insertRow("reminder_sent",
					"null,'"+sqlEscape(messageId)+"','"+reminderDate+"','"+reminderTime+"','"+rValue+"','"+AppUtils.getLastInsertedId(database, "reminder_value")+"'");
			
			database.deleteRow("message_history_sent", "msg_id", messageId);
    		database.deleteRow("sms_email_contacts_sent", "message_id", messageId);
    		
			// The copy is inserted before its reminder row, so getLastInsertedId for message_sent
			// in the next insert returns this copy's id.
			database.insertRow("message_sent",
					"null,'"+sqlEscape(message_title)+"','"+message_text.replaceAll("'", "''")+"','1','SMS','"+AppUtils.getCurrentDate()+"','"+AppUtils.getCurrentTime()+"','1','NO','1',''");
		
			// If no type id matched, reminderDate and reminderTime are still empty strings and are
			// stored that way.
			database.insertRow("reminder_sent",
					"null,'"+AppUtils.getLastInsertedId(database, "message_sent")+"','"+reminderDate+"','"+reminderTime+"','"+rValue+"','"+AppUtils.getLastInsertedId(database, "reminder_value")+"'");
			
        	// The same group-then-contact resolution as the no-repeat path, writing each history
        	// row under both ids.
        	String str[] = message_to.split(";");
        	for(int i=0;i<str.length;i++){
        		if(AppUtils.getGroupIdByName(database, str[i])!=null){
        			String groupId = AppUtils.getGroupIdByName(database, str[i]);
        			Cursor cTemp = database.queryFirst("contact_group_details", "id,contact_id", "group_id='"+sqlEscape(groupId)+"'", "");
        			if(cTemp.getCount()>0){
        				for(int j=0;j<cTemp.getCount();j++){
        					if(cTemp.moveToPosition(j)){
        						String contactId = cTemp.getString(cTemp.getColumnIndex("contact_id"));
        						Cursor cTemp1 = database.queryFirst("contact", "id,contact_num", "id='"+sqlEscape(contactId)+"'", "");
        						if(cTemp1.getCount()>0){
        							for(int k=0;k<cTemp1.getCount();k++){
        								if(cTemp1.moveToPosition(k)){
        									toSendNumbers.add(cTemp1.getString(cTemp1.getColumnIndex("contact_num")));
        									database.insertRow("message_history_sent", "null,'"+sqlEscape(messageId)+"','3','"+sqlEscape(groupId)+"','"+sqlEscape(contactId)+"','"+sqlEscape(cTemp1.getString(cTemp1.getColumnIndex("contact_num")))+"','',''");
        									database.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(database, "message_sent")+"','3','"+sqlEscape(groupId)+"','"+sqlEscape(contactId)+"','"+sqlEscape(cTemp1.getString(cTemp1.getColumnIndex("contact_num")))+"','',''");
        								}
        							}
        						}
        						cTemp1.close();
        					}
        				}
        			}
        			cTemp.close();
        		}else{
        			String contact_num = AppUtils.getContactNumber(this, str[i], "SMS");
        			if(!contact_num.equalsIgnoreCase("")){
        				database.insertRow("message_history_sent",
        						"null,'"+sqlEscape(messageId)+"','1','0','0','"+sqlEscape(contact_num)+"','',''");
        				database.insertRow("message_history_sent",
        						"null,'"+AppUtils.getLastInsertedId(database, "message_sent")+"','1','0','0','"+sqlEscape(contact_num)+"','',''");
        				toSendNumbers.add(contact_num);
        			}else{
        				database.insertRow("message_history_sent",
        						"null,'"+sqlEscape(messageId)+"','1','0','0','"+sqlEscape(str[i])+"','',''");
        				database.insertRow("message_history_sent",
        						"null,'"+AppUtils.getLastInsertedId(database, "message_sent")+"','1','0','0','"+sqlEscape(str[i])+"','',''");
        				toSendNumbers.add(str[i]);
        			}
        		}
        	}
			database.insertRow("sms_email_contacts_sent",
					"null,'"+sqlEscape(messageId)+"','"+sqlEscape(recipientText.getText().toString())+"','',''");
			database.insertRow("sms_email_contacts_sent",
					"null,'"+AppUtils.getLastInsertedId(database, "message_sent")+"','"+sqlEscape(recipientText.getText().toString())+"','',''");
        	// Unlike the no-repeat path, this path shows no saved toast before the SMS app opens.
        	database.close();
        	if(toSendNumbers.size()>0){
        		String toRecipient = "";
        		for(String num:toSendNumbers){
        			toRecipient += num+";";
        		}
        		Uri smsSendUri = Uri.parse("smsto:"+toRecipient.substring(0, toRecipient.length()-1));
        		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsSendUri);
        		sendIntent.putExtra("sms_body", message);
        		startActivityForResult(sendIntent, 2);
        	}
        }
	}
	
	/**
	 * Open the Purchase screen
	 */
	public void openPurchase(){
		// Request code 2012 marks the purchase flow in onActivityResult.
		Intent purchaseIntent = new Intent(UpdateMessageScreenActivity.this, PurchasePassportActivity.class);
        startActivityForResult(purchaseIntent, 2012);
	}
	
	/**
	 * Call back method for Activity result
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK; any other purchase result only logs the failure.
        if (2012 == requestCode) {
            if (-1 == resultCode) {
            	m purchaseInfo = new m();
            	// The freshly created object is replaced at once by the value read from d.a, and
            	// that value's string form is logged and saved.
            	purchaseInfo = d.a;
            	Log.e("PURCHASE_DET", ""+purchaseInfo);
            	// The purchase details are written to the private file before the screen reloads.
            	writeFile(""+purchaseInfo);
                reloadScreen();
            } else {
                showPurchaseFailed();
            }
        }
		
		 // The four branches below do the same thing for request 2: whether the SMS app returns
		 // OK, canceled, 1 or any other code, the message list comes to the top and this screen
		 // finishes. Request 2012 has no case here.
		 if(resultCode==Activity.RESULT_OK){
             switch (requestCode)
             {
						case 2:
	                         nextIntent = new Intent(UpdateMessageScreenActivity.this,MessageListScreenActivity.class);
	                         // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
	                         // message list instance in the task, so the user does not come back
	                         // to this form.
	                         nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                     	 startActivity(nextIntent);
	                     	 finish();
	             		break;
             }
		 } else if(resultCode==Activity.RESULT_CANCELED){ 
             switch (requestCode)
             {
			case 2:
												nextIntent = new Intent(UpdateMessageScreenActivity.this,MessageListScreenActivity.class);
			                                                                nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startActivity(nextIntent);
												finish();
             		break;
             }
		 } else if(resultCode==1) {
			 switch (requestCode) {
							case 2:
				                         nextIntent = new Intent(UpdateMessageScreenActivity.this,MessageListScreenActivity.class);
				                         nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				                         startActivity(nextIntent);
				                         finish();
					break;
			 }
		 } else {
			 switch (requestCode) {
			case 2:
				                         nextIntent = new Intent(UpdateMessageScreenActivity.this,MessageListScreenActivity.class);
				                         nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				                         startActivity(nextIntent);
				                         finish();
				 break;
		}
		 }
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Activity.onBackPressed already finishes the screen, so the extra finish has no further
		// effect.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens a title-less dialog offering the contact picker or the group picker; each listener
		// gets the dialog so it can dismiss it.
		case R.id.receptSelectorImgView: {
			Dialog dialog = new Dialog(UpdateMessageScreenActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.receptient_selector_dailog);
			Button contactListBtn = (Button) dialog.findViewById(R.id.contactListBtn);
			contactListBtn.setOnClickListener(new ContactPickerLaunchListener(
					UpdateMessageScreenActivity.this,dialog));
			Button groupBtn = (Button) dialog.findViewById(R.id.groupBtn);
			groupBtn.setOnClickListener(new GroupPickerLaunchListener(
					UpdateMessageScreenActivity.this,dialog));
			Button cancelBtn = (Button) dialog.findViewById(R.id.cancelBtn);
			cancelBtn.setOnClickListener(new UpdateMessageRecipientDialogCloseListener(UpdateMessageScreenActivity.this, dialog));
			dialog.show();
		}
			break;
		case R.id.repeatText: {
			// Without the purchase file, tapping the repeat field shows the purchase prompt and
			// not the repeat options.
			if (!AppUtils.hasSavedSampleFile(UpdateMessageScreenActivity.this)) {
				Dialog dialog = new Dialog(UpdateMessageScreenActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.purchase_app_alert);
				Button purchaseBtn = (Button) dialog.findViewById(R.id.purchaseBtn);
				purchaseBtn.setOnClickListener(new PurchaseItemConfirmListener(UpdateMessageScreenActivity.this, dialog));
				Button cancelBtn = (Button) dialog.findViewById(R.id.laterBtn);
				cancelBtn.setOnClickListener(new UpdateMessagePurchaseDialogCloseListener(UpdateMessageScreenActivity.this, dialog));
				dialog.show();
			} else {
			Dialog dialog = new Dialog(UpdateMessageScreenActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.repeat_msg_selector_dailog);
			// The seven radio buttons are none, minutes, hours, days, week, month and year, going
			// by their view ids; each button's listener is given the other six buttons.
			final RadioButton noRepeat = (RadioButton) dialog.findViewById(R.id.noRptRdBtn);
			final RadioButton reminderRepeat = (RadioButton) dialog.findViewById(R.id.minRdBtn);
			final RadioButton repeatRepeat = (RadioButton) dialog.findViewById(R.id.hourRdBtn);
			final RadioButton frequencyRepeat = (RadioButton) dialog.findViewById(R.id.daysRdBtn);
			final RadioButton weekRepeat = (RadioButton) dialog.findViewById(R.id.weekRdBtn);
			final RadioButton monthRepeat = (RadioButton) dialog.findViewById(R.id.monthRdBtn);
			final RadioButton yearRepeat = (RadioButton) dialog.findViewById(R.id.yearRdBtn);
			noRepeat.setOnCheckedChangeListener(new UpdateMessageNoRepeatListener(
					UpdateMessageScreenActivity.this,
					reminderRepeat, repeatRepeat,
					frequencyRepeat, weekRepeat,
					monthRepeat, yearRepeat));
			reminderRepeat.setOnCheckedChangeListener(new ReminderRadioListener(
					UpdateMessageScreenActivity.this, noRepeat,
					repeatRepeat, frequencyRepeat, weekRepeat,
					monthRepeat, yearRepeat));
			repeatRepeat.setOnCheckedChangeListener(new RepeatRadioListener(
					UpdateMessageScreenActivity.this, noRepeat,
					reminderRepeat, frequencyRepeat, weekRepeat,
					monthRepeat, yearRepeat));
			frequencyRepeat.setOnCheckedChangeListener(new FrequencyRadioListener(
					UpdateMessageScreenActivity.this, noRepeat,
					reminderRepeat, repeatRepeat, weekRepeat,
					monthRepeat, yearRepeat));
			weekRepeat.setOnCheckedChangeListener(new UpdateMessageWeekListener(
					UpdateMessageScreenActivity.this, noRepeat,
					reminderRepeat, repeatRepeat, frequencyRepeat,
					monthRepeat, yearRepeat));
			monthRepeat.setOnCheckedChangeListener(new UpdateMessageMonthListener(
					UpdateMessageScreenActivity.this, noRepeat,
					reminderRepeat, repeatRepeat, frequencyRepeat,
					weekRepeat, yearRepeat));
			yearRepeat.setOnCheckedChangeListener(new UpdateMessageYearListener(
					UpdateMessageScreenActivity.this, noRepeat,
					reminderRepeat, repeatRepeat, frequencyRepeat,
					weekRepeat, monthRepeat));
			Button confirmBtn = (Button) dialog
					.findViewById(R.id.confirmBtn);
			// The confirm listener gets the dialog and all seven buttons; it decides what ends up
			// in the repeat field that the save code later parses.
			confirmBtn
					.setOnClickListener(new IntervalDialogConfirmListener(
							UpdateMessageScreenActivity.this,dialog,noRepeat,reminderRepeat, repeatRepeat,
							frequencyRepeat, weekRepeat,
							monthRepeat, yearRepeat));
			Button cancelBtn = (Button) dialog
					.findViewById(R.id.cancelBtn);
			cancelBtn.setOnClickListener(new DialogCancelDismissListener(UpdateMessageScreenActivity.this, dialog));
			dialog.show();
		}}
		break;
		case R.id.msgListBtn: {
			nextIntent = new Intent(UpdateMessageScreenActivity.this,MessageListScreenActivity.class);
			startActivity(nextIntent);
		}
			break;
		case R.id.historyListBtn: {
			nextIntent = new Intent(UpdateMessageScreenActivity.this,HistoryListScreenActivity.class);
			startActivity(nextIntent);
		}
			break;
		case R.id.mainMenuBtn: {
			LinearLayout navLayout = (LinearLayout) findViewById(R.id.llnav_menu);
			// The popup is placed using the nav bar's measured height, which is only non-zero
			// after layout.
			AppUtils.showPopupMenuForTarget(this, "Yes", navLayout.getHeight());
		}
			break;
		case R.id.groupListBtn: {
			nextIntent = new Intent(UpdateMessageScreenActivity.this,GroupListScreenActivity.class);
			startActivity(nextIntent);
		}
			break;
		case R.id.infoBtn: {
			nextIntent = new Intent(UpdateMessageScreenActivity.this,SettingScreenActivity.class);
			startActivity(nextIntent);
		}
			break;
		case R.id.saveBtn: {
			// Checks run in order: title, recipients, message, then a date before today; only the
			// first failure is shown as a toast and nothing is saved.
			if(titleEditText.getText().toString().equals("")){
				AppUtils.showRedToast(this, this.getResources().getString(R.string.please_enter_title));
			}else if(recipientText.getText().toString().equals("")){
				AppUtils.showRedToast(this, this.getResources().getString(R.string.please_enter_reciepient));
			}else if(messageText.getText().toString().equals("")){
				AppUtils.showRedToast(this, this.getResources().getString(R.string.please_enter_message));
			}else if(AppUtils.isDateBeforeToday(dateEditText.getText().toString())){
				AppUtils.showRedToast(this, this.getResources().getString(R.string.curr_date_val));
			}
			else{
				 String message_title = titleEditText.getText().toString();
		         String message_text = messageText.getText().toString();
		         String message_date = dateEditText.getText().toString();
		         String message_time = timeEditText.getText().toString();
		         String message_to = recipientText.getText().toString();
		         String message_repeat = repeatEditText.getText().toString().trim();
		        // When send-now is ticked, nothing is written here; the Yes button's listener
		        // receives the recipients and text, and the save then happens in that listener's
		        // flow.
		        if(sendNowCheckBox.isChecked()){
		        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        	builder.setTitle(this.getResources().getString(R.string.send_sms_text));
		        	builder.setMessage(this.getResources().getString(R.string.sure_send_sms_text))
		        	       .setCancelable(false)
		        	       .setPositiveButton(this.getResources().getString(R.string.yes_btn), new ConfirmActionListener(UpdateMessageScreenActivity.this,message_to,message_text))
		        	       .setNegativeButton(this.getResources().getString(R.string.no_btn), new DialogCancelOnClickListener(UpdateMessageScreenActivity.this));
		        	AlertDialog alert = builder.create();
		        	alert.show();
		        }else{
		        	// The save-only path: it writes the same updates as sendMessage with
		        	// send_now='0', but adds no copy row and starts no SMS app.
		        	database.open();
		        	
		        	if(message_repeat.equalsIgnoreCase(this.getResources().getString(R.string.no_repeat_text))){
		        		
		        		if(AppUtils.isDateTimeAfterNow(message_date,
		        				message_time))
		        		{
		        		database.updateRows("message_sent", "msgTitle='"+sqlEscape(message_title)+"', msgText='"
		        				+message_text.replaceAll("'", "''")+"', reminder_status='0',date='"+sqlEscape(message_date)+"'" +
		        						",time='"+sqlEscape(message_time)+"',send_now='0',is_one_tme='1'", "id='"+sqlEscape(messageId)+"'");
		        		}
		        		else
		        		{
		        			database.updateRows("message_sent", "msgTitle='"+sqlEscape(message_title)+"', msgText='"
		            				+message_text.replaceAll("'", "''")+"', reminder_status='0',date='"+sqlEscape(message_date)+"'" +
		            						",time='"+sqlEscape(message_time)+"',send_now='0',is_one_tme='0'", "id='"+sqlEscape(messageId)+"'");
		        		}
		        		
		        		// Existing recipient rows are deleted and rebuilt from the current
		        		// recipient text, so recipients removed in the form disappear from the
		        		// stored message.
		        		database.deleteRow("message_history_sent", "msg_id", messageId);
		        		database.deleteRow("sms_email_contacts_sent", "message_id", messageId);
			        	String str[] = message_to.split(";");
			        	for(int i=0;i<str.length;i++){
			        		if(AppUtils.getGroupIdByName(database, str[i])!=null){
			        			String groupId = AppUtils.getGroupIdByName(database, str[i]);
			        			Cursor cTemp = database.queryFirst("contact_group_details", "id,contact_id", "group_id='"+sqlEscape(groupId)+"'", "");
			        			if(cTemp.getCount()>0){
			        				for(int j=0;j<cTemp.getCount();j++){
			        					if(cTemp.moveToPosition(j)){
			        						String contactId = cTemp.getString(cTemp.getColumnIndex("contact_id"));
			        						// Only contact_num is selected here, which is the only
			        						// column read from this cursor.
			        						Cursor cTemp1 = database.queryFirst("contact", "contact_num", "id='"+sqlEscape(contactId)+"'", "");
			        						if(cTemp1.getCount()>0){
			        							for(int k=0;k<cTemp1.getCount();k++){
			        								if(cTemp1.moveToPosition(k)){
			        									String contactNum = cTemp1.getString(cTemp1.getColumnIndex("contact_num"));
			        									database.insertRow("message_history_sent", "null,'"+sqlEscape(messageId)+"','3','"+sqlEscape(groupId)+"','"+sqlEscape(contactId)+"','"+sqlEscape(contactNum)+"','',''");
			        								}
			        							}
			        						}
			        						cTemp1.close();
			        					}
			        				}
			        			}
			        			cTemp.close();
			        		}else{
			        			String contact_num = AppUtils.getContactNumber(this, str[i], "SMS");
			        			if(!contact_num.equalsIgnoreCase("")){
			        				database.insertRow("message_history_sent",
			        						"null,'"+sqlEscape(messageId)+"','1','0','0','"+sqlEscape(contact_num)+"','',''");
			        			}else{
			        				database.insertRow("message_history_sent",
			        						"null,'"+sqlEscape(messageId)+"','1','0','0','"+sqlEscape(str[i])+"','',''");
			        			}
			        		}
			        	}
			        	// Only one raw-recipient row is written, under the edited id, since no
			        	// copy of the message exists on this path.
			        	database.insertRow("sms_email_contacts_sent",
								"null,'"+sqlEscape(messageId)+"','"+sqlEscape(recipientText.getText().toString())+"','',''");
			        	database.close();
			        	AppUtils.showRedToast(this, this.getResources().getString(R.string.msg_save_text));
			        	// After saving, the message list comes to the top and this screen
			        	// finishes.
			        	nextIntent = new Intent(UpdateMessageScreenActivity.this,MessageListScreenActivity.class);
			        	nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(nextIntent);
						finish();
		        	}else{
		        	
		        	// Same "<count> <unit>" parsing and reminder-time calculation as in
		        	// sendMessage; e.g. "2 Hours" starting at 10:30 gives a first reminder at
		        	// 12:30 the same day.
		        	String[] items_repeat = message_repeat.split(" ");        	
		        	String reminderDate = "",reminderTime = "";
		        	
		        	Calendar c = Calendar.getInstance();
					String[] doDate = message_date.split("-");
					String[] doTime = message_time.split(":");
					c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(doDate[0]));
					c.set(Calendar.MONTH, Integer.parseInt(doDate[1]) - 1);
					c.set(Calendar.YEAR, Integer.parseInt(doDate[2]));
					c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(doTime[0]));
					c.set(Calendar.MINUTE, Integer.parseInt(doTime[1]));
		        	
		        	String rValue= AppUtils.getReminderTypeId(this, database, items_repeat[1]);
					if(rValue.equals("1")){
			        	c.add(Calendar.MINUTE, Integer.parseInt(items_repeat[0]));
			        	reminderDate = c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH) + 1)+"-"+c.get(Calendar.YEAR);
			        	String min = c.get(Calendar.MINUTE)<10?"0"+c.get(Calendar.MINUTE):""+c.get(Calendar.MINUTE);
			        	reminderTime = c.get(Calendar.HOUR_OF_DAY)+":"+min;
			        }else if(rValue.equals("2")){
			        	c.add(Calendar.HOUR_OF_DAY, Integer.parseInt(items_repeat[0]));
			        	reminderDate = c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH) + 1)+"-"+c.get(Calendar.YEAR);
			        	String min = c.get(Calendar.MINUTE)<10?"0"+c.get(Calendar.MINUTE):""+c.get(Calendar.MINUTE);
			        	reminderTime = c.get(Calendar.HOUR_OF_DAY)+":"+min;
			        }else if(rValue.equals("3")){
			        	c.add(Calendar.HOUR_OF_DAY, (Integer.parseInt(items_repeat[0])*24));
			        	reminderDate = c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH) + 1)+"-"+c.get(Calendar.YEAR);
			        	String min = c.get(Calendar.MINUTE)<10?"0"+c.get(Calendar.MINUTE):""+c.get(Calendar.MINUTE);
			        	reminderTime = c.get(Calendar.HOUR_OF_DAY)+":"+min;
			        }else if(rValue.equals("4")){
			        	c.add(Calendar.HOUR_OF_DAY, (Integer.parseInt(items_repeat[0])*24*7));
			        	reminderDate = c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH) + 1)+"-"+c.get(Calendar.YEAR);
			        	String min = c.get(Calendar.MINUTE)<10?"0"+c.get(Calendar.MINUTE):""+c.get(Calendar.MINUTE);
			        	reminderTime = c.get(Calendar.HOUR_OF_DAY)+":"+min;
			        }else if(rValue.equals("5")){
			        	c.add(Calendar.HOUR_OF_DAY, (Integer.parseInt(items_repeat[0])*24*30));
			        	reminderDate = c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH) + 1)+"-"+c.get(Calendar.YEAR);
			        	String min = c.get(Calendar.MINUTE)<10?"0"+c.get(Calendar.MINUTE):""+c.get(Calendar.MINUTE);
			        	reminderTime = c.get(Calendar.HOUR_OF_DAY)+":"+min;
			        }else if(rValue.equals("6")){
			        	c.add(Calendar.HOUR_OF_DAY, (Integer.parseInt(items_repeat[0])*24*365));
			        	reminderDate = c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH) + 1)+"-"+c.get(Calendar.YEAR);
			        	String min = c.get(Calendar.MINUTE)<10?"0"+c.get(Calendar.MINUTE):""+c.get(Calendar.MINUTE);
			        	reminderTime = c.get(Calendar.HOUR_OF_DAY)+":"+min;
			        }
		        	if(AppUtils.isDateTimeAfterNow(message_date,
		    				message_time))
		    		{
		    		database.updateRows("message_sent", "msgTitle='"+sqlEscape(message_title)+"', msgText='"
		    				+message_text.replaceAll("'", "''")+"', reminder_status='1',date='"+sqlEscape(message_date)+"'" +
		    						",time='"+sqlEscape(message_time)+"',send_now='0',is_one_tme='1'", "id='"+sqlEscape(messageId)+"'");
		    		}
		    		else
		    		{
		    			database.updateRows("message_sent", "msgTitle='"+sqlEscape(message_title)+"', msgText='"
		        				+message_text.replaceAll("'", "''")+"', reminder_status='1',date='"+sqlEscape(message_date)+"'" +
		        						",time='"+sqlEscape(message_time)+"',send_now='0',is_one_tme='0'", "id='"+sqlEscape(messageId)+"'");
		    		}
		        	
					// reminder_value must be inserted before the reminder_sent insert, because
					// that row takes its id through getLastInsertedId.
					database.insertRow("reminder_value",
							"null,'"+rValue+"','"+sqlEscape(items_repeat[0])+"'");
					
					// Deleting before inserting keeps one reminder row for the message.
					database.deleteRow("reminder_sent", "message_id", messageId);
					database.insertRow("reminder_sent",
							"null,'"+sqlEscape(messageId)+"','"+reminderDate+"','"+reminderTime+"','"+rValue+"','"+AppUtils.getLastInsertedId(database, "reminder_value")+"'");					
					
					// Recipient rows are rebuilt from the form, writing each one once under the
					// edited id only.
					database.deleteRow("message_history_sent", "msg_id", messageId);
		    		database.deleteRow("sms_email_contacts_sent", "message_id", messageId);
					
		        	String str[] = message_to.split(";");
		        	for(int i=0;i<str.length;i++){
		        		if(AppUtils.getGroupIdByName(database, str[i])!=null){
		        			String groupId = AppUtils.getGroupIdByName(database, str[i]);
		        			Cursor cTemp = database.queryFirst("contact_group_details", "id,contact_id", "group_id='"+sqlEscape(groupId)+"'", "");
		        			if(cTemp.getCount()>0){
		        				for(int j=0;j<cTemp.getCount();j++){
		        					if(cTemp.moveToPosition(j)){
		        						String contactId = cTemp.getString(cTemp.getColumnIndex("contact_id"));
		        						Cursor cTemp1 = database.queryFirst("contact", "contact_num", "id='"+sqlEscape(contactId)+"'", "");
		        						if(cTemp1.getCount()>0){
		        							for(int k=0;k<cTemp1.getCount();k++){
		        								if(cTemp1.moveToPosition(k)){
		        									String contactNum = cTemp1.getString(cTemp1.getColumnIndex("contact_num"));
		        									database.insertRow("message_history_sent", "null,'"+sqlEscape(messageId)+"','3','"+sqlEscape(groupId)+"','"+sqlEscape(contactId)+"','"+sqlEscape(contactNum)+"','',''");
		        								}
		        							}
		        						}
		        						cTemp1.close();
		        					}
		        				}
		        			}
		        			cTemp.close();
		        		}else{
		        			String contact_num = AppUtils.getContactNumber(this, str[i], "SMS");
		        			if(!contact_num.equalsIgnoreCase("")){
		        				database.insertRow("message_history_sent",
		        						"null,'"+sqlEscape(messageId)+"','1','0','0','"+sqlEscape(contact_num)+"','',''");
		        			}else{
		        				database.insertRow("message_history_sent",
		        						"null,'"+sqlEscape(messageId)+"','1','0','0','"+sqlEscape(str[i])+"','',''");
		        			}
		        		}
		        	}
		        	
					database.insertRow("sms_email_contacts_sent",
					"null,'"+sqlEscape(messageId)+"','"+sqlEscape(recipientText.getText().toString())+"','',''");
		        	// The database is closed before the toast and the navigation, after the last
		        	// write.
		        	database.close();
		        	AppUtils.showRedToast(this, this.getResources().getString(R.string.msg_save_text));
		        	nextIntent = new Intent(UpdateMessageScreenActivity.this,MessageListScreenActivity.class);
		        	nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(nextIntent);
					finish();
		        	}
		        }
			}
		}
		break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_message_screen);
		database = new DatabaseManager(this);
		// The ad container is hidden in all three branches; an ad is requested only when the
		// purchase file is absent and the network is available.
		if (AppUtils.hasSavedSampleFile(UpdateMessageScreenActivity.this)) {
			LinearLayout containerLayout = (LinearLayout)findViewById(R.id.adsContaoner);
			containerLayout.setVisibility(View.GONE);
		} else {
			if(AppUtils.isNetworkAvailable(UpdateMessageScreenActivity.this)){
				LinearLayout containerLayout = (LinearLayout)findViewById(R.id.adsContaoner);
				containerLayout.setVisibility(View.GONE);
				AdView adView = (AdView) this.findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest();
				adView.loadAd(adRequest);
				// The listener is attached after loadAd is called, so it receives callbacks from
				// that request onward.
				adView.setAdListener(new UpdateMessageAdListener(UpdateMessageScreenActivity.this));
			}else{
				LinearLayout containerLayout = (LinearLayout)findViewById(R.id.adsContaoner);
				containerLayout.setVisibility(View.GONE);
			}
		}
		// The current time fills both the fields and the defaults; if the intent carries a
		// message, its extras replace the date and time below.
		calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
		saveButton = (Button) findViewById(R.id.saveBtn);
		saveButton.setOnClickListener(this);
		headerText = (TextView) findViewById(R.id.headerText);
		titleEditText = (EditText) findViewById(R.id.titleText);
		messageText = (EditText) findViewById(R.id.msgText);
		recipientText = (EditText) findViewById(R.id.totext);
		recipientSelectorView = (ImageView) findViewById(R.id.receptSelectorImgView);
		recipientSelectorView.setOnClickListener(this);
		dateEditText = (EditText) findViewById(R.id.dateText);
		dateEditText.setOnClickListener(new DateButtonClickListener(UpdateMessageScreenActivity.this));
		timeEditText = (EditText) findViewById(R.id.timeText);
		timeEditText.setOnClickListener(new TimeButtonClickListener(UpdateMessageScreenActivity.this));
		repeatEditText = (EditText) findViewById(R.id.repeatText);
		repeatEditText.setOnClickListener(this);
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
		// Shows the default date as day-month-year with a one-based month, e.g. the first day of
		// the third month appears as "1-3-<year>".
		dateEditText.setText(day+"-"+(month+1)+"-"+year);
		String mints = "";
		// Pads the minutes the same way showTime does, so defaults and picked times share the
		// format the save code parses.
		if(minute < 10){
			mints = "0"+minute;
		}else{
			mints=""+minute;
		}
		timeEditText.setText(hour+":"+mints);
		repeatEditText.setText(this.getResources().getString(R.string.no_repeat_text));
		headerText.setText(this.getResources().getString(R.string.create_new_sms));
		// The "messgeId" extra spelling must match the sender's key exactly; this block also loads
		// the date, time, stored contact detail and body.
		if(getIntent().hasExtra("messgeId")){
			messageId = getIntent().getStringExtra("messgeId");
			dateEditText.setText(getIntent().getStringExtra("date"));
			timeEditText.setText(getIntent().getStringExtra("time"));
			contactDetail = getIntent().getStringExtra("contactDetail");
			messageText.setText(getIntent().getStringExtra("msg"));
		}
		// The title also replaces the "create new" header text set just above.
		if(getIntent().hasExtra("msgTitle")){
			titleEditText.setText(getIntent().getStringExtra("msgTitle"));
			headerText.setText(getIntent().getStringExtra("msgTitle"));
		}
		if(getIntent().hasExtra("repeatText")){
			// A null repeat extra falls back to the no-repeat text, so the save code always finds
			// either that text or "<count> <unit>".
			if(getIntent().getStringExtra("repeatText")!=null){
			repeatEditText.setText(getIntent().getStringExtra("repeatText"));
			}else{
				repeatEditText.setText(this.getResources().getString(R.string.no_repeat_text));
			}
		}
		if(getIntent().hasExtra("contactDetailName")){
			contactDetailName = getIntent().getStringExtra("contactDetailName");
			// The recipient field shows the names; contactDetail takes these names only when the
			// intent left it null or empty.
			recipientText.setText(getIntent().getStringExtra("contactDetailName"));
			if(contactDetail==null || contactDetail.equalsIgnoreCase("")){
				contactDetail = contactDetailName; 
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The View parameter lets this method serve as a layout onClick handler; it opens the purchase
	 * screen with request 2012.
	 */
	public void onPurchaseItemClick(View view) {
    	openPurchase();
    }
	
	@Override
    protected void onStart()
    {
        super.onStart();
        // Starts an analytics session with the app's license key each time the screen becomes
        // visible; onStop ends it, keeping start and end paired.
        AnalyticsSession.startSession(this, AppConstants.licenseKey);
        AnalyticsSession.resumeSession();
    }
 
    @Override
    protected void onStop()
    {
        super.onStop();
        AnalyticsSession.endSession(this);
    }
    
    /**
     * Shows the date picker fragment through the support fragment manager; the fragment is given
     * this activity, whose showDate puts the chosen date in the date field.
     */
    public void selectDate(View view) {
        new UpdateMessageDatePickerFragment(this).show(getSupportFragmentManager(), "DatePicker");
     }
    /**
     * Shows the time picker the same way; showTime pads the minutes so the parser always sees
     * hour:minute.
     */
    public void selectTime(View view) {
        new UpdateMessageTimePickerFragment(this).show(getSupportFragmentManager(), "TimePicker");
     }
}
