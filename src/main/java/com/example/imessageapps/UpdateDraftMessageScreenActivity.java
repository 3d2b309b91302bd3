/*
 * Lets the user edit a stored SMS draft, or create a new one, and then either save it on a
 * schedule or send it at once through the device's SMS app. onCreate fills the form from intent
 * extras, or from the current time when there are none. onClick checks the fields and writes rows
 * into several tables through DatabaseManager. Group names in the recipient list are expanded to
 * their members' numbers, and child rows are linked to their parent rows by the last inserted id.
 * A repeat interval, entered as a count followed by a unit, gives the first repeat time, which is
 * stored in the reminder tables. hasUnsavedChanges compares the fields with the launching extras
 * and drives the back-button and navigation prompts.
 */
package com.example.imessageapps;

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

import com.automaticmessage.autoMessage.R;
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

/**
 * Implements OnClickListener, so a single onClick handles the save button, the navigation buttons,
 * the recipient picker image and the repeat field, choosing the action by view id.
 */
public class UpdateDraftMessageScreenActivity extends FragmentActivity
							implements View.OnClickListener
{
	/**
	 * Static, so it can be reached without an instance reference. Each onCreate rebinds it to the
	 * newest screen's view, and every save path reads the recipient list from its text.
	 */
	public static EditText recipientText;
	
	/**
	 * Snapshot of the moment onCreate runs. It is used only to prefill the date and time fields,
	 * and month holds Calendar's zero-based value.
	 */
	Calendar calendar;
	int year, month, day, hour, minute;
	EditText messageText, dateText, timeText, titleText,repeatText;
	CheckBox sendNowCheckBox;
	
	Button msgListButton, historyListButton, mainMenuButton, groupListButton, infoButton;
	Button saveButton;

	TextView headerText;
	
	ImageView receptSelectorImage;
	
	DatabaseManager dbHelper;
	Intent nextIntent;
	
	/**
	 * Set from the messgeId extra. It stays empty for a new message, and then the deletes and
	 * inserts keyed by it use an empty id.
	 */
	String messageId="";
	String contactDetailName="";
	/**
	 * Raw recipient detail from the intent, falling back to contactDetailName. Because it is
	 * static, a value left by an earlier instance survives when the new intent carries neither
	 * extra.
	 */
	public static String contactDetail="";
	
	/**
	 * App-private file that writeSampleFile fills after a successful purchase.
	 */
	final String fileName = "SAMPLEFILE.txt";

	/**
	 * Called when the Activity is first created
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_draft_message_screen);
		
		// One helper per screen. Each save path opens it before writing and closes it before
		// leaving the screen or starting the SMS app.
		dbHelper=new DatabaseManager(this);
		
		// check for sample files
        if(AppUtils.hasSavedSampleFile(this))
        {
        	// The ads container ends up hidden in all three branches. An ad is requested into
        	// adView, with a listener bound to this screen, only when no saved sample file exists
        	// and the network is available.
        	LinearLayout adsContainer = (LinearLayout)findViewById(R.id.adsContaoner);
        	adsContainer.setVisibility(View.GONE);        	
        }        
        else
        {
        	if(AppUtils.isNetworkAvailable(this))
        	{
        		LinearLayout adsContainer = (LinearLayout)findViewById(R.id.adsContaoner);
        		adsContainer.setVisibility(View.GONE);
        		
        		// Create the adView admod start
        		AdView myAdView = (AdView) this.findViewById(R.id.adView);        		
        		myAdView.loadAd(new AdRequest());
        		myAdView.setAdListener(new UpdateDraftMessageAdListener(this));
        		//admod end        		
        	}
        	else
        	{
        		LinearLayout adsContainer = (LinearLayout)findViewById(R.id.adsContaoner);
        		adsContainer.setVisibility(View.GONE);	        	
        	}
        }  

		
		// Defaults taken from now. The intent extras read further down overwrite them when
		// present.
		calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);            
        
        hour = calendar.get(Calendar.HOUR_OF_DAY);            
        minute = calendar.get(Calendar.MINUTE);    
        
		saveButton = (Button)findViewById(R.id.saveBtn);	
		saveButton.setOnClickListener(this);		

		headerText = (TextView)findViewById(R.id.headerText);
		
		titleText = (EditText)findViewById(R.id.titleText);
		messageText = (EditText)findViewById(R.id.msgText);
		recipientText = (EditText)findViewById(R.id.totext);
		
		receptSelectorImage = (ImageView)findViewById(R.id.receptSelectorImgView);
		receptSelectorImage.setOnClickListener(this);
		
		dateText = (EditText)findViewById(R.id.dateText);
		dateText.setOnClickListener(new MessageSelectDateClickListener(this));
		
		timeText = (EditText)findViewById(R.id.timeText);
		timeText.setOnClickListener(new MessageSelectTimeClickListener(this));
		
		repeatText=(EditText)findViewById(R.id.repeatText);
		repeatText.setOnClickListener(this);
		
		sendNowCheckBox = (CheckBox) findViewById(R.id.sendNowCheckBox);
		
		msgListButton = (Button)findViewById(R.id.msgListBtn);
		msgListButton.setOnClickListener(this);
		
		historyListButton = (Button)findViewById(R.id.historyListBtn);
		historyListButton.setOnClickListener(this);
		
		mainMenuButton = (Button)findViewById(R.id.mainMenuBtn);
		mainMenuButton.setOnClickListener(this);
		
		groupListButton = (Button)findViewById(R.id.groupListBtn);
		groupListButton.setOnClickListener(this);
		
		infoButton = (Button)findViewById(R.id.infoBtn);
		infoButton.setOnClickListener(this);
		
        // The date text is day-month-year with no zero padding and a one-based month, so day 5
        // with Calendar month 2 gives 5-3-year. The save paths split this on '-' and subtract one
        // from the middle part, so this layout has to be kept.
        dateText.setText(new StringBuilder().append(day)
        		.append("-").append(month+1).append("-").append(year));

        // Minutes are padded to two digits and hours are not: hour 9, minute 7 gives 9:07. setTime
        // and the reminder times follow the same rule.
        String minuteStr="";
        if(minute < 10)
        {
        	minuteStr="0"+minute;
        }
        else
        {
        	minuteStr=""+minute;
        }
        timeText.setText(new StringBuilder().append(hour).append(":")
                .append(minuteStr));        

        // New-message defaults. The save paths compare the repeat field against this same label to
        // choose the no-repeat branch.
        repeatText.setText(getResources().getString(R.string.no_repeat_text));
        
        headerText.setText(getResources().getString(R.string.create_new_sms));
        
		// Editing an existing message: its id, date, time, recipient detail and body replace the
		// defaults set above.
		if(getIntent().hasExtra("messgeId"))
		{
			messageId = getIntent().getStringExtra("messgeId");
			
	        dateText.setText(getIntent().getStringExtra("date"));
	        timeText.setText(getIntent().getStringExtra("time"));
	        
	        contactDetail=getIntent().getStringExtra("contactDetail");
			messageText.setText(getIntent().getStringExtra("msg"));
		}
				
		if(getIntent().hasExtra("msgTitle"))
		{
			titleText.setText(getIntent().getStringExtra("msgTitle"));
	        headerText.setText(getIntent().getStringExtra("msgTitle"));
		}
		
		// A repeatText extra that is present but null falls back to the no-repeat label, so the
		// field always holds either a real interval or that label.
		if(getIntent().hasExtra("repeatText"))
		{
			if(getIntent().getStringExtra("repeatText") != null)
			{
				repeatText.setText(getIntent().getStringExtra("repeatText"));
			}
			else
			{
				repeatText.setText(getResources().getString(R.string.no_repeat_text));
			}
		}

		// The display name becomes the recipient text. When no contactDetail came with the intent,
		// or it was empty, the name also serves as contactDetail.
		if(getIntent().hasExtra("contactDetailName"))
		{
			contactDetailName=getIntent().getStringExtra("contactDetailName");
			
			recipientText.setText(getIntent().getStringExtra("contactDetailName"));
			
			if(contactDetail==null || contactDetail.equalsIgnoreCase(""))
			{
				contactDetail=contactDetailName;
			}
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
	
	/**
	 * This method displays datepicker for user to selected date
	 * 
	 */
	public void selectDate(View v)
	{
		// The picker fragment is shown through the support fragment manager under the tag
		// DatePicker and is given this activity.
		UpdateDraftMessageDatePickerFragment datePicker = new UpdateDraftMessageDatePickerFragment(this);
	    datePicker.show(getSupportFragmentManager(), "DatePicker");
	}
	
	/**
	 * This method sets date in date edittext
	 * 
	 */
	public void setDate(int year, int month, int day)
	{
		// The month is written exactly as passed, whereas onCreate adds one. A caller therefore
		// has to pass the one-based month, or the save paths will read the wrong month when they
		// subtract one.
		dateText.setText(new StringBuilder().append(day)
				.append("-").append(month).append("-").append(year));
	}	
	
	/**
	 * Public and taking a View, like selectDate, which is the signature a layout onClick attribute
	 * needs. It shows the time picker fragment under the tag TimePicker.
	 */
	public void selectTime(View v)
	{
		UpdateDraftMessageTimePickerFragment timePicker = new UpdateDraftMessageTimePickerFragment(this);
	    timePicker.show(getSupportFragmentManager(), "TimePicker");
	}
	
	/**
	 * This method sets time in time edittext
	 * 
	 */
	public void setTime(int hour, int minute)
	{
		// Same padding as onCreate: hour 14, minute 5 gives 14:05, and the hour is never padded.
		String minuteStr="";
        if(minute < 10)
        {
        	minuteStr="0"+minute;
        }
        else
        {
        	minuteStr=""+minute;
        }
        	timeText.setText(new StringBuilder().append(hour).append(":")
        		.append(minuteStr));     
	}
	
	/**
	 * This method inserts the message, its repeat and reminder details into database
	 * and opens the SMS application for the recipients.
	 * 
	 */
	void scheduleMessage(Context c, String to, String msgBodyText)
	{
		// Collects every resolved number across all recipients, keeping duplicates when a contact
		// sits in two listed groups. Whether the list is empty decides whether the SMS app is
		// opened at the end.
		ArrayList<String> contacts=new ArrayList<String>();
		dbHelper.open();
		String title="";
		String msgText="";
		String date="";
		String time="";
		// This local shadows the static contactDetail. It is filled from the recipient field, not
		// from the intent.
		String contactDetail="";		
		String repeatText="";
		
		// The title has its quotes doubled once here and is then inserted as it stands. The body
		// is left raw and doubled at each use, so neither value may pass through escaping a second
		// time.
		title=titleText.getText().toString().replaceAll("'", "''");
		msgText=messageText.getText().toString();
		date=dateText.getText().toString();
		time=timeText.getText().toString();
		contactDetail=recipientText.getText().toString();
		repeatText=this.repeatText.getText().toString().trim();
		
		// Type 1 marks a message sent now. The plain scheduled save in onClick writes 0 in the
		// same position.
		String msgType="1";
		String replyStatus="NO";
		
		dbHelper.open();
		
		// if no repeat is selected
		if(repeatText.equalsIgnoreCase(getResources().getString(R.string.no_repeat_text)))
		{
			// check if the date entered by user is after the current date
			if(AppUtils.isDateTimeAfterNow(date, time))
			{			
				// insert data into message_repeat table
				dbHelper.insertRow("message_repeat", "null,'"+title+"','"+msgText.replaceAll("'", "''")+"','"+msgType+"','SMS','"+sqlEscape(date)+"','"+sqlEscape(time)+"','1','"+replyStatus+"','1',''");
			}
			// else if the date entered by user is not after the current date
			else
			{
				// update message table. The message is no more active
				dbHelper.updateRows("message", "msgTitle='"+title
						+"', msgText='"+msgText.replaceAll("'", "''")+"', reminder_status='0',date='"+sqlEscape(date)+"',time='"+sqlEscape(time)+"',send_now='1',is_one_tme='0'"
						, "id='"+sqlEscape(messageId)+"'");					
			}
			
			// Runs after either branch above: every immediate send without repeat logs one
			// message_sent row stamped with the current date and time. The history rows below link
			// to it through getLastInsertedId, so it has to be inserted before them.
			dbHelper.insertRow("message_sent", "null,'"+title
					+"','"+msgText.replaceAll("'", "''")+"','"
					+"1','SMS','"+AppUtils.getCurrentDate()+"','"+AppUtils.getCurrentTime()+"','1','"+replyStatus+"','1',''");			
			
			// The message's old recipient rows are deleted before the new list is inserted, so
			// saving again replaces the recipients instead of adding to them.
			dbHelper.deleteRow("message_history", "msg_id", messageId);
			dbHelper.deleteRow("sms_email_contacts", "message_id", messageId);
			
			// Recipients are separated by ';'. Each part is a group name, a contact name or a
			// number typed directly.
			String[] splitRecipientStr = contactDetail.split(";");
			
			for(int i=0;i<splitRecipientStr.length;i++)
			{
				// A non-null group id means the part names a group. Each member found in
				// contact_group_details is looked up in contact and gets rows of type '3' carrying
				// the group id, contact id and number.
				if(AppUtils.getGroupIdByName(dbHelper, splitRecipientStr[i])!=null)
				{
					String groupId=AppUtils.getGroupIdByName(dbHelper, splitRecipientStr[i]);
					Cursor groupDetailsCursor = dbHelper.queryFirst("contact_group_details","id,contact_id","group_id='"+groupId+"'", "");
					
					// Rows are visited by absolute position, and a position that cannot be reached
					// is skipped. Each cursor is closed once its rows have been read.
					if(groupDetailsCursor.getCount()>0)
					{
						for(int j=0;j<groupDetailsCursor.getCount();j++)
						{
							if(groupDetailsCursor.moveToPosition(j))
							{
								String contactId=groupDetailsCursor.getString(groupDetailsCursor.getColumnIndex("contact_id"));
								
								Cursor contactsCursor = dbHelper.queryFirst("contact","id,contact_num","id='"+contactId+"'", "");
								
								if(contactsCursor.getCount()>0)
								{
									for(int k=0;k<contactsCursor.getCount();k++)
									{
										if(contactsCursor.moveToPosition(k))
										{
											contacts.add(contactsCursor.getString(contactsCursor.getColumnIndex("contact_num")));
											
											// The repeat history row, linked to the latest
											// message_repeat id, is written only while the chosen
											// date and time lie ahead. message_history gets a row
											// either way.
											if(AppUtils.isDateTimeAfterNow(date, time))
											{
												dbHelper.insertRow("message_history_repeat", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_repeat")
														+"','3','"+groupId+"','"+contactId+"','"+contactsCursor.getString(contactsCursor.getColumnIndex("contact_num"))+"','',''");
												
												dbHelper.insertRow("message_history", "null,'"+sqlEscape(messageId)
														+"','3','"+groupId+"','"+contactId+"','"+contactsCursor.getString(contactsCursor.getColumnIndex("contact_num"))+"','',''");
											}
											else
											{
												dbHelper.insertRow("message_history", "null,'"+sqlEscape(messageId)
														+"','3','"+groupId+"','"+contactId+"','"+contactsCursor.getString(contactsCursor.getColumnIndex("contact_num"))+"','',''");											
											}
											
												// Every member also links to the message_sent row
												// inserted earlier in this path.
												dbHelper.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_sent")
														+"','3','"+groupId+"','"+contactId+"','"+contactsCursor.getString(contactsCursor.getColumnIndex("contact_num"))+"','',''");
										}
									}
								}
								contactsCursor.close();
							}
						}
					}
					groupDetailsCursor.close();					
				}
				else
				{

					// A part that is not a group is resolved as a contact name to an SMS number.
					// When that gives an empty string, the part itself is used, so a typed number
					// still works. These rows use type '1' with 0 for both group id and contact
					// id.
					String contactNum=AppUtils.getContactNumber(this, splitRecipientStr[i], "SMS");
										
					if(AppUtils.isDateTimeAfterNow(date, time))
					{
						if(!contactNum.equalsIgnoreCase(""))
						{
							dbHelper.insertRow("message_history", "null,'"+sqlEscape(messageId)+"','1','0','0','"+sqlEscape(contactNum)+"','',''");
							dbHelper.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_sent")+"','1','0','0','"+sqlEscape(contactNum)+"','',''");
							dbHelper.insertRow("message_history_repeat", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_repeat")+"','1','0','0','"+sqlEscape(contactNum)+"','',''");
							contacts.add(contactNum);
						}
						else
						{
							dbHelper.insertRow("message_history", "null,'"+sqlEscape(messageId)+"','1','0','0','"+sqlEscape(splitRecipientStr[i])+"','',''");
							dbHelper.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_sent")+"','1','0','0','"+sqlEscape(splitRecipientStr[i])+"','',''");
							dbHelper.insertRow("message_history_repeat", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_repeat")+"','1','0','0','"+sqlEscape(splitRecipientStr[i])+"','',''");
							contacts.add(splitRecipientStr[i]);
						}
					}
					else
					{
						if(!contactNum.equalsIgnoreCase(""))
						{
							dbHelper.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_sent")+"','1','0','0','"+sqlEscape(contactNum)+"','',''");
							dbHelper.insertRow("message_history", "null,'"+sqlEscape(messageId)+"','1','0','0','"+sqlEscape(contactNum)+"','',''");
							contacts.add(contactNum);
						}
						else
						{
							dbHelper.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_sent")+"','1','0','0','"+sqlEscape(splitRecipientStr[i])+"','',''");
							dbHelper.insertRow("message_history", "null,'"+sqlEscape(messageId)+"','1','0','0','"+sqlEscape(splitRecipientStr[i])+"','',''");
							contacts.add(splitRecipientStr[i]);
						}
					
					}
				}				
			}
			
			// The full recipient text is stored once in each contacts table. The repeat copy is
			// written only when the date is still ahead, matching the history rows above.
			if(AppUtils.isDateTimeAfterNow(date, time))
			{
				dbHelper.insertRow("sms_email_contacts", "null,'"+sqlEscape(messageId)+"','"+sqlEscape(recipientText.getText().toString())+"','',''");
				dbHelper.insertRow("sms_email_contacts_sent", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_sent")+"','"+sqlEscape(recipientText.getText().toString())+"','',''");
				dbHelper.insertRow("sms_email_contacts_repeat", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_repeat")+"','"+sqlEscape(recipientText.getText().toString())+"','',''");
			}
			else
			{
				dbHelper.insertRow("sms_email_contacts", "null,'"+sqlEscape(messageId)+"','"+sqlEscape(recipientText.getText().toString())+"','',''");											
				dbHelper.insertRow("sms_email_contacts_sent", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_sent")+"','"+sqlEscape(recipientText.getText().toString())+"','',''");
			}
	
			// Closed before the toast and the SMS intent, so the connection is not held open while
			// the SMS app runs.
			dbHelper.close();
			
			AppUtils.showRedToast(this, getResources().getString(R.string.msg_save_text));
			
			// Numbers are joined with ';' and the trailing separator is cut off: [A, B] gives A;B;
			// and then smsto:A;B. The size check keeps substring from running on an empty string.
			// Request code 2 brings the SMS app's result back to onActivityResult.
			if(contacts.size()>0)
			{
				String phoneNum="";
				for(String contact:contacts)
				{
					phoneNum += contact+";";	
				}				
				
				Uri uri = Uri.parse("smsto:"+phoneNum.substring(0, phoneNum.length() -1));
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
				sendIntent.putExtra("sms_body", msgBodyText);
				startActivityForResult(sendIntent, 2);				
			}
			// Ends the no-repeat path so execution never falls into the repeat handling below.
			return;
		}
		// if any repeat is selected
		else
		{			
			// The repeat text is expected as a count, one space, then a unit name. Index 0 must
			// parse as an integer, and index 1 is mapped to a reminder type id.
			String[] splitRepeatStr = repeatText.split(" ");
			
			String dateStr="";
			String timeStr="";
			
	        // The Calendar starts at now and has its day, month, year, hour and minute replaced
	        // from the field text. Seconds and milliseconds keep their values from now and never
	        // reach the output strings.
	        Calendar cal = Calendar.getInstance();
	          
	        String[] splitDate = date.split("-");
	          
	        String[] splitTime = time.split(":");

	        // Minus one turns the one-based month in the field text into Calendar's zero-based
	        // month.
	        cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(splitDate[0]));
	    	cal.set(Calendar.MONTH, Integer.parseInt(splitDate[1])-1);
	    	cal.set(Calendar.YEAR, Integer.parseInt(splitDate[2]));
	    	cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splitTime[0]));
	    	cal.set(Calendar.MINUTE, Integer.parseInt(splitTime[1]));          
	          
	          
			// The unit name is mapped to a reminder type id, and the branches below compare it as
			// a string. An id outside 1 to 6 matches none of them and leaves dateStr and timeStr
			// empty.
			String reminderTypeId=AppUtils.getReminderTypeId(this, dbHelper, splitRepeatStr[1]);
			
			// Ids 1 to 6 add the count as minutes, hours, 24-hour days, 168-hour weeks, 720-hour
			// months or 8760-hour years. For example, 23:50 with id 1 and count 15 rolls over to
			// 0:05 on the next day, so dateStr moves forward one day and timeStr becomes 0:05.
			if(reminderTypeId.equals("1"))
			{
				cal.add(Calendar.MINUTE, Integer.parseInt(splitRepeatStr[0]));
				// dateStr uses the same unpadded day-month-year layout as the date field, with
				// Calendar's month plus one.
				dateStr=cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
				if(cal.get(Calendar.MINUTE) < 10)
				{
					timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+"0"+cal.get(Calendar.MINUTE);
				}
				else
				{
					timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE);
				}				
			}
			else if(reminderTypeId.equals("2"))
			{
				cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(splitRepeatStr[0]));
				dateStr=cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
				if(cal.get(Calendar.MINUTE) < 10)
				{
					timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+"0"+cal.get(Calendar.MINUTE);
				}
				else
				{
					timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE);
				}				
			}
			else if(reminderTypeId.equals("3"))
			{
				// Days are added as 24-hour steps, so count 2 adds 48 hours.
				cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(splitRepeatStr[0])*24);
				dateStr=cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
				if(cal.get(Calendar.MINUTE) < 10)
				{
					timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+"0"+cal.get(Calendar.MINUTE);
				}
				else
				{
					timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE);
				}				
			}
			else if(reminderTypeId.equals("4"))
			{
				cal.add(Calendar.HOUR_OF_DAY, (Integer.parseInt(splitRepeatStr[0])*24*7));
				dateStr=cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
				if(cal.get(Calendar.MINUTE) < 10)
				{
					timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+"0"+cal.get(Calendar.MINUTE);
				}
				else
				{
					timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE);
				}				
			}
			else if(reminderTypeId.equals("5"))
			{
				// A month is a fixed 30 days: count 1 adds 720 hours whatever the length of the
				// calendar month.
				cal.add(Calendar.HOUR_OF_DAY, (Integer.parseInt(splitRepeatStr[0])*24*30));
				dateStr=cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
				if(cal.get(Calendar.MINUTE) < 10)
				{
					timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+"0"+cal.get(Calendar.MINUTE);
				}
				else
				{
					timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE);
				}				
			}
			else if(reminderTypeId.equals("6"))
			{
				// A year is a fixed 365 days: count 1 adds 8760 hours and ignores any leap day in
				// between.
				cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(splitRepeatStr[0])*24*365);
				dateStr=cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
				if(cal.get(Calendar.MINUTE) < 10)
				{
					timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+"0"+cal.get(Calendar.MINUTE);
				}
				else
				{
					timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE);
				}				
			}
			
		
			// check if the date entered by user is after the current date
			if(AppUtils.isDateTimeAfterNow(date, time))
			{				
				// insert data into message_repeat table
				dbHelper.insertRow("message_repeat", "null,'"+title+"','"+msgText.replaceAll("'", "''")+"','"+msgType+"','SMS','"+sqlEscape(date)+"','"+sqlEscape(time)+"','1','"+replyStatus+"','1',''");
			}
			// else if the date entered by user is not after the current date
			else
			{	
				// insert data into message_repeat table
				dbHelper.insertRow("message_repeat", "null,'"+title+"','"+msgText.replaceAll("'", "''")+"','"+msgType+"','SMS','"+sqlEscape(date)+"','"+sqlEscape(time)+"','1','"+replyStatus+"','0',''");				
			}				
						
			// The message_repeat row written just above ends with '1' when the date is still ahead
			// and '0' otherwise. This message_sent row is always added and is stamped with now.
			dbHelper.insertRow("message_sent", "null,'"+title+"','"+msgText.replaceAll("'", "''")
					+"','"+msgType+"','SMS','"+AppUtils.getCurrentDate()+"','"+AppUtils.getCurrentTime()+"','1','"+replyStatus+"','1',''");			
			
			// reminder_value holds the interval as its type id and count. It is inserted before
			// the two reminder rows because both fetch its last inserted id.
			dbHelper.insertRow("reminder_value", "null,'"+reminderTypeId+"','"+sqlEscape(splitRepeatStr[0])+"'");
			
			// The first repeat time computed above is stored twice: once linked to the repeat copy
			// of the message and once to the sent copy.
			dbHelper.insertRow("reminder_repeat", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_repeat")+"','"+dateStr+"','"+timeStr
							+"','"+reminderTypeId+"','"+AppUtils.getLastInsertedId(dbHelper, "reminder_value")+"'");
			
			dbHelper.insertRow("reminder_sent", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_sent")+"','"+dateStr+"','"+timeStr
							+"','"+reminderTypeId+"','"+AppUtils.getLastInsertedId(dbHelper, "reminder_value")+"'");
						
			// Recipient expansion mirrors the no-repeat path, but it writes only to the repeat and
			// sent history tables, never to message_history or sms_email_contacts.
			String[] splitRecipientStr = contactDetail.split(";");
			
			for(int i=0;i<splitRecipientStr.length;i++)
			{
				if(AppUtils.getGroupIdByName(dbHelper, splitRecipientStr[i])!=null)
				{
					String groupId=AppUtils.getGroupIdByName(dbHelper, splitRecipientStr[i]);
					Cursor groupDetailsCursor = dbHelper.queryFirst("contact_group_details","id,contact_id","group_id='"+groupId+"'", "");
					
					if(groupDetailsCursor.getCount()>0)
					{
						for(int j=0;j<groupDetailsCursor.getCount();j++)
						{
							if(groupDetailsCursor.moveToPosition(j))
							{
								String contactId=groupDetailsCursor.getString(groupDetailsCursor.getColumnIndex("contact_id"));
								
								Cursor contactsCursor = dbHelper.queryFirst("contact","id,contact_num","id='"+contactId+"'", "");
								
								if(contactsCursor.getCount()>0)
								{
									for(int k=0;k<contactsCursor.getCount();k++)
									{
										if(contactsCursor.moveToPosition(k))
										{
											contacts.add(contactsCursor.getString(contactsCursor.getColumnIndex("contact_num")));
											
											dbHelper.insertRow("message_history_repeat", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_repeat")
													+"','3','"+groupId+"','"+contactId+"','"+contactsCursor.getString(contactsCursor.getColumnIndex("contact_num"))+"','',''");
											
											dbHelper.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_sent")
													+"','3','"+groupId+"','"+contactId+"','"+contactsCursor.getString(contactsCursor.getColumnIndex("contact_num"))+"','',''");
										}
									}
								}
								contactsCursor.close();
							}
						}
					}
					groupDetailsCursor.close();					
				}
				else
				{

					String contactNum=AppUtils.getContactNumber(this, splitRecipientStr[i], "SMS");

					if(!contactNum.equalsIgnoreCase(""))
					{
						dbHelper.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_sent")+"','1','0','0','"+sqlEscape(contactNum)+"','',''");
						dbHelper.insertRow("message_history_repeat", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_repeat")+"','1','0','0','"+sqlEscape(contactNum)+"','',''");
						contacts.add(contactNum);
					}
					else
					{
						dbHelper.insertRow("message_history_sent", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_sent")+"','1','0','0','"+sqlEscape(splitRecipientStr[i])+"','',''");
						dbHelper.insertRow("message_history_repeat", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_repeat")+"','1','0','0','"+sqlEscape(splitRecipientStr[i])+"','',''");
						contacts.add(splitRecipientStr[i]);
					}
				}				
			}
			
			dbHelper.insertRow("sms_email_contacts_sent", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_sent")+"','"+sqlEscape(recipientText.getText().toString())+"','',''");
			dbHelper.insertRow("sms_email_contacts_repeat", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_repeat")+"','"+sqlEscape(recipientText.getText().toString())+"','',''");

		// The repeat path closes the helper here; the no-repeat path has already closed it and
		// returned.
		dbHelper.close();

		// Same ';' join and SMS intent as the no-repeat path. The result also arrives under
		// request code 2.
		if(contacts.size()>0)
		{
			String phoneNum="";
			for(String contact:contacts)
			{
				phoneNum += contact+";";	
			}				
			
			Uri uri = Uri.parse("smsto:"+phoneNum.substring(0, phoneNum.length() -1));
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
			sendIntent.putExtra("sms_body", msgBodyText);
			startActivityForResult(sendIntent, 2);				
		}
				
		return;
	}
	}
	
	@Override
	public void onClick(View v)
	{
		// Each navigation button passes hasUnsavedChanges along with the target activity's class
		// name, so the helper can choose between launching the activity and showing a save dialog.
		switch (v.getId()) 
		{
			case R.id.groupListBtn:
								
				AppUtils.launchContextActivityOrShowSaveDialog(this, "com.example.imessageapps.GroupListScreenActivity", hasUnsavedChanges());
				
				break;
				
			case R.id.msgListBtn:
				
				AppUtils.launchContextActivityOrShowSaveDialog(this, "com.example.imessageapps.MessageListScreenActivity", hasUnsavedChanges());
				
				break;
				
			case R.id.historyListBtn:
								
				AppUtils.launchContextActivityOrShowSaveDialog(this, "com.example.imessageapps.HistoryListScreenActivity", hasUnsavedChanges());
				
				break;
				
			case R.id.infoBtn:
								
				AppUtils.launchContextActivityOrShowSaveDialog(this, "com.example.imessageapps.SettingScreenActivity", hasUnsavedChanges());
				
				break;
				
			case R.id.mainMenuBtn:
			
					// Measured height of the navigation bar, which the popup helper receives.
					// Layout has already run by the time a click arrives, so the value is the real
					// height.
					int height=((LinearLayout)findViewById(R.id.llnav_menu)).getHeight();
					
					AppUtils.showPopupMenuWithOptions(this, "Yes", height, hasUnsavedChanges());
	
				break;
				
			case R.id.receptSelectorImgView:
				
				// Dialog for choosing the recipient source: contacts, groups or cancel. Each
				// button's listener receives this activity and the dialog.
				Dialog receptSelectorDialog = new Dialog(this);
			    receptSelectorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    receptSelectorDialog.setContentView(R.layout.receptient_selector_dailog);
		    
			    Button smsContactsBtn = (Button)receptSelectorDialog.findViewById(R.id.contactListBtn);
			    Button groupBtn = (Button)receptSelectorDialog.findViewById(R.id.groupBtn);
			    Button cancelBtn = (Button)receptSelectorDialog.findViewById(R.id.cancelBtn);
			    
				smsContactsBtn.setOnClickListener(new MessageSmsContactClickListener(this, receptSelectorDialog));
				groupBtn.setOnClickListener(new MessageGroupClickListener(this, receptSelectorDialog));
				cancelBtn.setOnClickListener(new MessageDialogDismissListener(this, receptSelectorDialog));
				
			    receptSelectorDialog.show();
				
				break;
				
			case R.id.repeatText:
				
				// Without a saved sample file the repeat selector is not shown, and a purchase
				// prompt with purchase and later buttons appears instead.
				if(!AppUtils.hasSavedSampleFile(this))
				{
		    	    Dialog alertDialog = new Dialog(this);
		    	    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    	    alertDialog.setContentView(R.layout.purchase_app_alert);
		    	    
		    	    Button purchaseBtn = (Button) alertDialog.findViewById(R.id.purchaseBtn);
		    	    Button laterBtn = (Button) alertDialog.findViewById(R.id.laterBtn);
		    	    
		    	    purchaseBtn.setOnClickListener(new MessagePurchaseItemClickListener(this, alertDialog));
		    	    laterBtn.setOnClickListener(new MessagePurchaseDismissListener(this, alertDialog));
					
		    	    alertDialog.show();
				}
				else
				{
					
				Dialog repeatMsgSelectorDialog = new Dialog(this);
			    repeatMsgSelectorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    repeatMsgSelectorDialog.setContentView(R.layout.repeat_msg_selector_dailog);
					
			    RadioButton noRepeatRdBtn = (RadioButton)repeatMsgSelectorDialog.findViewById(R.id.noRptRdBtn);
			    RadioButton minRdBtn = (RadioButton)repeatMsgSelectorDialog.findViewById(R.id.minRdBtn);
			    RadioButton hourRdBtn = (RadioButton)repeatMsgSelectorDialog.findViewById(R.id.hourRdBtn);
			    RadioButton daysRdBtn = (RadioButton)repeatMsgSelectorDialog.findViewById(R.id.daysRdBtn);
			    RadioButton weekRdBtn = (RadioButton)repeatMsgSelectorDialog.findViewById(R.id.weekRdBtn);
			    RadioButton monthRdBtn = (RadioButton)repeatMsgSelectorDialog.findViewById(R.id.monthRdBtn);
			    RadioButton yearRdBtn = (RadioButton)repeatMsgSelectorDialog.findViewById(R.id.yearRdBtn);
			    
			    // Each of the seven radio buttons gets a listener holding the other six. The
			    // confirm listener receives the dialog and all seven buttons.
			    noRepeatRdBtn.setOnCheckedChangeListener(new MessageRadioExclusiveListener(this, minRdBtn, hourRdBtn, daysRdBtn, weekRdBtn, monthRdBtn, yearRdBtn));
			    minRdBtn.setOnCheckedChangeListener(new MessageRadioExclusiveListener(this, noRepeatRdBtn, hourRdBtn, daysRdBtn, weekRdBtn, monthRdBtn, yearRdBtn));
			    hourRdBtn.setOnCheckedChangeListener(new MessageRadioExclusiveListener(this, noRepeatRdBtn, minRdBtn, daysRdBtn, weekRdBtn, monthRdBtn, yearRdBtn));
			    daysRdBtn.setOnCheckedChangeListener(new MessageRadioExclusiveListener(this, noRepeatRdBtn, minRdBtn, hourRdBtn, weekRdBtn, monthRdBtn, yearRdBtn));
			    weekRdBtn.setOnCheckedChangeListener(new MessageRadioExclusiveListener(this, noRepeatRdBtn, minRdBtn, hourRdBtn, daysRdBtn, monthRdBtn, yearRdBtn));
			    monthRdBtn.setOnCheckedChangeListener(new MessageRadioExclusiveListener(this, noRepeatRdBtn, minRdBtn, hourRdBtn, daysRdBtn, weekRdBtn, yearRdBtn));
			    yearRdBtn.setOnCheckedChangeListener(new MessageRadioExclusiveListener(this, noRepeatRdBtn, minRdBtn, hourRdBtn, daysRdBtn, weekRdBtn, monthRdBtn));
			    
			    Button conformBtn = (Button)repeatMsgSelectorDialog.findViewById(R.id.confirmBtn);
			    Button repeatCancelBtn = (Button)repeatMsgSelectorDialog.findViewById(R.id.cancelBtn);
			    
			    conformBtn.setOnClickListener(new MessageIntervalConfirmClickListener(this, repeatMsgSelectorDialog, noRepeatRdBtn, minRdBtn, hourRdBtn, daysRdBtn, weekRdBtn, monthRdBtn, yearRdBtn));
			    repeatCancelBtn.setOnClickListener(new MessageIntervalCancelClickListener(this, repeatMsgSelectorDialog));
					
			    repeatMsgSelectorDialog.show();
				}
				
				break;
			case R.id.saveBtn:
				
				// Checks run in order and stop at the first failure: title, recipient, message,
				// then a date before today. A time earlier today passes here and falls to the
				// isDateTimeAfterNow branches below.
				if(titleText.getText().toString().equals(""))
				{
					AppUtils.showRedToast(this, getResources().getString(R.string.please_enter_title));
				}
				else if(recipientText.getText().toString().equals(""))
				{
					AppUtils.showRedToast(this, getResources().getString(R.string.please_enter_reciepient));
				}
				else if(messageText.getText().toString().equals(""))
				{
					AppUtils.showRedToast(this, getResources().getString(R.string.please_enter_message));
				}
				else if(AppUtils.isDateBeforeToday(dateText.getText().toString()))
				{
					AppUtils.showRedToast(this, getResources().getString(R.string.curr_date_val));
				}
				else
				{								
					// Same field reads as in scheduleMessage: the title has its quotes doubled
					// once, and contactDetail here is the typed recipient text, not the static
					// field.
					String title="";
					String msgText="";
					String date="";
					String time="";
					String contactDetail="";
					String repeatText="";
					
					title=titleText.getText().toString().replaceAll("'", "''");
					msgText=messageText.getText().toString();
					date=dateText.getText().toString();
					time=timeText.getText().toString();
					contactDetail=recipientText.getText().toString();
					repeatText=this.repeatText.getText().toString().trim();					
					
					// if send now checkbox is checked
					if(sendNowCheckBox.isChecked())
					{
				        // Sending now asks for confirmation first. Nothing is written on this
				        // branch; the confirm listener receives the recipient text and the body.
				        AlertDialog.Builder builder = new AlertDialog.Builder(this);
				        builder.setTitle(getResources().getString(R.string.send_sms_text));
				        builder.setMessage(getResources().getString(R.string.sure_send_sms_text))
				               .setCancelable(false)
				               .setPositiveButton(getResources().getString(R.string.yes_btn), new MessageConfirmDialogClickListener(this, contactDetail, msgText))
				               .setNegativeButton(getResources().getString(R.string.no_btn), new MessageCancelDialogClickListener(this));
				        
				        AlertDialog alert = builder.create();				        
				        alert.show();
					}
					// if send now checkbox is not checked
					else
					{
					// Type 0 marks a plain scheduled save. The repeat branch below writes the
					// literal '1' in that position instead.
					String msgType="0";
					String replyStatus="NO";
					
			    	dbHelper.open();
			    	
			    	// if no repeat is selected
					if(repeatText.equalsIgnoreCase(getResources().getString(R.string.no_repeat_text)))
					{
						// check if the date entered by user is after the current date
						if(AppUtils.isDateTimeAfterNow(date, time))
						{							
							// insert data into message_repeat table
							dbHelper.insertRow("message_repeat", "null,'"+title+"','"+msgText.replaceAll("'", "''")+"','"+msgType+"','SMS','"+sqlEscape(date)+"','"+sqlEscape(time)+"','0','"+replyStatus+"','1',''");
						}
						// else if the date entered by user is not after the current date
						else
						{
							// update message table. The message is no more active
							dbHelper.updateRows("message", "msgTitle='"+title
									+"', msgText='"+msgText.replaceAll("'", "''")+"', reminder_status='0',date='"+sqlEscape(date)+"',time='"+sqlEscape(time)+"',send_now='0',is_one_tme='0'"
									, "id='"+sqlEscape(messageId)+"'");					
						}

						// The message's existing recipient rows are cleared before new ones are
						// inserted, as in scheduleMessage. No message_sent rows are written on
						// this path.
						dbHelper.deleteRow("message_history", "msg_id", messageId);
						dbHelper.deleteRow("sms_email_contacts", "message_id", messageId);
						
						String[] splitRecipientStr = contactDetail.split(";");
						
						for(int i=0;i<splitRecipientStr.length;i++)
						{
							// Group members are found through contact_group_details and contact
							// and stored with type '3'. Each member's number comes straight from
							// the contact row.
							if(AppUtils.getGroupIdByName(dbHelper, splitRecipientStr[i])!=null)
							{
								String groupId=AppUtils.getGroupIdByName(dbHelper, splitRecipientStr[i]);
								Cursor groupDetailsCursor = dbHelper.queryFirst("contact_group_details","id,contact_id","group_id='"+groupId+"'", "");
								
								if(groupDetailsCursor.getCount()>0)
								{
									for(int j=0;j<groupDetailsCursor.getCount();j++)
									{
										if(groupDetailsCursor.moveToPosition(j))
										{
											String contactId=groupDetailsCursor.getString(groupDetailsCursor.getColumnIndex("contact_id"));
											
											Cursor contactsCursor = dbHelper.queryFirst("contact","contact_num","id='"+contactId+"'", "");
											
											if(contactsCursor.getCount()>0)
											{
												for(int k=0;k<contactsCursor.getCount();k++)
												{
													if(contactsCursor.moveToPosition(k))
													{
														String contactNum=contactsCursor.getString(contactsCursor.getColumnIndex("contact_num"));
														
														// The repeat history row exists only for a future
														// date and links to the message_repeat row inserted
														// above. message_history always gets its row.
														if(AppUtils.isDateTimeAfterNow(date, time))
														{
															dbHelper.insertRow("message_history_repeat", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_repeat")
																	+"','3','"+groupId+"','"+contactId+"','"+contactNum+"','',''");
															
															dbHelper.insertRow("message_history", "null,'"+sqlEscape(messageId)
																		+"','3','"+groupId+"','"+contactId+"','"+contactNum+"','',''");
														}
														else
														{
														dbHelper.insertRow("message_history", "null,'"+sqlEscape(messageId)
																	+"','3','"+groupId+"','"+contactId+"','"+contactNum+"','',''");
														}
													}
												}
											}
											contactsCursor.close();
										}
									}
								}
								groupDetailsCursor.close();					
							}
							else
							{

								// A contact name resolves to its number; if that gives an empty
								// string, the typed part is stored as it is.
								String contactNum=AppUtils.getContactNumber(this, splitRecipientStr[i], "SMS");

								if(AppUtils.isDateTimeAfterNow(date, time))
								{
									if(!contactNum.equalsIgnoreCase(""))
									{
										dbHelper.insertRow("message_history_repeat", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_repeat")+"','1','0','0','"+sqlEscape(contactNum)+"','',''");
										dbHelper.insertRow("message_history", "null,'"+sqlEscape(messageId)+"','1','0','0','"+sqlEscape(contactNum)+"','',''");										
									}
									else
									{
										dbHelper.insertRow("message_history_repeat", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_repeat")+"','1','0','0','"+sqlEscape(splitRecipientStr[i])+"','',''");
										dbHelper.insertRow("message_history", "null,'"+sqlEscape(messageId)+"','1','0','0','"+sqlEscape(splitRecipientStr[i])+"','',''");										
									}																		
								}
								else
								{
								if(!contactNum.equalsIgnoreCase(""))
								{
									dbHelper.insertRow("message_history", "null,'"+sqlEscape(messageId)+"','1','0','0','"+sqlEscape(contactNum)+"','',''");									
								}
								else
								{
									dbHelper.insertRow("message_history", "null,'"+sqlEscape(messageId)+"','1','0','0','"+sqlEscape(splitRecipientStr[i])+"','',''");									
								}
								}
							}				
						}

						// The whole recipient text goes into sms_email_contacts, plus a repeat
						// copy only when the date is still ahead.
						if(AppUtils.isDateTimeAfterNow(date, time))
						{
							dbHelper.insertRow("sms_email_contacts", "null,'"+sqlEscape(messageId)+"','"+sqlEscape(recipientText.getText().toString())+"','',''");
							dbHelper.insertRow("sms_email_contacts_repeat", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_repeat")+"','"+sqlEscape(recipientText.getText().toString())+"','',''");
						}
						else
						{
							dbHelper.insertRow("sms_email_contacts", "null,'"+sqlEscape(messageId)+"','"+sqlEscape(recipientText.getText().toString())+"','',''");											
						}
			
					// The helper is closed before the toast and the navigation.
					dbHelper.close();
					
					AppUtils.showRedToast(this, getResources().getString(R.string.msg_save_text));
					
					// FLAG_ACTIVITY_CLEAR_TOP brings an existing message list forward and removes
					// screens stacked above it, and finish removes this one.
					nextIntent = new Intent(this, MessageListScreenActivity.class);
					nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(nextIntent);
					finish();	
					
					return;
					}
					// if any repeat is selected
					else
					{			
						// Same count-and-unit parsing and interval stepping as scheduleMessage.
						String[] splitRepeatStr = repeatText.split(" ");
						
						String dateStr="";
						String timeStr="";
						
				        Calendar cal = Calendar.getInstance();
				          
				        String[] splitDate = date.split("-");
				          
				        String[] splitTime = time.split(":");

				        // A date without two '-' or a time without ':' throws
				        // ArrayIndexOutOfBoundsException here, and parts that are not numbers
				        // throw NumberFormatException.
				        cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(splitDate[0]));
				    	cal.set(Calendar.MONTH, Integer.parseInt(splitDate[1])-1);
				    	cal.set(Calendar.YEAR, Integer.parseInt(splitDate[2]));
				    	cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splitTime[0]));
				    	cal.set(Calendar.MINUTE, Integer.parseInt(splitTime[1]));          
				          
				          
						String reminderTypeId=AppUtils.getReminderTypeId(this, dbHelper, splitRepeatStr[1]);
						
						if(reminderTypeId.equals("1"))
						{
							cal.add(Calendar.MINUTE, Integer.parseInt(splitRepeatStr[0]));
							dateStr=cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
							if(cal.get(Calendar.MINUTE) < 10)
							{
								timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+"0"+cal.get(Calendar.MINUTE);
							}
							else
							{
								timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE);
							}				
						}
						else if(reminderTypeId.equals("2"))
						{
							cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(splitRepeatStr[0]));
							dateStr=cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
							if(cal.get(Calendar.MINUTE) < 10)
							{
								timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+"0"+cal.get(Calendar.MINUTE);
							}
							else
							{
								timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE);
							}				
						}
						else if(reminderTypeId.equals("3"))
						{
							cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(splitRepeatStr[0])*24);
							dateStr=cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
							if(cal.get(Calendar.MINUTE) < 10)
							{
								timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+"0"+cal.get(Calendar.MINUTE);
							}
							else
							{
								timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE);
							}				
						}
						else if(reminderTypeId.equals("4"))
						{
							cal.add(Calendar.HOUR_OF_DAY, (Integer.parseInt(splitRepeatStr[0])*24*7));
							dateStr=cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
							if(cal.get(Calendar.MINUTE) < 10)
							{
								timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+"0"+cal.get(Calendar.MINUTE);
							}
							else
							{
								timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE);
							}				
						}
						else if(reminderTypeId.equals("5"))
						{
							cal.add(Calendar.HOUR_OF_DAY, (Integer.parseInt(splitRepeatStr[0])*24*30));
							dateStr=cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
							if(cal.get(Calendar.MINUTE) < 10)
							{
								timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+"0"+cal.get(Calendar.MINUTE);
							}
							else
							{
								timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE);
							}				
						}
						else if(reminderTypeId.equals("6"))
						{
							cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(splitRepeatStr[0])*24*365);
							dateStr=cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
							if(cal.get(Calendar.MINUTE) < 10)
							{
								timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+"0"+cal.get(Calendar.MINUTE);
							}
							else
							{
								timeStr=cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE);
							}				
						}
						
					
						// check if the date entered by user is after the current date
						if(AppUtils.isDateTimeAfterNow(date, time))
						{				
							// insert data into message_repeat table
							dbHelper.insertRow("message_repeat", "null,'"+title+"','"+msgText.replaceAll("'", "''")+"','1','SMS','"+sqlEscape(date)+"','"+sqlEscape(time)+"','0','"+replyStatus+"','1',''");
						}
						// else if the date entered by user is not after the current date
						else
						{	
							// insert data into message_repeat table
							dbHelper.insertRow("message_repeat", "null,'"+title+"','"+msgText.replaceAll("'", "''")+"','1','SMS','"+sqlEscape(date)+"','"+sqlEscape(time)+"','0','"+replyStatus+"','0',''");
						}				
									
						// The interval row comes first because reminder_repeat reads its last
						// inserted id.
						dbHelper.insertRow("reminder_value", "null,'"+reminderTypeId+"','"+sqlEscape(splitRepeatStr[0])+"'");
						
						dbHelper.insertRow("reminder_repeat", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_repeat")+"','"+dateStr+"','"+timeStr
										+"','"+reminderTypeId+"','"+AppUtils.getLastInsertedId(dbHelper, "reminder_value")+"'");
									
						// On this path only repeat tables receive recipient rows. message_history
						// and sms_email_contacts, including any old rows for messageId, are left
						// as they are.
						String[] splitRecipientStr = contactDetail.split(";");
						
						for(int i=0;i<splitRecipientStr.length;i++)
						{
							if(AppUtils.getGroupIdByName(dbHelper, splitRecipientStr[i])!=null)
							{
								String groupId=AppUtils.getGroupIdByName(dbHelper, splitRecipientStr[i]);
								Cursor groupDetailsCursor = dbHelper.queryFirst("contact_group_details","id,contact_id","group_id='"+groupId+"'", "");
								
								if(groupDetailsCursor.getCount()>0)
								{
									for(int j=0;j<groupDetailsCursor.getCount();j++)
									{
										if(groupDetailsCursor.moveToPosition(j))
										{
											String contactId=groupDetailsCursor.getString(groupDetailsCursor.getColumnIndex("contact_id"));
											
											Cursor contactsCursor = dbHelper.queryFirst("contact","contact_num","id='"+contactId+"'", "");
											
											if(contactsCursor.getCount()>0)
											{
												for(int k=0;k<contactsCursor.getCount();k++)
												{
													if(contactsCursor.moveToPosition(k))
													{
														String contactNum=contactsCursor.getString(contactsCursor.getColumnIndex("contact_num"));
														dbHelper.insertRow("message_history_repeat", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_repeat")
																+"','3','"+groupId+"','"+contactId+"','"+contactNum+"','',''");										
														
													}
												}
											}
											contactsCursor.close();
										}
									}
								}
								groupDetailsCursor.close();					
							}
							else
							{

								String contactNum=AppUtils.getContactNumber(this, splitRecipientStr[i], "SMS");

								if(!contactNum.equalsIgnoreCase(""))
								{
									dbHelper.insertRow("message_history_repeat", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_repeat")+"','1','0','0','"+sqlEscape(contactNum)+"','',''");
								}
								else
								{
									dbHelper.insertRow("message_history_repeat", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_repeat")+"','1','0','0','"+sqlEscape(splitRecipientStr[i])+"','',''");
								}
							}				
					}
					
					// One repeat contacts row holding the full recipient text, linked to the
					// latest message_repeat id.
					dbHelper.insertRow("sms_email_contacts_repeat", "null,'"+AppUtils.getLastInsertedId(dbHelper, "message_repeat")+"','"+sqlEscape(recipientText.getText().toString())+"','',''");

					
					dbHelper.close();
					
					AppUtils.showRedToast(this, getResources().getString(R.string.msg_save_text));
					
					nextIntent = new Intent(this, MessageListScreenActivity.class);
					nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(nextIntent);
					finish();	
					
					return;
					}
					}
				}
				break;		
				
			default:
				break;
		}		
	}
	
	/**
	 * Public and taking a View, so a layout onClick attribute can use it. It hands off to
	 * openPurchaseScreen.
	 */
	public void onPurchaseItemClick(View v)
	{
		openPurchaseScreen();
	}
	@Override
	protected void onStart()
{
		super.onStart();
		// Starts and resumes the analytics session on every start. onStop ends it, so each session
		// covers one visible period of the screen.
		com.evvirix.store.AnalyticsSession.startSession(this, AppConstants.licenseKey);  // Your api key is added here
		com.evvirix.store.AnalyticsSession.resumeSession();

}
	@Override
	protected void onStop()
{
		super.onStop();
		// Ends the session opened in onStart.
		com.evvirix.store.AnalyticsSession.endSession(this);

}

	public void openPurchaseScreen()
	{
		// Request code 2012 marks the purchase result in onActivityResult, separate from code 2
		// used for the SMS app.
		Intent purchaseIntent = new Intent(UpdateDraftMessageScreenActivity.this, PurchasePassportActivity.class);
	    startActivityForResult(purchaseIntent, 2012);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
	    // Purchase result: on RESULT_OK the purchase details are turned into text, logged and
	    // written to the private file, and then the screen is restarted so onCreate runs its
	    // sample-file check again. Any other result code is only logged.
	    if((2012 == requestCode))
	    {
	        //User has completed purchase process
	        if(RESULT_OK == resultCode)
	        {	            
	        	//User has successfully completed the purchase
	            com.a.a.a.a.m purchaseInfo = new com.a.a.a.a.m();
	            purchaseInfo = com.a.a.a.a.d.a; 
	            
	  		  	Log.e("PURCHASE_DET", ""+purchaseInfo);
	  		  
	  		  	writeSampleFile(""+purchaseInfo);
	  		  	
	  		  	// after sampel file restart activity
	  		  	restartActivity();
	        }        
	        else 
	        {
	            //User has not completed the purchase
	            logPurchaseFailure();
	        }
	    }	    
	    
		 // Runs whether or not the purchase branch above ran. For request code 2 every result code
		 // returns to the message list: 0 is RESULT_CANCELED, -1 RESULT_OK, 1 RESULT_FIRST_USER,
		 // and the default case covers the rest. A 2012 result matches none of the inner cases
		 // here.
		 switch(resultCode)
		{ 
		     case 0: 
		   	 	switch(requestCode)
		   	 	{
			   	 	case 2:
			   	 		
			   	 		nextIntent = new Intent(this, MessageListScreenActivity.class);
				    	nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    	startActivity(nextIntent);
				    	finish();			   	 		
			   	 		
			   	 		break;
		   	 	}
		     break; 
		     
		     
		     case -1: 
		   	 	switch(requestCode)
		   	 	{
			   	 	case 2:
			   	 		
				    	nextIntent = new Intent(this, MessageListScreenActivity.class);
				    	nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    	startActivity(nextIntent);
				    	finish();
			   	 		
			   	 		break;
		   	 	}			      
		     break; 
		     
		     case 1: 
			   	 switch(requestCode)
			   	 {
				   	case 2:
				   		
				   		nextIntent = new Intent(this, MessageListScreenActivity.class);
				   		nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    	startActivity(nextIntent);
				    	finish();					   		
				   		break;
			   	 }					  
		     break; 
		     
		     default:
			   	 switch(requestCode)
			   	 {
				   	case 2:			   	
				   		nextIntent = new Intent(this, MessageListScreenActivity.class);
				    	nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    	startActivity(nextIntent);
				    	finish();					    	
				   		break;
			   	 }			     
		} 
				
	}	
	
	 // write a sampel file
	 private void writeSampleFile(String fileData)
 	{
     	try
		{
     		
			// MODE_PRIVATE replaces any earlier content of the file. Errors are only printed, so
			// the caller's restart goes ahead even when nothing was written.
			FileOutputStream fos = openFileOutput(fileName,Context.MODE_PRIVATE);          
			
			fos.write(fileData.getBytes());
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

 	private void logPurchaseFailure()
    {
        // Logs at debug level only and leaves the screen as it was.
        Log.d("Passport_Status", "Passport purchase failed");
    }

 	/**
 	 * Doubles single quotes so the text stays inside one quoted SQL literal, turning it's into
 	 * it''s. Null comes back as null, and string concatenation then writes the word null.
 	 */
 	private static String sqlEscape(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

 	private void restartActivity() 
    {
    	// Starts a fresh instance from an intent with no extras and no transition animation. This
    	// instance is not finished here.
    	Intent i = new Intent(this, UpdateDraftMessageScreenActivity.class);
      	startActivity(i);
      	overridePendingTransition(0,0);
    }
    
	
	/**
	 * This method is called when user clicks on hardware back button.
	 * 
	 */
	@Override
	public void onBackPressed()
	{	
		// hasUnsavedChanges returns true when nothing differs from the launch values, so an
		// untouched form simply closes and a changed one shows the save prompt.
		if(hasUnsavedChanges())
		{
			finish();
		}
		else
		{
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle(getResources().getString(R.string.save_sms_email_text));
	        builder.setMessage(getResources().getString(R.string.sms_email_save_text))
	               .setCancelable(false)
	               .setPositiveButton(getResources().getString(R.string.yes_btn), new MessageFinishActivityClickListener(this))
	               .setNegativeButton(getResources().getString(R.string.no_btn), new MessageDismissDialogClickListener(this));
	        
	        AlertDialog alert = builder.create();
	        alert.show();
		}		
	}		
	
	// returns true when all fields still match the values the screen was opened with
	public boolean hasUnsavedChanges()
    {
		// Saved values default to empty strings, so a screen opened with no extras already
		// differs. dateText holds today's date against an empty saved date, so the method returns
		// false.
		String savedSMSDate="";
		String savedSMSTime="";
		String savedSMSMsg="";
		String savedSMSRecepitent="";		        			
		String savedSMSTitle="";	
		String savedRepeat="";	
		
		if(this.getIntent().hasExtra("messgeId"))
		{
			savedSMSDate=this.getIntent().getStringExtra("date");
			savedSMSTime=this.getIntent().getStringExtra("time");			
			savedSMSMsg=this.getIntent().getStringExtra("msg");
		}
		
		if(this.getIntent().hasExtra("msgTitle"))
		{
			savedSMSTitle=getIntent().getStringExtra("msgTitle");
		}
		
		// A null repeat extra maps to the no-repeat label, the same value onCreate displays, so an
		// untouched field still matches.
		if(this.getIntent().hasExtra("repeatText"))
		{
			if(getIntent().getStringExtra("repeatText") != null)
			{
				savedRepeat=getIntent().getStringExtra("repeatText");				
			}
			else
			{
				savedRepeat=getResources().getString(R.string.no_repeat_text);
			}			
		}
		
		if(this.getIntent().hasExtra("contactDetailName"))
		{
			savedSMSRecepitent=this.getIntent().getStringExtra("contactDetailName");			
		}
				
		// Fields are compared trimmed and without regard to case. The first mismatch returns
		// false, and only when title, recipient, message, date, time and repeat all match does the
		// method return true.
		if(titleText.getText().toString().trim().equalsIgnoreCase(savedSMSTitle.trim()))
		{
			if(recipientText.getText().toString().trim().equalsIgnoreCase(savedSMSRecepitent.trim()))
			{
				if(messageText.getText().toString().trim().equalsIgnoreCase(savedSMSMsg.trim()))
				{
					if(dateText.getText().toString().trim().equalsIgnoreCase(savedSMSDate.trim()))
					{
						if(timeText.getText().toString().trim().equalsIgnoreCase(savedSMSTime.trim()))
						{
							if(repeatText.getText().toString().trim().equalsIgnoreCase(savedRepeat.trim()))
							{
							 return true;
							}
							else
							{
								return false;
							}
						}
						else
						{
							return false;
						}						
					}
					else
					{
						return false;
					}									
				}
				else
				{
					return false;
				}
			}
			else
			{
				return false;
			}			
		}
		else
		{
			return false;
		}		
	}
	
}
