/*
 * Shows a month calendar of upcoming scheduled messages, with a bottom bar that opens the app's
 * other screens. onCreate binds the views and sets the month and year fields to the current month.
 * The arrows in onClick step those fields and call showMonth, which rebuilds the adapter and the
 * header. Each onResume reloads historyList from the database: first messages with
 * reminder_status=1, merged with their reminder, sending-history and contact rows, then one-time
 * messages without a reminder. Only messages dated today or later are kept, and a new
 * CalendarAdapter is installed for the stored month and year. onStart and onStop open and close an
 * analytics session.
 */
package com.example.imessageapps;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvirix.store.AnalyticsSession;
import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.adapter.DatabaseManager;
import com.example.imessageapp.config.AppConstants;
import com.example.imessageapp.model.ContactDetails;
import com.example.imessageapp.util.AppUtils;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HistoryListScreenActivity extends Activity implements View.OnClickListener{
	Button msgListButton, historyListButton,mainMenuButton,groupListButton,infoButton;
	 private ImageView prevMonthButton,nextMonthButton;
	    private Button currentMonthButton;
		private GridView calendarGrid;
		    
		/**
		 * Shared by onCreate and showMonth. showMonth moves it to day 1 of the shown month, so
		 * after any arrow tap it no longer holds today's date.
		 */
		private Calendar calendar;
		/**
		 * The month is 1-based (1 to 12), unlike Calendar.MONTH. onClick keeps it in that range
		 * and moves the year when it crosses a year boundary.
		 */
		private int month=0, year=0;
		private CalendarAdapter calendarAdapter;
		/**
		 * A new instance is created and opened at the start of each onResume load, and closed when
		 * both passes finish.
		 */
		DatabaseManager dbHelper;
		/**
		 * Rebuilt on every onResume. Each entry packs one message into ContactDetails setters:
		 * FirstName holds the id, LastName the title, MiddleName the text, Email the type and
		 * Nickname the subject. The history columns go in as ';'-terminated lists.
		 */
		ArrayList<ContactDetails> historyList;
		/**
		 * Used only to call format for the initial header in onCreate; showMonth calls the same
		 * static format through the class name.
		 */
		DateFormat dateFormat=new DateFormat();
		Intent intent;
		/**
		 * Precondition: onCreate must already have set calendar, currentMonthButton and
		 * calendarGrid. Takes month as 1 to 12. A new adapter replaces the old one on each call
		 * instead of the old one being updated.
		 */
		private void showMonth(int month,int year) {
		
			 calendarAdapter = new CalendarAdapter(this, getApplicationContext(), R.id.calendar_day_gridcell, month, year);
				// Calendar.MONTH is 0-based, hence month-1. Day 1, so a 31st does not roll the
				// header into the month after.
				calendar.set(year,month-1,1);
				// For example, month 3 gives the third month's full name, localized, followed by
				// the four-digit year.
				CharSequence sMonthName = android.text.format.DateFormat.format("MMMM yyyy", calendar.getTime());
				currentMonthButton.setText(sMonthName);
				// Refreshes the calendar
				calendarAdapter.notifyDataSetChanged();
				calendarGrid.setAdapter(calendarAdapter);
		      
		}
		@Override
	    public void onBackPressed() {
	        super.onBackPressed();      
	        intent = new Intent(HistoryListScreenActivity.this,DashboardScreenActivity.class);
 	       intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
 	       startActivity(intent);
 	       finish();
	    }

		@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prevMonth:
			// Wraps from January to December of the year before: month 1 of year Y becomes month
			// 12 of year Y-1. The <= test also catches 0, though onCreate never sets it.
			if (month <= 1) {
				month = 12;
				year--;
			} else {
				month--;
			}
			showMonth(month, year);
			break;
		case R.id.nextMonth:
			// Mirror of the wrap above: month 12 of year Y becomes month 1 of year Y+1. Any value
			// above 11 is treated as December.
			if (month > 11) {
				month = 1;
				year++;
			} else {
				month++;
			}
			showMonth(month, year);
			break;
             case R.id.msgListBtn:		
				 // Opened on top of this screen without finishing it, so Back from there returns
				 // here.
				 intent = new Intent(HistoryListScreenActivity.this,MessageListScreenActivity.class);    
	    		 startActivity(intent);
				break;
	  	  case R.id.mainMenuBtn:	
	  		LinearLayout view = (LinearLayout) findViewById(R.id.llnav_menu);
			// The nav bar's laid-out height is passed to the popup; by the time a click arrives,
			// the layout has been measured.
			int Height = view.getHeight();
			AppUtils.showPopupMenu(this,Height);
				break;
	 	 case R.id.groupListBtn:
				intent  = new Intent(HistoryListScreenActivity.this,GroupListScreenActivity.class);
		   		 startActivity(intent);
    	  	  	break; 
             case R.id.infoBtn:
            	 intent  = new Intent(HistoryListScreenActivity.this,SettingScreenActivity.class);
		   		 startActivity(intent);
    	  	  	break; 
              default:
			break;
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_list_screen);
		
		
		// Created once here and only cleared and refilled in onResume, which always follows
		// onCreate.
		historyList = new ArrayList<ContactDetails>();

		
		
		// The ad container ends up hidden in all three branches; they differ only in whether an ad
		// is requested. An ad loads only when no sample file is saved and the network is
		// available.
		if(AppUtils.hasSavedSampleFile(HistoryListScreenActivity.this)){
			
			LinearLayout adContainer=(LinearLayout)findViewById(R.id.adsContaoner);
			adContainer.setVisibility(View.GONE);
		}else{
			
			if(AppUtils.isNetworkAvailable(HistoryListScreenActivity.this)){
				 
				 LinearLayout adContainer=(LinearLayout)findViewById(R.id.adsContaoner);
				 adContainer.setVisibility(View.GONE);
	 				AdView adView = (AdView)this.findViewById(R.id.adView);
	 					
	 	 			AdRequest adRequest = new AdRequest();
	 	 			adView.loadAd(adRequest);
	 	 			// The listener is attached after loadAd has been called and is given this
	 	 			// activity.
	 	 			adView.setAdListener(new HistoryAdListener(HistoryListScreenActivity.this));
				
			}else{
				
				LinearLayout adContainer=(LinearLayout)findViewById(R.id.adsContaoner);
				adContainer.setVisibility(View.GONE);
				
				
			}
		}
			
		  
		
		
		msgListButton = (Button) findViewById(R.id.msgListBtn);
		msgListButton.setOnClickListener(HistoryListScreenActivity.this);
		
		historyListButton = (Button) findViewById(R.id.historyListBtn);
		historyListButton.setOnClickListener(HistoryListScreenActivity.this);

		mainMenuButton = (Button) findViewById(R.id.mainMenuBtn);
		mainMenuButton.setOnClickListener(HistoryListScreenActivity.this);
		
		groupListButton = (Button) findViewById(R.id.groupListBtn);
		groupListButton.setOnClickListener(HistoryListScreenActivity.this);
		
		infoButton = (Button) findViewById(R.id.infoBtn);
		infoButton.setOnClickListener(HistoryListScreenActivity.this);		
		 //getting the current month
		  calendar= Calendar.getInstance(Locale.getDefault());
		  // The month is stored 1-based by adding one to Calendar.MONTH; for example,
		  // Calendar.MONTH 0 gives month 1.
		  month=calendar.get(Calendar.MONTH)+1;
		  year=calendar.get(Calendar.YEAR);
		 
		 //initialize the Previous month button
		 prevMonthButton=(ImageView)this.findViewById(R.id.prevMonth);
		 prevMonthButton.setOnClickListener(this);
		 
		//intialize and set current month  
		 currentMonthButton=(Button)this.findViewById(R.id.currentMonth);
		 // The initial header uses the same "MMMM yyyy" pattern as showMonth, so arrow navigation
		 // keeps one format.
		 String sMonthName = dateFormat.format("MMMM yyyy", calendar.getTime()).toString();
		 currentMonthButton.setText(sMonthName);
		 
		 //initialize the next month of the calendar
		 nextMonthButton=(ImageView)this.findViewById(R.id.nextMonth);
		 nextMonthButton.setOnClickListener(this);
	     // The grid gets no adapter here; onResume attaches one for the stored month and year.
	     calendarGrid = (GridView)this.findViewById(R.id.calendar);
	   
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
@SuppressWarnings("deprecation")
@Override
	protected void onResume() {
		super.onResume();
	
		
		  				// Marks the history button as the active tab with the hover icon and blue
		  				// background each time the screen returns. getDrawable(int) is the
		  				// deprecated overload, hence the SuppressWarnings.
		  				Drawable top = getResources().getDrawable(R.drawable.ic_calendaricon_hover);
		  				historyListButton.setCompoundDrawablesWithIntrinsicBounds(null, top, null,null);
		  				historyListButton.setBackgroundResource(R.drawable.menu_blue_button);
		  		

		  	//**fetching both repeat message of sms and email
	     historyList.clear();
	     dbHelper    = new DatabaseManager(this);
			dbHelper.open();
			
			// First pass: messages with reminder_status=1. Each column is looked up by name and
			// read as a String.
			Cursor cursor_phone = dbHelper.queryFirst("message_repeat", "id, msgTitle, msgText, msgtype, subject, is_one_tme, date, time", "reminder_status=1", "");
			if (cursor_phone.getCount() > 0)
			{
				 // Rows are visited by index with moveToPosition. A fresh ContactDetails is
				 // created for each index before the move is checked.
				 for(int i=0;i<cursor_phone.getCount();i++)
				    {
							ContactDetails contactDetail = new ContactDetails();
						    if (cursor_phone.moveToPosition(i))
						    {
						    	int msg_id =cursor_phone.getColumnIndex("id") ;
						    	int msgTitle =cursor_phone.getColumnIndex("msgTitle") ;
						    	int msgTxt =cursor_phone.getColumnIndex("msgText") ;
						    	int msg_type =cursor_phone.getColumnIndex("msgtype") ;
						    	int sub =cursor_phone.getColumnIndex("subject") ;
						    	int is_one_time =cursor_phone.getColumnIndex("is_one_tme") ;
						    	int msg_date =cursor_phone.getColumnIndex("date") ;
						    	int msg_time =cursor_phone.getColumnIndex("time") ;
						    	
						    	
						    	String id = cursor_phone.getString(msg_id);
						    	String msgTitleTxt = cursor_phone.getString(msgTitle);
						    	String msgTxtTxt = cursor_phone.getString(msgTxt);
						    	String msg_typeTxt = cursor_phone.getString(msg_type);
						    	String subTxt = cursor_phone.getString(sub);
						    	String is_one_timeTxt = cursor_phone.getString(is_one_time);
						    	String msg_dateTxt = cursor_phone.getString(msg_date);
						    	String msg_timeTxt = cursor_phone.getString(msg_time);

						    	contactDetail.setFirstName(id);
						    	contactDetail.setLastName(msgTitleTxt);
						    	contactDetail.setMiddleName(msgTxtTxt);
						    	contactDetail.setEmail(msg_typeTxt);
						    	contactDetail.setNickname(subTxt);
						    	// Phone holds the message date ("dd-MM-yyyy") and Address holds
						    	// its time. A reminder row read below replaces both once the
						    	// message has been sent (is_one_tme is not 1).
						    	if(is_one_timeTxt.equalsIgnoreCase("1")){
						    	contactDetail.setPhone(msg_dateTxt);
						    	contactDetail.setAddress(msg_timeTxt);
						    	}else{
						    		contactDetail.setPhone(msg_dateTxt);
							    	contactDetail.setAddress(msg_timeTxt);
						    	}
						    	
						    	
						    	// Reminder rows for this message. Each row overwrites the same
						    	// fields, so when several exist, the last row's values remain.
						    	Cursor rem = dbHelper.queryFirst("reminder_repeat", "id, updated_date, updated_time, reminder_type_id, reminder_val_id", "message_id='"+id+"'", "");
						    	if (rem.getCount() > 0)
									{
										 for(int j=0;j<rem.getCount();j++)
										    {
											    if (rem.moveToPosition(j))
											    {
											    	int rem_id =rem.getColumnIndex("id") ;
											    	int rem_date =rem.getColumnIndex("updated_date") ;
											    	int rem_time =rem.getColumnIndex("updated_time") ;
											    	int rem_typeid =rem.getColumnIndex("reminder_type_id") ;
											    	int rem_val_id =rem.getColumnIndex("reminder_val_id") ;
											    	
											    	String rem_idTxt = rem.getString(rem_id);
											    	String rem_dateTxt = rem.getString(rem_date);
											    	String rem_timeTxt = rem.getString(rem_time);
											    	String rem_typeidTxt = rem.getString(rem_typeid);
											    	String rem_val_idTxt = rem.getString(rem_val_id);
											    	
											    	// Only messages whose is_one_tme is not "1" take the
											    	// reminder's updated date and time; one-time
											    	// messages keep their own.
											    	if(!is_one_timeTxt.equalsIgnoreCase("1")){
												    	contactDetail.setPhone(rem_dateTxt);
												    	contactDetail.setAddress(rem_timeTxt);
												    	}
											    	contactDetail.setCompany(rem_idTxt);
											    	contactDetail.setBirthday(rem_typeidTxt);
											    	// The reminder type id picks the unit string: 1
											    	// minute_val, 2 hour_val, 3 day_val, 4 day_week, 5
											    	// day_month, 6 day_year. ReminderText is the
											    	// getReminderValue result, a space, then that unit.
											    	// Any other id leaves JobTitle and ReminderText
											    	// unset, while Company, Birthday and Website are
											    	// still filled.
											    	if(rem_typeidTxt.equals("1")){
											    		contactDetail.setJobTitle(getResources().getString(R.string.minute_val));
											    		contactDetail.setReminderText(AppUtils.getReminderValue(dbHelper, rem_val_idTxt)+" "+getResources().getString(R.string.minute_val));
											    		}else if(rem_typeidTxt.equals("2")){
											    		contactDetail.setJobTitle(getResources().getString(R.string.hour_val));
											    		contactDetail.setReminderText(AppUtils.getReminderValue(dbHelper, rem_val_idTxt)+" "+getResources().getString(R.string.hour_val));
											    		}else if(rem_typeidTxt.equals("3")){
											    		contactDetail.setJobTitle(getResources().getString(R.string.day_val));
											    		contactDetail.setReminderText(AppUtils.getReminderValue(dbHelper, rem_val_idTxt)+" "+getResources().getString(R.string.day_val));
											    		}else if(rem_typeidTxt.equals("4")){
											    		contactDetail.setJobTitle(getResources().getString(R.string.day_week));
											    		contactDetail.setReminderText(AppUtils.getReminderValue(dbHelper, rem_val_idTxt)+" "+getResources().getString(R.string.day_week));
											    		}else if(rem_typeidTxt.equals("5")){
											    		contactDetail.setJobTitle(getResources().getString(R.string.day_month));
											    		contactDetail.setReminderText(AppUtils.getReminderValue(dbHelper, rem_val_idTxt)+" "+getResources().getString(R.string.day_month));
											    		}else if(rem_typeidTxt.equals("6")){
											    		contactDetail.setJobTitle(getResources().getString(R.string.day_year));
											    		contactDetail.setReminderText(AppUtils.getReminderValue(dbHelper, rem_val_idTxt)+" "+getResources().getString(R.string.day_year));
											    		}
											    	  contactDetail.setWebsite(AppUtils.getReminderValue(dbHelper, rem_val_idTxt));
											    			
								    	}
								 
							}
									}
									rem.close();
									
									// One builder per history column. Each row appends its value
									// plus ';', so two rows with groups g1 and g2 give "g1;g2;". A
									// null column value is appended as the text "null" by string
									// concatenation.
									StringBuilder send= new StringBuilder();
									StringBuilder grp= new StringBuilder();
									StringBuilder pick= new StringBuilder();
									StringBuilder contactDetailss= new StringBuilder();
									StringBuilder ccEmail= new StringBuilder();
									StringBuilder bccEmail= new StringBuilder();
									Cursor msgHistory = dbHelper.queryFirst("message_history_repeat", "id, sending_option, group_id,contact_id,contact_detail,ccEmail,bccEmail", "msg_id='"+id+"'", "");
									if (msgHistory.getCount() > 0)
									{
										 for(int k=0;k<msgHistory.getCount();k++)
										    {
												    
											    if (msgHistory.moveToPosition(k))
											    {
											    	
											    	int msg_send =msgHistory.getColumnIndex("sending_option") ;
											    
											    	int msg_grp =msgHistory.getColumnIndex("group_id") ;
											    	int msg_contact =msgHistory.getColumnIndex("contact_id") ;
											    	int msg_contact_detail =msgHistory.getColumnIndex("contact_detail") ;
											    	int msg_ccemail =msgHistory.getColumnIndex("ccEmail") ;
											    	int msg_bccemail =msgHistory.getColumnIndex("bccEmail") ;
											    	
											    	
											    	String msg_snd = msgHistory.getString(msg_send);
											    	String msg_grp_id =msgHistory.getString(msg_grp);
											    	String msg_picker =msgHistory.getString(msg_contact);
											    	String msg_contactDetail =msgHistory.getString(msg_contact_detail);
											    	String msg_cc =msgHistory.getString(msg_ccemail);
											    	String msg_bcc =msgHistory.getString(msg_bccemail);
											    	
											    	
											    	send=send.append(msg_snd+";");
											    	grp=grp.append(msg_grp_id+";");
											    	pick=pick.append(msg_picker+";");
											    	contactDetailss=contactDetailss.append(msg_contactDetail+";");
											    	ccEmail=ccEmail.append(msg_cc+";");
											    	bccEmail=bccEmail.append(msg_bcc+";");
									
								    	}
								 
							}
									}
									// Contact rows likewise overwrite ContactName, CcContact and
									// BccContact, so only the last row's values are kept.
									Cursor mulcontact = dbHelper.queryFirst("sms_email_contacts_repeat", "id, contact_name, cc_contact, bcc_contact", "message_id='"+id+"'", "");
									if (mulcontact.getCount() > 0)
									{
										 for(int m=0;m<mulcontact.getCount();m++)
										    {
												    
											    if (mulcontact.moveToPosition(m))
											    {
											    	
											    	int cont_name =mulcontact.getColumnIndex("contact_name") ;
											    	int cc_contact =mulcontact.getColumnIndex("cc_contact") ;
											    	int bcc_contact =mulcontact.getColumnIndex("bcc_contact") ;
											    	
											    	String cont_nameTxt = mulcontact.getString(cont_name);
											    	String ccTxt = mulcontact.getString(cc_contact);
											    	String bccTxt = mulcontact.getString(bcc_contact);
											    	
																	
											contactDetail.setContactName(cont_nameTxt);
											contactDetail.setCcContact(ccTxt);
											contactDetail.setBccContact(bccTxt);

							}}}
									mulcontact.close();
									// The joined lists go into State, ZipCode, Country, Notes,
									// Photo and Ringtone, in the order sending option, group id,
									// contact id, contact detail, cc, bcc.
									contactDetail.setState(send.toString());
									contactDetail.setZipCode(grp.toString());
									contactDetail.setCountry(pick.toString());
									contactDetail.setNotes(contactDetailss.toString());
									contactDetail.setPhoto(ccEmail.toString());
									contactDetail.setRingtone(bccEmail.toString());
									msgHistory.close();
							}
						    // Today's date and time as strings. Neither the day nor the month is
						    // zero-padded: day 5 of month 3 gives "5-3-" followed by the year.
						    // SimpleDateFormat parsing still reads one-digit values under dd and
						    // MM.
						    Calendar c = Calendar.getInstance();
						    
							    int currentYear = c.get(Calendar.YEAR);
								int currentMonth = c.get(Calendar.MONTH);
								int currentDay = c.get(Calendar.DAY_OF_MONTH);
								
								// Calendar.HOUR is the 12-hour field (0 to 11), and only the
								// minute is padded. So seven minutes past three in the afternoon
								// gives "3:07", which is compared as text against the stored time.
								int hour = c.get(Calendar.HOUR);
								
								int minute = c.get(Calendar.MINUTE);
								
								String currdate=currentDay+"-"+(currentMonth+1)+"-"+currentYear;
								String minit = "";
								if(minute<10){
									minit="0"+minute;
								}else{
									minit=minute+"";
									
								}
								String currTime=hour+":"+minit;
								 SimpleDateFormat simpleDateFormat;
							      simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");

							        try{

							            Date dateObj1 = simpleDateFormat.parse(contactDetail.getPhone());
							            Date dateObj2 = simpleDateFormat.parse(currdate);

							            // Both dates parse to midnight, so compareTo works at day
							            // granularity. Because the outer && again requires
							            // dateObj2 <= dateObj1, the entry is added exactly when
							            // the message date is today or later. An earlier date
							            // drops it, whatever the time comparison returns.
							            if((dateObj2.compareTo(dateObj1)<=0 || contactDetail.getAddress().compareTo(currTime)>0) && dateObj2.compareTo(dateObj1)<=0){
							            	 historyList.add(contactDetail);
							            }
							        }catch(ParseException eObject){
							            eObject.printStackTrace();
							        }
									
						}
			}
			// Closed only after its rows and all their nested queries have been processed.
			cursor_phone.close();
		
					// Second pass: one-time messages with no reminder (reminder_status=0,
					// is_one_tme=1). Phone and Address stay the message's own date and time.
					Cursor cursor_phone_one = dbHelper.queryFirst("message_repeat", "id, msgTitle, msgText, msgtype, subject, date, time", "reminder_status=0 and is_one_tme=1", "");
					if (cursor_phone_one.getCount() > 0)
					{
						 for(int i=0;i<cursor_phone_one.getCount();i++)
						    {
									ContactDetails contactDetail = new ContactDetails();
								    if (cursor_phone_one.moveToPosition(i))
								    {
								    	int msg_id =cursor_phone_one.getColumnIndex("id") ;
								    	int msgTitle =cursor_phone_one.getColumnIndex("msgTitle") ;
								    	int msgTxt =cursor_phone_one.getColumnIndex("msgText") ;
								    	int msg_type =cursor_phone_one.getColumnIndex("msgtype") ;
								    	int msg_date =cursor_phone_one.getColumnIndex("date") ;
								    	int msg_time =cursor_phone_one.getColumnIndex("time") ;
								    	
								    	
								    	String id = cursor_phone_one.getString(msg_id);
								    	String msgTitleTxt = cursor_phone_one.getString(msgTitle);
								    	String msgTxtTxt = cursor_phone_one.getString(msgTxt);
								    	String msg_typeTxt = cursor_phone_one.getString(msg_type);
								    	String msg_dateTxt = cursor_phone_one.getString(msg_date);
								    	String msg_timeTxt = cursor_phone_one.getString(msg_time);

								    	contactDetail.setFirstName(id);
								    	contactDetail.setLastName(msgTitleTxt);
								    	contactDetail.setMiddleName(msgTxtTxt);
								    	contactDetail.setEmail(msg_typeTxt);
								    	contactDetail.setNickname(cursor_phone_one.getString(cursor_phone_one.getColumnIndex("subject")));
								    	contactDetail.setPhone(msg_dateTxt);
								    	contactDetail.setAddress(msg_timeTxt);
								    	// Nulled explicitly so these entries carry no reminder id,
								    	// type or value, unlike first-pass entries.
								    	contactDetail.setCompany(null);
								    	contactDetail.setBirthday(null);
								    	contactDetail.setWebsite(null);
								    	
										// The same ';'-terminated lists as in the first pass, but
										// stored before the contact query rather than after it.
										StringBuilder send= new StringBuilder();
										StringBuilder grp= new StringBuilder();
										StringBuilder pick= new StringBuilder();
										StringBuilder contactDetailss= new StringBuilder();
										StringBuilder ccEmail= new StringBuilder();
										StringBuilder bccEmail= new StringBuilder();
										Cursor msgHistory = dbHelper.queryFirst("message_history_repeat", "id, sending_option, group_id,contact_id,contact_detail,ccEmail,bccEmail", "msg_id='"+id+"'", "");
										if (msgHistory.getCount() > 0)
										{
											 for(int k=0;k<msgHistory.getCount();k++)
											    {
													    
												    if (msgHistory.moveToPosition(k))
												    {
												    	
												    	int msg_send =msgHistory.getColumnIndex("sending_option") ;
												    
												    	int msg_grp =msgHistory.getColumnIndex("group_id") ;
												    	int msg_contact =msgHistory.getColumnIndex("contact_id") ;
												    	int msg_contact_detail =msgHistory.getColumnIndex("contact_detail") ;
												    	int msg_ccemail =msgHistory.getColumnIndex("ccEmail") ;
												    	int msg_bccemail =msgHistory.getColumnIndex("bccEmail") ;
												    	
												    	
												    	String msg_snd = msgHistory.getString(msg_send);
												    	String msg_grp_id =msgHistory.getString(msg_grp);
												    	String msg_picker =msgHistory.getString(msg_contact);
												    	String msg_contactDetail =msgHistory.getString(msg_contact_detail);
												    	String msg_cc =msgHistory.getString(msg_ccemail);
												    	String msg_bcc =msgHistory.getString(msg_bccemail);
												    	
												    	
												    	send=send.append(msg_snd+";");
												    	grp=grp.append(msg_grp_id+";");
												    	pick=pick.append(msg_picker+";");
												    	contactDetailss=contactDetailss.append(msg_contactDetail+";");
												    	ccEmail=ccEmail.append(msg_cc+";");
												    	bccEmail=bccEmail.append(msg_bcc+";");
										
									    	}
									 
								}
										}
										contactDetail.setState(send.toString());
										contactDetail.setZipCode(grp.toString());
										contactDetail.setCountry(pick.toString());
										contactDetail.setNotes(contactDetailss.toString());
										contactDetail.setPhoto(ccEmail.toString());
										contactDetail.setRingtone(bccEmail.toString());
										Cursor mulcontact = dbHelper.queryFirst("sms_email_contacts_repeat", "id, contact_name, cc_contact, bcc_contact", "message_id='"+id+"'", "");
										if (mulcontact.getCount() > 0)
										{
											 for(int m=0;m<mulcontact.getCount();m++)
											    {
													    
												    if (mulcontact.moveToPosition(m))
												    {
												    	
												    	int cont_name =mulcontact.getColumnIndex("contact_name") ;
												    	int cc_contact =mulcontact.getColumnIndex("cc_contact") ;
												    	int bcc_contact =mulcontact.getColumnIndex("bcc_contact") ;
												    	
												    	String cont_nameTxt = mulcontact.getString(cont_name);
												    	String ccTxt = mulcontact.getString(cc_contact);
												    	String bccTxt = mulcontact.getString(bcc_contact);
												    	
																		
												contactDetail.setContactName(cont_nameTxt);
												contactDetail.setCcContact(ccTxt);
												contactDetail.setBccContact(bccTxt);

								}}}
										mulcontact.close();
										msgHistory.close();
								}
								    // Only the date is compared in this pass, with no time string.
								    // An entry is added when its date is today or later.
								    Calendar c = Calendar.getInstance();
								    
									    int currentYear = c.get(Calendar.YEAR);
										int currentMonth = c.get(Calendar.MONTH);
										int currentDay = c.get(Calendar.DAY_OF_MONTH);
										String currdate=currentDay+"-"+(currentMonth+1)+"-"+currentYear;
									
										 SimpleDateFormat simpleDateFormat;
									      simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");

									        try{

									            Date dateObj1 = simpleDateFormat.parse(contactDetail.getPhone());
									            Date dateObj2 = simpleDateFormat.parse(currdate);

									            if(dateObj2.compareTo(dateObj1)<=0){
									            	historyList.add(contactDetail);
									            }else if(dateObj2.compareTo(dateObj1)<=0){
									            	
									            }
									        }catch(ParseException eObject){
									            eObject.printStackTrace();
									        }
											
								}
					}
			cursor_phone_one.close();
		
		// Closed once both passes finish and every cursor opened through it has been closed.
		dbHelper.close();
		
		// A fresh adapter for the stored month and year is attached on each resume. It receives
		// this activity and the application context.
		calendarAdapter = new CalendarAdapter(this, getApplicationContext(), R.id.calendar_day_gridcell, month, year);
		calendarAdapter.notifyDataSetChanged();
		calendarGrid.setAdapter(calendarAdapter);

	}
	@Override
	protected void onStart() {
	   super.onStart();
	   
	   // Starts the session with the license key, then resumes it. onStop ends the session, so
	   // each start/stop pair of the activity opens and closes one session.
	   AnalyticsSession.startSession(this, AppConstants.licenseKey);
	   AnalyticsSession.resumeSession();
	}
	 
	@Override
	protected void onStop() {
	   super.onStop();
	   
	   AnalyticsSession.endSession(this);
	}
}
