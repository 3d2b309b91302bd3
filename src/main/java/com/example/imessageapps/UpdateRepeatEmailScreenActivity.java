/*
 * Edits a stored email entry that may repeat. onCreate fills the form from the launching intent's
 * extras, falling back to the current date, the current time and the no-repeat label. onClick
 * opens the recipient, repeat-interval and purchase dialogs, and its save case either hands the
 * values to a send confirmation or rewrites the message_repeat row and its recipient rows through
 * DatabaseManager. sendEmail turns semicolon-separated names and group names into address arrays
 * and starts a chooser under request code 996; onActivityResult then returns to a list screen and
 * also handles the purchase screen's result under request code 2012. isFormUnchanged compares the
 * fields with the same extras onCreate used, and the back and navigation actions consult it before
 * leaving.
 */
package com.example.imessageapps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import com.a.a.a.a.d;
import com.a.a.a.a.m;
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

public class UpdateRepeatEmailScreenActivity extends FragmentActivity implements View.OnClickListener
{
 /**
  * Form fields. dateText and timeText are written by onCreate, setDateText and setTimeText, and
  * are later split on '-' and ':' when a repeating entry is saved, so their text has to keep those
  * shapes.
  */
 EditText timeText,repeatText,titleText,msgText,dateText,subjectText;
 /**
  * When this is checked at save time, the values go to a send confirmation dialog and are not
  * written to the database by onClick.
  */
 CheckBox sendNowCheckBox;
 /**
  * Captured once in onCreate. year, month (zero-based, as Calendar returns it), day, hour and
  * minute hold that moment and only seed the default date and time text.
  */
 Calendar calendar ;
 int year, month, day,hour,minute;
 /**
  * Each icon opens the recipient selector dialog for its own field, through the matching case in
  * onClick.
  */
 ImageView toContactSelect,ccContactSelect,bccContactSelect;
 /**
  * Every navigation and save button is registered with this activity as its listener, so all of
  * their clicks arrive in onClick.
  */
 Button saveButton,msgListButton,historyListButton,mainMenuButton,groupListButton,infoButton;
 TextView headerText;
 /**
  * Shared by every return navigation. It is rebuilt just before each startActivity, so no earlier
  * value carries over.
  */
 Intent nextIntent;
 /**
  * These are static, so other classes can reach them without an instance. onCreate reassigns them
  * to the views of the most recent layout each time the activity is created.
  */
 public static EditText toText,ccText,bccText;
 /**
  * Opened only in the save path that does not send now, and closed just before that path navigates
  * away. sendEmail uses its own instance.
  */
 DatabaseManager database;
 /**
  * messageId comes from the "messgeId" extra and keys every update and delete; it stays empty when
  * that extra is absent. A non-empty messageList sends the user back to MessageListScreenActivity;
  * otherwise HistoryListScreenActivity is used.
  */
 String messageId="",contactDetailName="",messageList="";
 /**
  * Static, so its value outlives one instance of the activity. onCreate sets it from the
  * "contactDetail" extra, or from contactDetailName when it is null or empty.
  */
 public static String contactDetail="";
 /**
  * Name of the app-private file that saveToFile overwrites.
  */
 final String sampleFileName = "SAMPLEFILE.txt";
 
 /**
  * Makes a value fit inside a single-quoted SQL literal by doubling each single quote, so O'Neil
  * becomes O''Neil. String.valueOf turns a null value into the text null instead of throwing.
  */
 private static String sqlText(String value) {
		return String.valueOf(value).replace("'", "''");
	}
 
 /**
  * Replaces the private file's content with the bytes of data in the platform default charset. A
  * FileNotFoundException or IOException is printed and not rethrown, so the caller gets no result
  * either way.
  */
 private void saveToFile(String data) {
		try {
			// With MODE_PRIVATE the file is created if it is missing and truncated if it already
			// exists. Each call therefore leaves only the latest data.
			FileOutputStream fos = openFileOutput(sampleFileName, Context.MODE_PRIVATE);
			fos.write(data.getBytes());
			fos.close();
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
 
 /**
  * Called when the purchase screen returns anything other than RESULT_OK. It only writes a debug
  * log entry and changes no state.
  */
 private void logPurchaseFailure()
 {
	 Log.d("Passport_Status", "Passport purchase failed");
 
 }
 
 /**
  * Starts a new instance of this screen with the enter and exit animations turned off. The new
  * intent carries no extras, so the onCreate of that instance fills the form with defaults and
  * leaves messageId empty.
  */
 private void restartActivity()
 {
		Intent intent = new Intent(this, UpdateRepeatEmailScreenActivity.class);
		startActivity(intent);
		overridePendingTransition(0, 0);
 }
 
	/**
	 * Writes hour:minutes with the minute padded to two digits. For example, (9, 5) gives 9:05 and
	 * (14, 30) gives 14:30; the hour is never padded. The repeat save path later splits this text
	 * on ':' and parses both halves as integers.
	 */
	public void setTimeText(int hour, int min) {
		String minText="";
		if(min<10)
		{
			minText="0"+min;
		}
		else
		{
			minText=""+min;
		}
		timeText.setText(hour + ":" + minText);
	}

	/**
	 * Writes day-month-year exactly as given, with no padding and no month adjustment, so the
	 * caller decides whether the month is one-based. The repeat save path reads the middle number
	 * as a one-based month and subtracts one from it.
	 */
	public void setDateText(int year, int monthOfYear, int dayOfMonth) {
		dateText.setText(dayOfMonth+ "-" + monthOfYear+ "-" + year);
	}

	/**
	 * Resolves the to, cc and bcc strings into address arrays and opens an email chooser. Each
	 * string is split on ';'. An entry that matches a group name expands to the contact_email of
	 * every member of that group. Any other entry is replaced by the address that
	 * AppUtils.getContactNumber returns for "Email", or kept as typed when that result is empty.
	 * The three lists are deduplicated before they become intent extras.
	 */
	public void sendEmail(Context context,String toEmail,String messageBody,String ccEmail,String bccEmail,String subject)
	{
		ArrayList<String> toEmailList=new ArrayList<String>();
	        ArrayList<String> ccEmailList=new ArrayList<String>();
	        ArrayList<String> bccEmailList=new ArrayList<String>();
	   
	        Log.e("email", ""+toEmail);
	    	// A separate DatabaseManager opened on the given context, independent of the database
	    	// field. It is closed after all three lists are built and before the chooser starts.
	    	DatabaseManager db=new DatabaseManager(context);
	    	db.open();

	    	// Splitting an empty string yields one empty element, and a trailing ';' adds no
	    	// element. So this loop always runs at least once, and "a;b;" gives two entries.
	    	String[] sendToNumber = toEmail.split(";");
		for(int i=0;i<sendToNumber.length;i++)
	    {
			Log.e("toEmail['"+i+"'])", ""+sendToNumber[i]);
			Log.e("GROUP", ""+AppUtils.getGroupIdByName(db,sendToNumber[i]));
	    	// The entry's text is looked up as a group name. When a group id is found,
	    	// contact_group_details gives the member contact ids, and each id is then looked up in
	    	// contact for its email.
	    	if(AppUtils.getGroupIdByName(db,sendToNumber[i])!=null)
	    	{
	    		String groupId=AppUtils.getGroupIdByName(db,sendToNumber[i]);
	    		Cursor contactGroupDetails=db.queryFirst("contact_group_details", "id, contact_id", "group_id='"+groupId+"'", "");
	    		// Rows are visited by position, and only when moveToPosition succeeds. A group
	    		// with no member rows adds nothing to the list.
	    		if(contactGroupDetails.getCount()>0)
	    		{
	    			for(int j=0;j<contactGroupDetails.getCount();j++)
	    			{
	    				if (contactGroupDetails.moveToPosition(j) == true)
	    				{
	    					String contactId=contactGroupDetails.getString(contactGroupDetails.getColumnIndex("contact_id"));
	    					Cursor groupContacts=db.queryFirst("contact", "id, contact_email", "id='"+contactId+"'", "");
	    					if(groupContacts.getCount()>0)
	    					{
				    			for(int k=0;k<groupContacts.getCount();k++)
				    			{
				    				if(groupContacts.moveToPosition(k) == true)
									{
										String email=groupContacts.getString(groupContacts.getColumnIndex("contact_email"));
										toEmailList.add(email);
									}
				    			}
	    					}
	    					// The contact cursor is closed once per member, and the group cursor
	    					// after its loop, so no cursor stays open from one entry to the next.
	    					groupContacts.close();
	    				}
	    			}
	    		}
	    		contactGroupDetails.close();
	    	}
	    	else
	    	{
	    		// For an entry that is not a group, a non-empty lookup result replaces the typed
	    		// text; otherwise the typed text itself is added as the address.
	    		String contactEmail=AppUtils.getContactNumber(this,sendToNumber[i],"Email");
				if(!contactEmail.equalsIgnoreCase(""))
				{
					toEmailList.add(contactEmail);
				}
				else
				{
					toEmailList.add(sendToNumber[i]);
				}
	    	}
	    	
	    }
		// Same resolution as for the to list, collected into ccEmailList with the same logging.
		String[] ccSendToNumber = ccEmail.split(";");
		for(int i=0;i<ccSendToNumber.length;i++)
	    {
			Log.e("ccEmail['"+i+"'])", ""+ccSendToNumber[i]);
			Log.e("GROUP", ""+AppUtils.getGroupIdByName(db,ccSendToNumber[i]));
	    	
	    	if(AppUtils.getGroupIdByName(db,ccSendToNumber[i])!=null)
	    	{
	    		String groupId=AppUtils.getGroupIdByName(db,ccSendToNumber[i]);
	    		Cursor contactGroupDetails=db.queryFirst("contact_group_details", "id, contact_id", "group_id='"+groupId+"'", "");
	    		if(contactGroupDetails.getCount()>0)
	    		{
	    			for(int j=0;j<contactGroupDetails.getCount();j++)
	    			{
	    				if (contactGroupDetails.moveToPosition(j) == true)
	    				{
	    					String contactId=contactGroupDetails.getString(contactGroupDetails.getColumnIndex("contact_id"));
	    					Cursor groupContacts=db.queryFirst("contact", "id, contact_email", "id='"+contactId+"'", "");
	    					if(groupContacts.getCount()>0)
	    					{
				    			for(int k=0;k<groupContacts.getCount();k++)
				    			{
				    				if(groupContacts.moveToPosition(k) == true)
									{
										String email=groupContacts.getString(groupContacts.getColumnIndex("contact_email"));
										ccEmailList.add(email);
									}
				    			}
	    					}
	    					groupContacts.close();
	    				}
	    			}
	    		}
	    		contactGroupDetails.close();
	    	
	    	}
	    	else
	    	{
	    		String contactEmail=AppUtils.getContactNumber(this,ccSendToNumber[i],"Email");
				if(!contactEmail.equalsIgnoreCase(""))
				{
					ccEmailList.add(contactEmail);
				}
				else
				{
					ccEmailList.add(ccSendToNumber[i]);
				}
	    	}
	    	
	    }
		// Same resolution again for bcc, without the per-entry logging.
		String[] bccSendToNumber = bccEmail.split(";");
		for(int i=0;i<bccSendToNumber.length;i++)
	    {
	    	if(AppUtils.getGroupIdByName(db,bccSendToNumber[i])!=null)
	    	{
	    		String groupId=AppUtils.getGroupIdByName(db,bccSendToNumber[i]);
	    		Cursor contactGroupDetails=db.queryFirst("contact_group_details", "id, contact_id", "group_id='"+groupId+"'", "");
	    		if(contactGroupDetails.getCount()>0)
	    		{
	    			for(int j=0;j<contactGroupDetails.getCount();j++)
	    			{
	    				if (contactGroupDetails.moveToPosition(j) == true)
	    				{
	    					String contactId=contactGroupDetails.getString(contactGroupDetails.getColumnIndex("contact_id"));
	    					Cursor groupContacts=db.queryFirst("contact", "id, contact_email", "id='"+contactId+"'", "");
	    					if(groupContacts.getCount()>0)
	    					{
				    			for(int k=0;k<groupContacts.getCount();k++)
				    			{
				    				if(groupContacts.moveToPosition(k) == true)
									{
										String email=groupContacts.getString(groupContacts.getColumnIndex("contact_email"));
										bccEmailList.add(email);
									}
				    			}
	    					}
	    					groupContacts.close();
	    				}
	    			}
	    		}
	    		contactGroupDetails.close();
	    	}
	    	else
	    	{
	    		String contactEmail=AppUtils.getContactNumber(this,bccSendToNumber[i],"Email");
				if(!contactEmail.equalsIgnoreCase(""))
				{
					bccEmailList.add(contactEmail);
				}
				else
				{
					bccEmailList.add(bccSendToNumber[i]);
				}
	    	}
	    }
					Log.e("To Email", "----"+toEmailList.toString());
					Log.e("CC Email", "----"+ccEmailList.toString());
					Log.e("BCC Email", "----"+bccEmailList.toString());
				
					// Each list is deduplicated by AppUtils.removeDuplicates on its own. An
					// address reached both directly and through a group appears once in that list,
					// but to, cc and bcc are not checked against each other.
					ArrayList<String> toAddressList=AppUtils.removeDuplicates(toEmailList);
					ArrayList<String> ccAddressList=AppUtils.removeDuplicates(ccEmailList);
					ArrayList<String> bccAddressList=AppUtils.removeDuplicates(bccEmailList);
					
					// The lists are copied into String arrays because the EXTRA_EMAIL, EXTRA_CC
					// and EXTRA_BCC extras of an ACTION_SEND intent take arrays of addresses.
					String[] toAddresses=new String[toAddressList.size()];
					for(int inc=0;inc<toAddressList.size();inc++)
					{
						toAddresses[inc]=(String) toAddressList.get(inc);
					}
					String[] ccAddresses=new String[ccAddressList.size()];
					for(int inc=0;inc<ccAddressList.size();inc++)
					{
						ccAddresses[inc]=(String) ccAddressList.get(inc);
					}
					String[] bccAddresses=new String[bccAddressList.size()];
					for(int inc=0;inc<bccAddressList.size();inc++)
					{
						bccAddresses[inc]=(String) bccAddressList.get(inc);
					}
					// The lookups are complete here, so the connection is closed before the
					// chooser is started.
					db.close();
					final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					
					emailIntent.setType("plain/text");
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, toAddresses);
					// CC and BCC are attached only when the raw input text is non-empty. The lists
					// are not a reliable test, because splitting empty text still puts one empty
					// element through the lookup.
					if(!ccEmail.equalsIgnoreCase(""))
					{
						emailIntent.putExtra(android.content.Intent.EXTRA_CC, ccAddresses);
					}
					if(!bccEmail.equalsIgnoreCase(""))
					{
						emailIntent.putExtra(android.content.Intent.EXTRA_BCC, bccAddresses);
					}
			        	emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			        	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,messageBody);
			        	// Request code 996 ties the chooser's return to the navigation in
			        	// onActivityResult. The chooser title is the send_email_text string.
			        	startActivityForResult(Intent.createChooser(emailIntent,this.getResources().getString(R.string.send_email_text)),996);

	}
	
	/**
	 * Reports whether every form field still matches the values the screen was opened with,
	 * comparing trimmed text without regard to case. A baseline is empty when its extra is absent,
	 * and the repeat baseline becomes the no-repeat label when that extra exists but is null, as
	 * in onCreate. With no extras at all, the default date and time from onCreate differ from the
	 * empty baselines, so such a form never counts as unchanged.
	 */
	public boolean isFormUnchanged()
	 {
		 String previousDate="",previousTime="",previousMsgText="",previousRepeat="",previousCcVal="",previousBccVal="",previousTitle="",previousContact="",previousSubject="";
		 
		 // The cc and bcc baselines share one guard, because onCreate fills both fields under the
		 // same extra.
		 if(getIntent().hasExtra("ccTextVal"))
			{
			 previousCcVal=getIntent().getStringExtra("ccTextVal");
			 previousBccVal=getIntent().getStringExtra("bccTextVal");
			}
	
		 // The date, time, message and subject baselines depend on the "messgeId" extra, matching
		 // the onCreate block that fills those fields.
		 if(getIntent().hasExtra("messgeId"))
		 {
			 previousDate=getIntent().getStringExtra("date");
			 previousTime=getIntent().getStringExtra("time");
			 previousMsgText=getIntent().getStringExtra("msg");
			 previousSubject=getIntent().getStringExtra("subjectText");
		 }
		 if(getIntent().hasExtra("msgTitle"))
		 {
			 previousTitle=getIntent().getStringExtra("msgTitle");
		 }
		 if(getIntent().hasExtra("repeatText"))
		 {
			 if(getIntent().getStringExtra("repeatText")!=null)
			 {
				 previousRepeat=getIntent().getStringExtra("repeatText");
			 }
			 else
			 {
				 previousRepeat=this.getResources().getString(R.string.no_repeat_text);
			 }
		 }
		 if(getIntent().hasExtra("contactDetailName"))
		 {
			 previousContact=getIntent().getStringExtra("contactDetailName");
		 }
		 // The to field is compared with contactDetailName, the text onCreate put into it;
		 // contactDetail plays no part in this comparison. A single mismatch in any of the nine
		 // fields makes the result false.
		 return (titleText.getText().toString().trim()).equalsIgnoreCase(previousTitle.trim())
		          && toText.getText().toString().trim().equalsIgnoreCase(previousContact.trim())
		          && msgText.getText().toString().trim().equalsIgnoreCase(previousMsgText.trim())
		          && dateText.getText().toString().trim().equalsIgnoreCase(previousDate.trim())
		          && timeText.getText().toString().trim().equalsIgnoreCase(previousTime.trim())
		          && repeatText.getText().toString().trim().equalsIgnoreCase(previousRepeat.trim())
		          && ccText.getText().toString().trim().equalsIgnoreCase(previousCcVal.trim())
				  && bccText.getText().toString().trim().equalsIgnoreCase(previousBccVal.trim())
		          && subjectText.getText().toString().trim().equalsIgnoreCase(previousSubject.trim());
	 }
	
	/**
	 * Opens the purchase screen under request code 2012, which onActivityResult checks before
	 * anything else.
	 */
	public void openPurchaseScreen()
	{
		Intent intent = new Intent(this, PurchasePassportActivity.class);
		startActivityForResult(intent, 2012);

	}
	/**
	 * Handles two request codes. For 2012, RESULT_OK logs the returned purchase value, writes its
	 * string form with saveToFile and restarts the screen; any other result only logs. For 996,
	 * every result-code branch below does the same thing: it opens MessageListScreenActivity when
	 * messageList is non-empty and HistoryListScreenActivity otherwise, clears the activities
	 * above it and finishes this one. Any other request code has no effect beyond the super call.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (2012 == requestCode)
		{
			if (RESULT_OK == resultCode)
			{
				// Purchase information is returned here.
				m info = new m();
				info = d.a;
				// The value is logged and written to the private file as its string form, and the
				// screen is then started again without extras.
				Log.e("PURCHASE_DET",""+info);
				saveToFile(""+info);
				restartActivity();
			}
			else
			{
				// Purchase failed.
				logPurchaseFailure();
			}
		}
		
		 // Result codes are tested in turn as RESULT_OK, RESULT_CANCELED, 1 (RESULT_FIRST_USER)
		 // and anything else. Because the 996 case is the same in every branch, closing the
		 // chooser without sending still leaves this screen for the list.
		 if(resultCode==RESULT_OK)
		    {
		        switch(requestCode)
		        {
		        case 996:	if(!messageList.equalsIgnoreCase(""))
		        				nextIntent= new Intent(this,MessageListScreenActivity.class);
		        			else
		        				nextIntent= new Intent(this,HistoryListScreenActivity.class);
		        			// With FLAG_ACTIVITY_CLEAR_TOP, if the list screen already runs in
		        			// this task, the activities above it are closed. finish then removes
		        			// this screen from the stack in either case.
		        			nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        			startActivity(nextIntent);
		        			finish();
		                    break;
		        }
		    }
		    else if(resultCode==RESULT_CANCELED)
		    {
		        switch(requestCode)
		        {
		        case 996:	if(!messageList.equalsIgnoreCase(""))
		        				nextIntent= new Intent(this,MessageListScreenActivity.class);
		        			else
		        				nextIntent= new Intent(this,HistoryListScreenActivity.class);
	       				nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	       				startActivity(nextIntent);
	       				finish();
		                     break;
		        }
		    }
		    else if(resultCode==1)
		    {
		        switch(requestCode)
		        {
		        case 996:	if(!messageList.equalsIgnoreCase(""))
		        				nextIntent= new Intent(this,MessageListScreenActivity.class);
		        			else
		        				nextIntent= new Intent(this,HistoryListScreenActivity.class);
		        			nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		           			startActivity(nextIntent);
		           			finish();
			                     break;
		        }
		    }
		    else
		    {
		        switch(requestCode)
		        {
		        case 996:	if(!messageList.equalsIgnoreCase(""))
		        				nextIntent= new Intent(this,MessageListScreenActivity.class);
		        			else
		        				nextIntent= new Intent(this,HistoryListScreenActivity.class);
		        				nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        				startActivity(nextIntent);
		        				finish();
			                     break;
		        }
		    	
		    }
		}
	 
	 /**
	  * Leaves at once when isFormUnchanged is true. Otherwise it shows a dialog that cannot be
	  * cancelled; its yes and no buttons are handled by the listener classes, each given this
	  * activity.
	  */
	 @Override
	 public void onBackPressed()
	 {
		
		 if(isFormUnchanged())
		 {
			 finish();
		 }
		 else
		 {
			 AlertDialog.Builder alertbox = new AlertDialog.Builder(UpdateRepeatEmailScreenActivity.this);
				alertbox.setTitle(getResources().getString(R.string.save_sms_email_text));
				alertbox.setMessage(getResources().getString(R.string.sms_email_save_text)).setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.yes_btn), new UpdateRepeatEmailFinishActivityListener(UpdateRepeatEmailScreenActivity.this)
				)
				.setNegativeButton(getResources().getString(R.string.no_btn), new CancelConfirmListener(UpdateRepeatEmailScreenActivity.this));
				AlertDialog alert = alertbox.create();
				alert.show();
		  
		 }
	 }
		/**
		 * Dispatches by view id every click registered in onCreate. The recipient icons open a
		 * selector dialog, the navigation buttons leave through AppUtils, the repeat field opens a
		 * purchase or interval dialog, and the save button validates the form and then saves or
		 * sends. Any id not listed falls to the default case and does nothing.
		 */
		@Override
		public void onClick(View v) 
		{
			switch(v.getId())
			{
				// All three recipient dialogs inflate the same layout and differ only in their
				// listener classes. Each listener receives this activity and the dialog instance.
				case R.id.toContactSelect:final Dialog dialog = new Dialog(this); 
				  						  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				                          dialog.setContentView(R.layout.receptient_selector_dailog);
				                          Button contactListBtn=(Button)dialog.findViewById(R.id.contactListBtn);
				                          contactListBtn.setOnClickListener(new OpenContactListListener(UpdateRepeatEmailScreenActivity.this,dialog));
				                          Button groupBtn=(Button)dialog.findViewById(R.id.groupBtn);
				                          groupBtn.setOnClickListener(new OpenGroupListListener(UpdateRepeatEmailScreenActivity.this,dialog));
				                          Button cancelBtn=(Button)dialog.findViewById(R.id.cancelBtn);
				                          cancelBtn.setOnClickListener(new CloseDialogListener(UpdateRepeatEmailScreenActivity.this,dialog));
				                          dialog.show();
				                          break;
				
				// The cc variant, with its own contact, group and cancel listeners wired to the
				// same three buttons.
				case R.id.ccContactSelect:final Dialog dialog2 = new Dialog(this); 
				   						  dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
				   						  dialog2.setContentView(R.layout.receptient_selector_dailog);
				   						  Button contactListBtn2=(Button)dialog2.findViewById(R.id.contactListBtn);
				   						  contactListBtn2.setOnClickListener(new OpenCcContactListListener(UpdateRepeatEmailScreenActivity.this,dialog2));
				   						  Button groupBtn2=(Button)dialog2.findViewById(R.id.groupBtn);
				   						  groupBtn2.setOnClickListener(new UpdateEmailSelectGroupListener(UpdateRepeatEmailScreenActivity.this,dialog2));
				   						  Button cancelBtn2=(Button)dialog2.findViewById(R.id.cancelBtn);
				   						  cancelBtn2.setOnClickListener(new UpdateEmailCancelListener(UpdateRepeatEmailScreenActivity.this,dialog2));
				   						  dialog2.show();
				   						  break;
				
				// The bcc variant, built the same way with the bcc listener classes.
				case R.id.bccContactSelect:final Dialog dialog3 = new Dialog(this); 
				   						   dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
				                           dialog3.setContentView(R.layout.receptient_selector_dailog);
				                           Button contactListBtn3=(Button)dialog3.findViewById(R.id.contactListBtn);
				                           contactListBtn3.setOnClickListener(new ContactPickerBccLaunchListener(UpdateRepeatEmailScreenActivity.this,dialog3));
				                           Button groupBtn3=(Button)dialog3.findViewById(R.id.groupBtn);
				                           groupBtn3.setOnClickListener(new GroupPickerBccLaunchListener(UpdateRepeatEmailScreenActivity.this,dialog3));
				                           Button cancelBtn3=(Button)dialog3.findViewById(R.id.cancelBtn);
				                           cancelBtn3.setOnClickListener(new UpdateRepeatEmailBccDialogCloseListener(UpdateRepeatEmailScreenActivity.this,dialog3));
				                           dialog3.show();
				                           break;
				   				                          
				                          
				// Each target is named by a class name string, which has to match the activity's
				// full name. The current result of isFormUnchanged is passed along with it.
				case R.id.msgListBtn:	AppUtils.launchContextActivityOrShowSaveDialog(this,"com.example.imessageapps.MessageListScreenActivity",isFormUnchanged());
	   	                         break;
	   	          case R.id.historyListBtn:
	   	        	               AppUtils.launchContextActivityOrShowSaveDialog(this,"com.example.imessageapps.HistoryListScreenActivity",isFormUnchanged());
	   	        	               break;
	   	          case R.id.mainMenuBtn:
			                          // The height of the navigation bar is read at click time,
			                          // when the layout has already been measured, and is passed
			                          // on with "Yes" and the isFormUnchanged result.
			                          int height=((LinearLayout)findViewById(R.id.llnav_menu)).getHeight();
			                          AppUtils.showPopupMenuWithOptions(this,"Yes",height,isFormUnchanged());
			                          break;
	   	          case R.id.groupListBtn:
	   	        	              AppUtils.launchContextActivityOrShowSaveDialog(this,"com.example.imessageapps.GroupListScreenActivity",isFormUnchanged());
	   	                           break;
	   	          case R.id.infoBtn:
	   	        	             AppUtils.launchContextActivityOrShowSaveDialog(this,"com.example.imessageapps.SettingScreenActivity",isFormUnchanged());
	   	                           break;
	   	          case R.id.repeatText:
				                                  // Repeating messages are offered only after a purchase
				                                  if(!AppUtils.hasSavedSampleFile(this))
				                                  {
				                                	  // A title-less purchase dialog with one button that
				                                	  // opens the purchase flow and one that dismisses the
				                                	  // dialog. Both listeners receive the dialog.
				                                	  final Dialog purchaseDialog = new Dialog(this);
				                                	  purchaseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				                                	  purchaseDialog.setContentView(R.layout.purchase_app_alert);
				                                	  Button purchaseBtn=(Button)purchaseDialog.findViewById(R.id.purchaseBtn);
				                                	  purchaseBtn.setOnClickListener(new OpenPurchaseScreenListener(UpdateRepeatEmailScreenActivity.this,purchaseDialog));
				                                	  Button laterBtn=(Button)purchaseDialog.findViewById(R.id.laterBtn);
				                                	  laterBtn.setOnClickListener(new DismissPurchaseDialogListener(UpdateRepeatEmailScreenActivity.this,purchaseDialog));
				                                	  purchaseDialog.show();
				                                	  // This break leaves the switch, so the interval
				                                	  // dialog below is not built while the check above
				                                	  // fails.
				                                	  break;
				                                  }
								                  
				  	   	                          // The interval dialog has seven radio buttons. Each
				  	   	                          // button's listener receives this activity and the
				  	   	                          // other six buttons.
				  	   	                          final Dialog dialog4 = new Dialog(UpdateRepeatEmailScreenActivity.this); 
	                                     		  	dialog4.requestWindowFeature(Window.FEATURE_NO_TITLE);
				                                  dialog4.setContentView(R.layout.repeat_msg_selector_dailog);
				                                  RadioButton noRptRdBtn=(RadioButton)dialog4.findViewById(R.id.noRptRdBtn);
				                                  RadioButton minRdBtn=(RadioButton)dialog4.findViewById(R.id.minRdBtn);
				                                  RadioButton hourRdBtn=(RadioButton)dialog4.findViewById(R.id.hourRdBtn);
				                                  RadioButton daysRdBtn=(RadioButton)dialog4.findViewById(R.id.daysRdBtn);
				                                  RadioButton weekRdBtn=(RadioButton)dialog4.findViewById(R.id.weekRdBtn);
				                                  RadioButton monthRdBtn=(RadioButton)dialog4.findViewById(R.id.monthRdBtn);
				                                  RadioButton yearRdBtn=(RadioButton)dialog4.findViewById(R.id.yearRdBtn);
				                                  
				                          // The no-repeat button's listener receives the six
				                          // interval buttons from minute to year.
				                          noRptRdBtn.setOnCheckedChangeListener(new UpdateRepeatEmailNoRepeatListener(
		                                 		this,
	                                     		minRdBtn,
	                                 			hourRdBtn,
		                                 		daysRdBtn,
		                                 		weekRdBtn,
		                                 		monthRdBtn,
		                                 		yearRdBtn
	                                   				));

				                          minRdBtn.setOnCheckedChangeListener(new UpdateRepeatEmailMinuteListener(
			                                 		this,
		                                     		noRptRdBtn,
		                                 			hourRdBtn,
			                                 		daysRdBtn,
			                                 		weekRdBtn,
			                                 		monthRdBtn,
			                                 		yearRdBtn
		                                   				));
				                          

				                          hourRdBtn.setOnCheckedChangeListener(new UpdateRepeatEmailHourListener(
			                                 		this,
		                                     		noRptRdBtn,
		                                 		    minRdBtn,
			                                 		daysRdBtn,
			                                 		weekRdBtn,
			                                 		monthRdBtn,
			                                 		yearRdBtn
		                                   				));
				                          
				                          daysRdBtn.setOnCheckedChangeListener(new UpdateRepeatEmailDayListener(
			                                 		this,
		                                     		noRptRdBtn,
		                                 			minRdBtn,
		                                 			hourRdBtn,
			                                 		weekRdBtn,
			                                 		monthRdBtn,
			                                 		yearRdBtn
		                                   				));
				                          

				                          weekRdBtn.setOnCheckedChangeListener(new UpdateRepeatEmailWeekListener(
			                                 		this,
		                                     		noRptRdBtn,
		                                 			minRdBtn,
		                                 			hourRdBtn,
		                                 			daysRdBtn,
		                                 			monthRdBtn,
		                                 			yearRdBtn
		                                   				));
				                          

				                          monthRdBtn.setOnCheckedChangeListener(new UpdateRepeatEmailMonthListener(
			                                 		this,
		                                     		noRptRdBtn,
		                                 			minRdBtn,
		                                 			hourRdBtn,
			                                 		daysRdBtn,
		                                 			weekRdBtn,
			                                 		yearRdBtn
				                                   				));
				                          

				                          yearRdBtn.setOnCheckedChangeListener(new UpdateRepeatEmailYearListener(
		                                 		this,
					                     		noRptRdBtn,
					                 			minRdBtn,
					                 			hourRdBtn,
						                 		daysRdBtn,
					                 			weekRdBtn,
						                 		monthRdBtn
				                                   				));
				                          

				                            // The confirm listener receives all seven buttons and
				                            // the dialog, unlike the per-button listeners, which
				                            // receive six.
				                            Button confirmBtn=(Button)dialog4.findViewById(R.id.confirmBtn);
				                            confirmBtn.setOnClickListener(new RepeatIntervalConfirmListener(
				                            		UpdateRepeatEmailScreenActivity.this,
                                            		noRptRdBtn,
						                 			minRdBtn,
						                 			hourRdBtn,
						                 			daysRdBtn,
						                 			weekRdBtn,
						                 			monthRdBtn,
						                 			yearRdBtn,
						                 			dialog4
						                 			));
				  	                          // Cancel gets its own listener with this activity
				  	                          // and the dialog, and the dialog is then shown.
				  	                          Button cancelBtn4=(Button)dialog4.findViewById(R.id.cancelBtn);
				                              cancelBtn4.setOnClickListener(new UpdateRepeatEmailDismissDialogListener(UpdateRepeatEmailScreenActivity.this,dialog4
				                      			  ));
				                              dialog4.show();
				                              break;
	   	          // Checks the title, recipient, subject and message in that order and shows a
	   	          // toast for the first empty one only. The test is for exactly empty text, so a
	   	          // field that holds only spaces passes.
	   	          case R.id.saveBtn:if(titleText.getText().toString().equals(""))
		                        	{
		                        		AppUtils.showRedToast(this,getResources().getString(R.string.please_enter_title));
		                        	}
	        	                    else if(toText.getText().toString().equals(""))
	        	                    {
	        		                      AppUtils.showRedToast(this,getResources().getString(R.string.please_enter_reciepient));
	        	                    }
	        	                    else if(subjectText.getText().toString().equals(""))
	        	                    {
	        		                      AppUtils.showRedToast(this,getResources().getString(R.string.please_enter_subject));
	        	                    }
	        	                    else if(msgText.getText().toString().equals(""))
	        	                    {
	        		                      AppUtils.showRedToast(this,getResources().getString(R.string.please_enter_message));
	        	                    }
	        	                     else
	        	                     {
				        	        		// Values are read once here, and these are what gets
				        	        		// saved or handed to the send dialog. The repeat, cc
				        	        		// and bcc texts are trimmed; the other fields are kept
				        	        		// as typed.
				        	        		String messageTitle=titleText.getText().toString();
				        	        		String messageText=msgText.getText().toString();
				        	        		String scheduleDate=dateText.getText().toString();
				        	        		String scheduleTime=timeText.getText().toString();
				        	        		String contactList=toText.getText().toString();
				        	        		String repeatSchedule=repeatText.getText().toString().trim();
				        	        		String ccEmailId=ccText.getText().toString().trim();
				        	        		String bccEmailId=bccText.getText().toString().trim();
				        	        		String subjectTxt=subjectText.getText().toString();
				        	        		
				        	        		if(sendNowCheckBox.isChecked())
				        	        		{
				        	        			// Without a network, only a toast is shown and
				        	        			// nothing is saved or sent.
				        	        			if(!AppUtils.isNetworkAvailable(UpdateRepeatEmailScreenActivity.this))
						        	            {
							        	    	   AppUtils.showRedToast(this,getResources().getString(R.string.network_info));	
						        	            }
				        	        			else if(!AppUtils.isHtmlShareAvailable(this))
								        	    {
				        	        				// When isHtmlShareAvailable returns false, a
				        	        				// mail-client question is asked. Its yes listener
				        	        				// receives only this activity, not the values
				        	        				// captured above.
				        	        				AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
									        	    alertbox.setTitle(getResources().getString(R.string.send_email_text));
									        	    alertbox.setMessage(getResources().getString(R.string.mail_client_confirmation)).setCancelable(false)
									        	    .setPositiveButton(getResources().getString(R.string.yes_btn), new MailClientYesListener(this)
									        			)
									        			.setNegativeButton(getResources().getString(R.string.no_btn), new UpdateRepeatEmailCancelDialogListener(this));
									        			 AlertDialog alert = alertbox.create();
									        			 alert.show();
				        	        			}
				        	        			else
				        	        			{
				        	        				// The yes listener of the confirmation receives
				        	        				// every captured value as it was when save was
				        	        				// pressed, including the trimmed repeat, cc and bcc
				        	        				// texts.
				        	        				AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		        	        						alertbox.setTitle(getResources().getString(R.string.send_email_text));
		        	        						alertbox.setMessage(getResources().getString(R.string.sure_send_email_text)).setCancelable(false)
			        	        					.setPositiveButton(getResources().getString(R.string.yes_btn), new SaveRepeatMessageListener(this,repeatSchedule,scheduleDate,scheduleTime,messageTitle,messageText,subjectTxt,contactList,ccEmailId,bccEmailId)
				        	        					)
				        	        					.setNegativeButton(getResources().getString(R.string.no_btn), new UpdateRepeatEmailCancelAlertListener(this));
				        	        					AlertDialog alert = alertbox.create();
				        	        					alert.show();
				        	        			}
				        	        		}
				        	        		else
				        	        		{
				        	        			// Opened here and closed at the end of each branch
				        	        			// below, just before the toast and the navigation.
				        	        			database.open();
				        	        			// The repeat text chooses the branch. The no-repeat
				        	        			// label, matched without regard to case, takes the
				        	        			// one-time path; any other text is parsed as a count
				        	        			// and a unit.
				        	        			if(repeatSchedule.equalsIgnoreCase(this.getResources().getString(R.string.no_repeat_text)))
				        	        			{
				        	        				// is_one_tme is '1' when the scheduled date and time
				        	        				// are still after now, and '0' otherwise.
				        	        				// reminder_status is '0' here and '1' in the repeat
				        	        				// branch.
				        	        				if(AppUtils.isDateTimeAfterNow(scheduleDate,scheduleTime))
				        	        				{
				        	        					// The title, message and subject have their single
				        	        					// quotes doubled with replaceAll, which has the same
				        	        					// effect as sqlText on non-null text. The row is
				        	        					// matched by messageId.
				        	        					database.updateRows("message_repeat","msgTitle='"+messageTitle.replaceAll("'", "''")+"', msgText='"+messageText.replaceAll("'", "''")+"', reminder_status='0',date='"+sqlText(scheduleDate)+"',time='"+sqlText(scheduleTime)+"',subject='"+subjectTxt.replaceAll("'", "''")+"',send_now='0',is_one_tme='1'","id='"+sqlText(messageId)+"'");
				        	        				}
				        	        				else
				        	        				{
				        	        					database.updateRows("message_repeat","msgTitle='"+messageTitle.replaceAll("'", "''")+"', msgText='"+messageText.replaceAll("'", "''")+"', reminder_status='0',date='"+sqlText(scheduleDate)+"',time='"+sqlText(scheduleTime)+"',subject='"+subjectTxt.replaceAll("'", "''")+"',send_now='0',is_one_tme='0'","id='"+sqlText(messageId)+"'");
				        	        				}
				        	        				
			                				        // The message's existing recipient rows are deleted
			                				        // before they are rebuilt from the current to field,
			                				        // so saving several times does not pile up rows.
			                				        database.deleteRow("message_history_repeat","msg_id",""+messageId);
						        	        		    database.deleteRow("sms_email_contacts_repeat","message_id",""+messageId);
						        	        		    // Only the to field is expanded into rows. The cc
						        	        		    // and bcc texts are copied unchanged into every row.
						        	        		    String [] contactNames=contactList.split(";");
							        	        		for(int j=0;j<contactNames.length;j++)
							        	        		{
						        		                    // Group entries insert one row per member address,
						        		                    // with type '3' plus the group id and contact id.
						        		                    // Other entries insert type '1' with '0' for both
						        		                    // ids.
						        		                    if(AppUtils.getGroupIdByName(database,contactNames[j])!=null)
						        		                    {
						        		                    	String groupId=AppUtils.getGroupIdByName(database,contactNames[j]);
						        		                    	Cursor groupContacts=database.queryFirst("contact_group_details", "id,contact_id", "group_id='"+groupId+"'", "");
						        		                        if(groupContacts.getCount()>0)
						        		                        {
						        		                   	      for(int g=0;g<groupContacts.getCount();g++)
						        		                   	      {
						        		                   	          if(groupContacts.moveToPosition(g) == true)
						        		                   	          {
						        		                   	        	 // The contact id read here is both the key for the
						        		                   	        	 // email lookup and a value stored in the inserted
						        		                   	        	 // row.
						        		                   	        	 String contactId=groupContacts.getString(groupContacts.getColumnIndex("contact_id"));
						        		                   	        	 Cursor contacts=database.queryFirst("contact", "contact_email", "id='"+contactId+"'", "");
						        		                   	        	 if(contacts.getCount()>0)
						        		                   	        	 {
						        		                   	        		for(int c=0;c<contacts.getCount();c++)
						        		                   	        		{
						        		                   	        			if(contacts.moveToPosition(c) == true)
						        		                   	        			{
						        		                   	        			    String contactNumber=contacts.getString(contacts.getColumnIndex("contact_email"));
						                       		   	                        // The row columns are an auto id (null), the message
						                       		   	                        // id, the type, the group id, the contact id, the
						                       		   	                        // address, cc and bcc.
						                       		   	                        database.insertRow("message_history_repeat","null,'"+sqlText(messageId)+"','3','"+sqlText(groupId)+"','"+sqlText(contactId)+"','"+sqlText(contactNumber)+"','"+sqlText(ccEmailId)+"','"+sqlText(bccEmailId)+"'");
						        		                   	        			}
						        		                   	        		}
						        		                   	        	 }
						        		                   	        	 // Each contact cursor is closed inside the member
						        		                   	        	 // loop, and the group cursor after it.
						        		                   	        	 contacts.close();
						        		                   	      }
						        		                   	  }
						        		                   }
						        		                   groupContacts.close();
						        		                }
						        		                else
						        		                {
						        		            	    // The address from the contact lookup is stored when
						        		            	    // it is non-empty; otherwise the typed entry itself
						        		            	    // is stored.
						        		            	    String contactEmail=AppUtils.getContactNumber(UpdateRepeatEmailScreenActivity.this,contactNames[j],"Email");
						        		            	    if(!contactEmail.equalsIgnoreCase(""))
						        		            	    {
						        		            	    	 database.insertRow("message_history_repeat","null,'"+sqlText(messageId)+"','1','0','0','"+sqlText(contactEmail)+"','"+sqlText(ccEmailId)+"','"+sqlText(bccEmailId)+"'");
						        		            	    }
						        		            	    else
						        		            	    {
						        		            	    	database.insertRow("message_history_repeat","null,'"+sqlText(messageId)+"','1','0','0','"+sqlText(contactNames[j])+"','"+sqlText(ccEmailId)+"','"+sqlText(bccEmailId)+"'");
						        		            	    }
						        		                    }
							        	        		}
							        	        		// One summary row keeps the raw to, cc and bcc text
							        	        		// for the message.
							        	        		database.insertRow("sms_email_contacts_repeat","null,'"+sqlText(messageId)+"','"+sqlText(toText.getText().toString())+"','"+sqlText(ccEmailId)+"','"+sqlText(bccEmailId)+"'");
							        	        		database.close();
							        	        		// The toast is shown and the screen returns to the
							        	        		// list chosen by messageList, with the same flags
							        	        		// used after sending.
							        	        		AppUtils.showRedToast(this,this.getResources().getString(R.string.msg_save_text));
							        	        		if(!messageList.equalsIgnoreCase(""))
							        	        		nextIntent= new Intent(this,MessageListScreenActivity.class);
							        	        		else
							        	        		nextIntent= new Intent(this,HistoryListScreenActivity.class);
							        	        		nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							        	        		startActivity(nextIntent);
							        	        		finish();
				        	        			}
				        	        			else
				        	        			{
				        	        				// Repeat text has the form "<count> <unit>"
				                				String[] parts = repeatSchedule.split(" ");
				                				// repeatDate and repeatTime stay empty if the
				                				// reminder type matches none of the six ids handled
				                				// below, and are stored that way.
				                				String repeatDate="",repeatTime="";
				                				// A local calendar, separate from the field, set to
				                				// the scheduled moment. Its seconds stay those of
				                				// the current time, but only the date, hour and
				                				// minute are read back.
				                				Calendar calendar = Calendar.getInstance();
				                				// The date must read day, month, year with a
				                				// one-based month, and the time must read
				                				// hour:minute. Any other shape makes parseInt or the
				                				// array index throw.
				                				String[] dateParts = scheduleDate.split("-");
										      
											    String[] timeParts = scheduleTime.split(":");
												calendar.set(Calendar.DATE, Integer.parseInt(dateParts[0]));   
										        // One is subtracted because Calendar months start at
										        // zero; they are made one-based again when
										        // repeatDate is built.
										        calendar.set(Calendar.MONTH, Integer.parseInt(dateParts[1])-1);
												calendar.set(Calendar.YEAR, Integer.parseInt(dateParts[2]));
												calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeParts[0]));
												calendar.set(Calendar.MINUTE, Integer.parseInt(timeParts[1]));	
												// parts[0] is the count and parts[1] is the word
												// after the first space, which getReminderTypeId
												// turns into a type id string. A repeat text with no
												// space has no parts[1], and the access throws.
												String reminderType=AppUtils.getReminderTypeId(this,database,parts[1]);
												// Type "1" adds the count in minutes, and
												// Calendar.add carries the overflow into hours and
												// days. For example, 45 added to 23:30 gives 0:15 on
												// the following day.
												if(reminderType.equals("1"))
					                            {
													calendar.add(Calendar.MINUTE, Integer.parseInt(parts[0]));
													// The next date is built as day-month-year with a
													// one-based month, and the minute is padded the same
													// way setTimeText pads it. Each branch below builds
													// the result the same way.
													repeatDate=calendar.get(Calendar.DATE)+ "-" + (calendar.get(Calendar.MONTH)+1)+ "-" + calendar.get(Calendar.YEAR);
													int minutes=calendar.get(Calendar.MINUTE);
													String min="";
													if(minutes<10)
													{
														min="0"+minutes;
													}
													else
													{
														min=""+minutes;
													}
													repeatTime=calendar.get(Calendar.HOUR_OF_DAY)+":"+min;
					                            }
												else if(reminderType.equals("2"))
					                            {
													// Type "2" adds the count in hours. For example, 2
													// added to 23:30 gives 1:30 on the following day.
													calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
													repeatDate=calendar.get(Calendar.DATE)+ "-" + (calendar.get(Calendar.MONTH)+1)+ "-" + calendar.get(Calendar.YEAR);
													int minutes=calendar.get(Calendar.MINUTE);
													String min="";
													if(minutes<10)
													{
														min="0"+minutes;
													}
													else
													{
														min=""+minutes;
													}
													repeatTime=calendar.get(Calendar.HOUR_OF_DAY)+":"+min;
					                            }
												else if(reminderType.equals("3"))
					                            {
													// Type "3" adds the count times 24 hours, so 3 adds
													// 72 hours, which is three whole days.
													calendar.add(Calendar.HOUR_OF_DAY, (Integer.parseInt(parts[0]))*24);
													repeatDate=calendar.get(Calendar.DATE)+ "-" + (calendar.get(Calendar.MONTH)+1)+ "-" + calendar.get(Calendar.YEAR);
													int minutes=calendar.get(Calendar.MINUTE);
													String min="";
													if(minutes<10)
													{
														min="0"+minutes;
													}
													else
													{
														min=""+minutes;
													}
													repeatTime=calendar.get(Calendar.HOUR_OF_DAY)+":"+min;
					                            }
												else if(reminderType.equals("4"))
					                            {
													// Type "4" adds the count times 24×7 hours, so 3
													// adds 504 hours, which is three weeks.
													calendar.add(Calendar.HOUR_OF_DAY, (Integer.parseInt(parts[0]))*24*7);
													repeatDate=calendar.get(Calendar.DATE)+ "-" + (calendar.get(Calendar.MONTH)+1)+ "-" + calendar.get(Calendar.YEAR);
													int minutes=calendar.get(Calendar.MINUTE);
													String min="";
													if(minutes<10)
													{
														min="0"+minutes;
													}
													else
													{
														min=""+minutes;
													}
													repeatTime=calendar.get(Calendar.HOUR_OF_DAY)+":"+min;
					                            }
												else if(reminderType.equals("5"))
					                            {
													// Type "5" adds the count times 24×30 hours, so each
													// unit is a fixed 30 days, not a calendar month. For
													// example, 2 adds 1440 hours.
													calendar.add(Calendar.HOUR_OF_DAY, (Integer.parseInt(parts[0]))*24*30);
													repeatDate=calendar.get(Calendar.DATE)+ "-" + (calendar.get(Calendar.MONTH)+1)+ "-" + calendar.get(Calendar.YEAR);
													int minutes=calendar.get(Calendar.MINUTE);
													String min="";
													if(minutes<10)
													{
														min="0"+minutes;
													}
													else
													{
														min=""+minutes;
													}
													repeatTime=calendar.get(Calendar.HOUR_OF_DAY)+":"+min;
					                            }
												else if(reminderType.equals("6"))
					                            {
													// Type "6" adds the count times 24×365 hours, so
													// each unit is a fixed 365 days. The int product
													// stays in range for counts below about 245,000.
													calendar.add(Calendar.HOUR_OF_DAY, (Integer.parseInt(parts[0]))*24*365);
													repeatDate=calendar.get(Calendar.DATE)+ "-" + (calendar.get(Calendar.MONTH)+1)+ "-" + calendar.get(Calendar.YEAR);
													int minutes=calendar.get(Calendar.MINUTE);
													String min="";
													if(minutes<10)
													{
														min="0"+minutes;
													}
													else
													{
														min=""+minutes;
													}
													repeatTime=calendar.get(Calendar.HOUR_OF_DAY)+":"+min;
					                            }
					                            // Same one-time flag rule as in the one-time branch,
					                            // but reminder_status is written as '1'.
					                            if(AppUtils.isDateTimeAfterNow(scheduleDate,scheduleTime))
				        	        				{
					                            	database.updateRows("message_repeat","msgTitle='"+messageTitle.replaceAll("'", "''")+"', msgText='"+messageText.replaceAll("'", "''")+"', reminder_status='1',date='"+sqlText(scheduleDate)+"',time='"+sqlText(scheduleTime)+"',subject='"+subjectTxt.replaceAll("'", "''")+"',send_now='0',is_one_tme='1'","id='"+sqlText(messageId)+"'");
				        	        				}
				        	        				else
				        	        				{
				        	        					database.updateRows("message_repeat","msgTitle='"+messageTitle.replaceAll("'", "''")+"', msgText='"+messageText.replaceAll("'", "''")+"', reminder_status='1',date='"+sqlText(scheduleDate)+"',time='"+sqlText(scheduleTime)+"',subject='"+subjectTxt.replaceAll("'", "''")+"',send_now='0',is_one_tme='0'","id='"+sqlText(messageId)+"'");
				        	        				}
					        	        				// The reminder_value row has to be inserted before
					        	        				// the reminder_repeat row, because that row stores
					        	        				// getLastInsertedId of reminder_value as its link.
					        	        				database.insertRow("reminder_value","null,'"+sqlText(reminderType)+"','"+sqlText(parts[0])+"'");
						        	        					 // The old reminder_repeat row for this message is
						        	        					 // removed first so only one remains. reminder_value
						        	        					 // rows are only added here, never deleted.
						        	        					 database.deleteRow("reminder_repeat","message_id",""+messageId);
						        	        					 // Stores the next run computed above, as
						        	        					 // day-month-year and hour:minute, together with the
						        	        					 // type and the id of the new reminder_value row.
						        	        					 database.insertRow("reminder_repeat","null,'"+sqlText(messageId)+"','"+sqlText(repeatDate)+"','"+sqlText(repeatTime)+"','"+sqlText(reminderType)+"','"+AppUtils.getLastInsertedId(database,"reminder_value")+"'");
						        	        		    // From here on, the recipient rows are rebuilt
						        	        		    // exactly as in the one-time branch.
						        	        		    database.deleteRow("message_history_repeat","msg_id",""+messageId);
						        	        		    database.deleteRow("sms_email_contacts_repeat","message_id",""+messageId);
							        	        		String [] contactNames=contactList.split(";");
							        	        		for(int j=0;j<contactNames.length;j++)
							        	        		{
						        		                    // Group entries again expand to one type '3' row per
						        		                    // member address, and other entries to one type '1'
						        		                    // row.
						        		                    if(AppUtils.getGroupIdByName(database,contactNames[j])!=null)
						        		                    {
						        		                    	String groupId=AppUtils.getGroupIdByName(database,contactNames[j]);
						        		                    	Cursor groupContacts=database.queryFirst("contact_group_details", "id,contact_id", "group_id='"+groupId+"'", "");
						        		                        if(groupContacts.getCount()>0)
						        		                        {
						        		                   	      for(int g=0;g<groupContacts.getCount();g++)
						        		                   	      {
						        		                   	          if(groupContacts.moveToPosition(g) == true)
						        		                   	          {
						        		                   	        	 String contactId=groupContacts.getString(groupContacts.getColumnIndex("contact_id"));
						        		                   	        	 Cursor contacts=database.queryFirst("contact", "contact_email", "id='"+contactId+"'", "");
						        		                   	        	 if(contacts.getCount()>0)
						        		                   	        	 {
						        		                   	        		for(int c=0;c<contacts.getCount();c++)
						        		                   	        		{
						        		                   	        			if(contacts.moveToPosition(c) == true)
						        		                   	        			{
						        		                   	        			    String contactNumber=contacts.getString(contacts.getColumnIndex("contact_email"));
						                       		   	                        database.insertRow("message_history_repeat","null,'"+sqlText(messageId)+"','3','"+sqlText(groupId)+"','"+sqlText(contactId)+"','"+sqlText(contactNumber)+"','"+sqlText(ccEmailId)+"','"+sqlText(bccEmailId)+"'");
						        		                   	        			}
						        		                   	        		}
						        		                   	        	 }
						        		                   	        	 contacts.close();
						        		                   	      }
						        		                   	  }
						        		                   }
						        		                   groupContacts.close();
						        		                }
						        		                else
						        		                {
						        		            	    // The address from the contact lookup is stored when
						        		            	    // it is non-empty, and the typed entry otherwise.
						        		            	    String contactEmail=AppUtils.getContactNumber(UpdateRepeatEmailScreenActivity.this,contactNames[j],"Email");
						        		            	    if(!contactEmail.equalsIgnoreCase(""))
						        		            	    {
						        		            	    	 database.insertRow("message_history_repeat","null,'"+sqlText(messageId)+"','1','0','0','"+sqlText(contactEmail)+"','"+sqlText(ccEmailId)+"','"+sqlText(bccEmailId)+"'");
						        		            	    }
						        		            	    else
						        		            	    {
						        		            	    	database.insertRow("message_history_repeat","null,'"+sqlText(messageId)+"','1','0','0','"+sqlText(contactNames[j])+"','"+sqlText(ccEmailId)+"','"+sqlText(bccEmailId)+"'");
						        		            	    }
						        		                    }
							        	        		}
							        	        		// The summary row with the raw to, cc and bcc text,
							        	        		// as in the one-time branch.
							        	        		database.insertRow("sms_email_contacts_repeat","null,'"+sqlText(messageId)+"','"+sqlText(toText.getText().toString())+"','"+sqlText(ccEmailId)+"','"+sqlText(bccEmailId)+"'");
				        	        				// Closed before the toast and the navigation back to
				        	        				// the list chosen by messageList.
				        	        				database.close();
							        	        	AppUtils.showRedToast(this,this.getResources().getString(R.string.msg_save_text));
						         	                if(!messageList.equalsIgnoreCase(""))
						         	                nextIntent= new Intent(this,MessageListScreenActivity.class);
						         	                else
						         	                nextIntent= new Intent(this,HistoryListScreenActivity.class);	
						         	                nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						         	                startActivity(nextIntent);
						                            finish();
				                            
				                               }
	        		
	        	                         }
	        	                         
	        	     }
	        	                         break;
	   	          default:
	   	        	                         break;
			}
			
		}

	 /**
	  * Builds the form. It hides the ad container, requests an ad only when
	  * AppUtils.hasSavedSampleFile is false and a network is available, and wires each view either
	  * to onClick or to its own listener. It fills in the default date, time, repeat label and
	  * header, then overwrites them from whichever extras are present. The views are found before
	  * the extras are applied, and the static toText, ccText and bccText are reassigned here.
	  */
	 @Override
	 protected void onCreate(Bundle savedInstanceState) 
	 {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.activity_update_repeat_email_screen);
				database=new DatabaseManager(this);
				
				// The ad container is hidden in all three branches; only the middle branch loads
				// an ad and attaches UpdateRepeatEmailAdListener.
				if(AppUtils.hasSavedSampleFile(this)){
					LinearLayout adsContaoner	=	(LinearLayout)findViewById(R.id.adsContaoner);
					adsContaoner.setVisibility(View.GONE);
		    	}else
		    	{
					if(AppUtils.isNetworkAvailable(this))
					{
						LinearLayout adsContaoner	=	(LinearLayout)findViewById(R.id.adsContaoner);
						adsContaoner.setVisibility(View.GONE);
						AdView adView =  (AdView) findViewById(R.id.adView);
						adView.loadAd(new AdRequest());
						adView.setAdListener(new UpdateRepeatEmailAdListener(this));
					}
					else
					{
						LinearLayout adsContaoner	=	(LinearLayout)findViewById(R.id.adsContaoner);
						adsContaoner.setVisibility(View.GONE);
					}

		    	}
				
				 // The current moment, whose parts become the default date and time text below.
				 calendar = Calendar.getInstance();	
				 year = calendar.get(Calendar.YEAR);
				 month = calendar.get(Calendar.MONTH);
				 day = calendar.get(Calendar.DAY_OF_MONTH);
				 hour = calendar.get(Calendar.HOUR_OF_DAY);
			     minute = calendar.get(Calendar.MINUTE);

				  saveButton=(Button)findViewById(R.id.saveBtn);
				  saveButton.setOnClickListener(this);
				  headerText=(TextView)findViewById(R.id.headerText);
	   	          titleText=(EditText)findViewById(R.id.titleText);
	   	          msgText=(EditText)findViewById(R.id.msgText);
	   	          toText=(EditText)findViewById(R.id.totext);
	   	          subjectText=(EditText)findViewById(R.id.subjectText);
	   	          ccText=(EditText)findViewById(R.id.ccText);
	   	          bccText=(EditText)findViewById(R.id.bccText);
	   	          dateText=(EditText)findViewById(R.id.dateText);
	   	          // The date and time fields use their own listener classes instead of onClick,
	   	          // and each listener receives this activity.
	   	          dateText.setOnClickListener(new DateButtonClickListenerRepeat(UpdateRepeatEmailScreenActivity.this));
	   	          timeText=(EditText)findViewById(R.id.timeText);
	   	          timeText.setOnClickListener(new UpdateRepeatEmailSelectTimeClickListener(UpdateRepeatEmailScreenActivity.this));
	   	          repeatText=(EditText)findViewById(R.id.repeatText);
				  // The repeat field is handled by the repeatText case in onClick, which applies
				  // the purchase check before the interval dialog is shown.
				  repeatText.setOnClickListener(this);
				  sendNowCheckBox=(CheckBox)findViewById(R.id.sendNowCheckBox);
				  msgListButton=(Button)findViewById(R.id.msgListBtn);
				  msgListButton.setOnClickListener(this);
				  historyListButton=(Button)findViewById(R.id.historyListBtn);	
				  historyListButton.setOnClickListener(this);
				  mainMenuButton=(Button)findViewById(R.id.mainMenuBtn);
				  mainMenuButton.setOnClickListener(this);
				  groupListButton=(Button)findViewById(R.id.groupListBtn);
				  groupListButton.setOnClickListener(this);
				  infoButton=(Button)findViewById(R.id.infoBtn);
				  infoButton.setOnClickListener(this);
				  toContactSelect=(ImageView)findViewById(R.id.toContactSelect);
                  toContactSelect.setOnClickListener(this);
                  ccContactSelect=(ImageView)findViewById(R.id.ccContactSelect);
                  ccContactSelect.setOnClickListener(this);
                  bccContactSelect=(ImageView)findViewById(R.id.bccContactSelect);
                  bccContactSelect.setOnClickListener(this);
                  // The default date is day-month-year, with Calendar's zero-based month made
                  // one-based. This is the shape the repeat save path parses.
                  dateText.setText(day + "-" + (month + 1)+ "-" + year);
        		  // The minute is padded to two digits as in setTimeText, so 9 and 5 give 9:05.
        		  String minText="";
        		  if(minute<10)
      			  {
        			minText="0"+minute;    			
        		  }
      			  else
      			  {
    	            minText=""+minute;
      			  }
    			  timeText.setText(hour+":"+minText);
    			  
	   	          // The no-repeat label is the default. The save path compares the field with this
	   	          // same label to choose the one-time branch.
	   	          repeatText.setText(this.getResources().getString(R.string.no_repeat_text));
	   	          headerText.setText(this.getResources().getString(R.string.create_new_email));
	   	          // Only when "messgeId" is present are messageId, the date, the time, the message
	   	          // and the subject replaced. Without it, messageId stays empty.
	   	          if(this.getIntent().hasExtra("messgeId"))
	    		  {
	   	        	   messageId=this.getIntent().getStringExtra("messgeId");
	    		       dateText.setText(this.getIntent().getStringExtra("date"));
	     	           timeText.setText(this.getIntent().getStringExtra("time"));
	     	           contactDetail=this.getIntent().getStringExtra("contactDetail");
	     	           msgText.setText(this.getIntent().getStringExtra("msg"));
	     	           subjectText.setText(this.getIntent().getStringExtra("subjectText"));
	    		  }
	   	          // The title extra fills both the title field and the header, replacing the
	   	          // create_new_email header.
	   	          if(this.getIntent().hasExtra("msgTitle"))
	    		  {
	    		       titleText.setText(this.getIntent().getStringExtra("msgTitle"));
	    		       headerText.setText(this.getIntent().getStringExtra("msgTitle"));
	    		  }
	   	          if(this.getIntent().hasExtra("repeatText"))
	    		  {
	   	        	 // A present but null repeat extra falls back to the no-repeat label, and
	   	        	 // isFormUnchanged applies the same rule.
	   	        	 if(this.getIntent().getStringExtra("repeatText")!=null)
	    		     repeatText.setText(this.getIntent().getStringExtra("repeatText"));
	   	        	 else
	   	        	 repeatText.setText(this.getResources().getString(R.string.no_repeat_text));
	    		  }
	   	          // Both cc and bcc are filled under the "ccTextVal" guard.
	   	          if(this.getIntent().hasExtra("ccTextVal"))
	    		  {
	    		       ccText.setText(this.getIntent().getStringExtra("ccTextVal"));
	    		       bccText.setText(this.getIntent().getStringExtra("bccTextVal"));
	    		  }
	   	          // contactDetailName fills the to field. contactDetail is static, so when the
	   	          // "messgeId" extra is absent it keeps whatever an earlier instance left, and is
	   	          // replaced only when that value is null or empty.
	   	          if(this.getIntent().hasExtra("contactDetailName"))
	   	          {
	   	        	  contactDetailName=this.getIntent().getStringExtra("contactDetailName");
		    		  toText.setText(this.getIntent().getStringExtra("contactDetailName"));
		    		  if(contactDetail==null || contactDetail.equalsIgnoreCase(""))
		    		  {
		    			  contactDetail=contactDetailName;
		    		  }
	   	          }
	   	        // A non-empty value routes every later return to MessageListScreenActivity instead
	   	        // of HistoryListScreenActivity.
	   	        if(this.getIntent().hasExtra("messageList"))
	   	        {
	   	        	messageList=this.getIntent().getStringExtra("messageList");
	   	        }
	   	          
	 }
	 
	 /**
	  * Takes a View so that a layout can name it as a click handler. It only opens the purchase
	  * screen under request code 2012.
	  */
	 public void onPurchaseItemClick(View v) {
			openPurchaseScreen();
	}
	 /**
	  * Starts and resumes an analytics session with the license key from AppConstants each time
	  * the screen starts. onStop ends it, so a session spans the time the screen is visible.
	  */
	 @Override
		protected void onStart() {
			super.onStart();
			AnalyticsSession.startSession(this, AppConstants.licenseKey);
			AnalyticsSession.resumeSession();
			
		}
		
		/**
		 * Ends the analytics session that onStart began, after the super call.
		 */
		@Override
		protected void onStop() {
			super.onStop();
			AnalyticsSession.endSession(this);
			
		}
	 
	 /**
	  * Creates the date picker fragment with this activity and shows it through the support
	  * fragment manager under the tag DatePicker.
	  */
	 public void selectDate(View v)
	 {
		    UpdateRepeatEmailDatePickerFragment date = new UpdateRepeatEmailDatePickerFragment(UpdateRepeatEmailScreenActivity.this);
	        date.show(getSupportFragmentManager(), "DatePicker");
	 }
	 
	 
	 /**
	  * Creates the time picker fragment with this activity and shows it under the tag TimePicker.
	  */
	 public void selectTime(View v)
	 {
		    UpdateRepeatEmailTimePickerFragment time = new UpdateRepeatEmailTimePickerFragment(UpdateRepeatEmailScreenActivity.this);
	        time.show(getSupportFragmentManager(), "TimePicker");
	 }
	 
}
