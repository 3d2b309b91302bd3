/*
 * Edits a stored SMS that may repeat. onCreate fills the form from intent extras. The save button
 * validates the form and then rewrites the message row and its recipient rows; when send now is
 * checked it also records the message as sent and opens the SMS app. The repeat field's text
 * decides whether a next-occurrence reminder is computed, by adding the chosen interval to the
 * entered date and time. Every write goes through the one DatabaseManager built in onCreate. Each
 * save path ends by returning to the caller's list screen, either directly or once the SMS app
 * reports back with request code 2.
 */
package com.example.imessageapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.google.ads.AdView;
import com.google.ads.AdRequest;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Serves as the shared click listener for the save button, recipient selector, navigation buttons
 * and repeat field, so onClick switches on the view id; the date and time fields have their own
 * listeners.
 */
public class UpdateRepeatMessageScreenActivity extends FragmentActivity implements OnClickListener{
	 /**
	  * Current date and time, captured once in onCreate to seed the date and time fields before
	  * any intent extras overwrite them.
	  */
	 Calendar calendar;
	 int year;
	 int month;
	 int day;
	 int hour;
	 int minute;
	
	Button saveButton;
	Button msgListButton;
	Button historyListButton;
	Button mainMenuButton;
	Button groupListButton;
	Button infoButton;
	/**
	 * Row id of the message being edited, taken from the messgeId extra; every update and delete
	 * on the repeat tables is keyed by it, and it stays empty when that extra is absent.
	 */
	String messageId="";
	EditText titleText;
	/**
	 * Static, so the field can be reached without an instance; it holds the view of whichever
	 * instance ran onCreate most recently.
	 */
	public static EditText recipientText;
	EditText messageText;
	EditText dateText;
	EditText timeText;
	EditText repeatText;
	TextView headerText;
	/**
	 * Static recipient detail from the contactDetail extra, falling back to contactDetailName when
	 * it is null or empty.
	 */
	public static String contactDetail="";
	String contactDetailName="";
	/**
	 * Non-empty only when a messageList extra was passed; after a save or an SMS result it selects
	 * MessageListScreenActivity as the return target, otherwise HistoryListScreenActivity.
	 */
	String messageList="";
	CheckBox sendNowCheckBox;
	
	
	ImageView receptSelectorImage;
	/**
	 * Built in onCreate with this activity as context; each save path opens it before writing and
	 * closes it before navigating away.
	 */
	DatabaseManager database;
	/**
	 * Return intent, rebuilt after every save or SMS result; it always carries
	 * FLAG_ACTIVITY_CLEAR_TOP.
	 */
	Intent targetIntent;
	
	/**
	 * Name of the app-private file that writeSampleFile overwrites after a RESULT_OK purchase
	 * result.
	 */
	final String fileName= "SAMPLEFILE.txt";


	/**
	 * Replaces the file's whole contents with str, because MODE_PRIVATE truncates an existing
	 * file; the bytes use the platform default charset. An open or write failure only prints a
	 * stack trace, so the caller carries on as if the write had worked.
	 */
	private void writeSampleFile(String str){
		FileOutputStream outputStream;
		try {
			outputStream = openFileOutput(fileName, Context.MODE_PRIVATE);
			outputStream.write(str.getBytes());
			outputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal: O'Neil becomes
	 * O''Neil. A null value passes through unchanged, and string concatenation then writes the
	 * letters null into the statement.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	private void logPurchaseFailed() {
		Log.d("Passport_Status", "Passport purchase failed");
	}

	/**
	 * Starts a new instance of this screen with transition animations disabled by the zero
	 * arguments, so onCreate runs its checks again.
	 */
	private void restartActivity() {
		Intent intent = new Intent(UpdateRepeatMessageScreenActivity.this, UpdateRepeatMessageScreenActivity.class);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_repeat_message_screen);

		database = new DatabaseManager(UpdateRepeatMessageScreenActivity.this);
		
		// The ad container ends up hidden in all three branches. An ad request is made and an
		// AdLoadListener attached only when this check is false and the network check is true.
		if(AppUtils.hasSavedSampleFile(this)) {
			LinearLayout adsContaoner = (LinearLayout) findViewById(R.id.adsContaoner);
			adsContaoner.setVisibility(View.GONE);
		}else{
			if (AppUtils.isNetworkAvailable(UpdateRepeatMessageScreenActivity.this)) {
				LinearLayout adsContaoner = (LinearLayout) findViewById(R.id.adsContaoner);
				adsContaoner.setVisibility(View.GONE);
				AdView mAdView = (AdView) findViewById(R.id.adView);
				mAdView.loadAd(new AdRequest());
				mAdView.setAdListener(new AdLoadListener(UpdateRepeatMessageScreenActivity.this));
			} else {
				LinearLayout adsContaoner = (LinearLayout) findViewById(R.id.adsContaoner);
				adsContaoner.setVisibility(View.GONE);
			}
		}
		calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
		
		saveButton = (Button) findViewById(R.id.saveBtn);
		saveButton.setOnClickListener(UpdateRepeatMessageScreenActivity.this);
		headerText = (TextView) findViewById(R.id.headerText);
		titleText = (EditText) findViewById(R.id.titleText);
		messageText = (EditText) findViewById(R.id.msgText);	
		recipientText = (EditText) findViewById(R.id.totext);
		receptSelectorImage = (ImageView) findViewById(R.id.receptSelectorImgView);
		receptSelectorImage.setOnClickListener(UpdateRepeatMessageScreenActivity.this);
		dateText = (EditText) findViewById(R.id.dateText);
		dateText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectDate(v);
			}
		});
		timeText = (EditText) findViewById(R.id.timeText);
		timeText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectTime(v);
			}
		});
		repeatText = (EditText) findViewById(R.id.repeatText);
		repeatText.setOnClickListener(UpdateRepeatMessageScreenActivity.this);
		sendNowCheckBox = (CheckBox) findViewById(R.id.sendNowCheckBox);
		
		
		msgListButton = (Button) findViewById(R.id.msgListBtn);
		msgListButton.setOnClickListener(UpdateRepeatMessageScreenActivity.this);
		
		historyListButton = (Button) findViewById(R.id.historyListBtn);
		historyListButton.setOnClickListener(UpdateRepeatMessageScreenActivity.this);
		
		mainMenuButton = (Button) findViewById(R.id.mainMenuBtn);
		mainMenuButton.setOnClickListener(UpdateRepeatMessageScreenActivity.this);
		
		
		groupListButton = (Button) findViewById(R.id.groupListBtn);
		groupListButton.setOnClickListener(UpdateRepeatMessageScreenActivity.this);
		
		infoButton = (Button) findViewById(R.id.infoBtn);
		infoButton.setOnClickListener(UpdateRepeatMessageScreenActivity.this);
		
		// Calendar.MONTH is zero-based, so one is added: day 5 of month index 2 shows as
		// 5-3-<year>. This d-M-yyyy order must match the split on '-' in the update methods, which
		// subtract the one again.
		dateText.setText(day + "-"
                + (month + 1) + "-" + year);
		
		// Pads the minute to two digits but never the hour, so hour 9 and minute 5 give 9:05, not
		// 09:05; the update methods split this text on ':'.
		String minuteString="";
		if (minute < 10)
		    minuteString = "0" + minute;
		else
		    minuteString = "" + minute;

		timeText.setText(hour + ":" + minuteString);
		// Default repeat label; onClick and sendMessages compare the field against this same
		// string to tell no repeat from a chosen interval.
		repeatText.setText(UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.no_repeat_text));
		
		// Default header, replaced below by the msgTitle extra when that extra is present.
		headerText.setText(UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.create_new_sms));
		
		//Check for get intent
		if(getIntent().hasExtra("messgeId")){
			// The date, time, contactDetail and msg extras are read only when the key spelled
			// messgeId is present; callers must use that exact spelling, and isFormUnchanged
			// relies on the same key.
			messageId = getIntent().getStringExtra("messgeId");
			dateText.setText(getIntent().getStringExtra("date"));
			timeText.setText(getIntent().getStringExtra("time"));
			contactDetail = getIntent().getStringExtra("contactDetail");
			messageText.setText(getIntent().getStringExtra("msg"));
		}
		if(getIntent().hasExtra("msgTitle")){
			// The title also becomes the screen header, replacing the create-new text.
			titleText.setText(getIntent().getStringExtra("msgTitle"));
			headerText.setText(getIntent().getStringExtra("msgTitle"));
		}
		if(getIntent().hasExtra("repeatText")){
			// A repeatText extra that is present but null falls back to the no-repeat label,
			// matching the default set above.
			if(!(getIntent().getStringExtra("repeatText")==null)){
				repeatText.setText(getIntent().getStringExtra("repeatText"));
			}else{
				repeatText.setText(UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.no_repeat_text));
			}
			
		}
		if(getIntent().hasExtra("contactDetailName")){
			contactDetailName = getIntent().getStringExtra("contactDetailName");
			recipientText.setText(getIntent().getStringExtra("contactDetailName"));
			// Because contactDetail is static, it can still hold a value left by an earlier
			// instance when no messgeId extra came in; it is replaced here only when null or
			// empty.
			if(contactDetail==null || contactDetail.equalsIgnoreCase("")){
				contactDetail = contactDetailName;
			}
		}
		if(getIntent().hasExtra("messageList")){
			messageList = getIntent().getStringExtra("messageList");
		}
	}	
	
	/**
	 * Writes hours:minutes with only the minute padded: (7, 5) gives 7:05 and (18, 40) gives
	 * 18:40. The result must keep the H:mm shape the update methods split on ':'.
	 */
	public void setTimeText(int hours, int minutes){
		String minuteString="";
		if (minutes < 10)
		    minuteString = "0" + minutes;
		else
		    minuteString = "" + minutes;
	   timeText.setText(hours+":"+minuteString);
		
	}

	/**
	 * Writes day-month-year with the month exactly as passed. onCreate adds one to Calendar's
	 * zero-based month, and the update methods subtract one when parsing, so any month given here
	 * must already be 1-based.
	 */
	public void setDateText(int year, int month, int day){
		dateText.setText(day+"-"
                + (month) + "-" + year);
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the id of every view that registered this activity as its listener; an id
		// with no case falls through and nothing happens.
		switch(v.getId()){
		case R.id.saveBtn:			
			// Validation stops at the first failure and shows a single red toast, checking in
			// order: empty title, empty recipient, empty message, then a date before today.
			if(titleText.getText().toString().equals("")){
				AppUtils.showRedToast(UpdateRepeatMessageScreenActivity.this, UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.please_enter_title));
			}else if(recipientText.getText().toString().equals("")){
					AppUtils.showRedToast(UpdateRepeatMessageScreenActivity.this, UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.please_enter_reciepient));
				}else if(messageText.getText().toString().equals("")){
					AppUtils.showRedToast(UpdateRepeatMessageScreenActivity.this, UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.please_enter_message));
				}else if(AppUtils.isDateBeforeToday(dateText.getText().toString())){
					AppUtils.showRedToast(UpdateRepeatMessageScreenActivity.this, UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.curr_date_val));
				}
				else if(repeatText.getText().toString().trim().equalsIgnoreCase(UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.no_repeat_text))){
					// With no repeat chosen, the entered date and time must also lie after the
					// present; a repeating message skips this check and only needs a date that is
					// not before today.
					if(AppUtils.isDateTimeAfterNow(dateText.getText().toString(), timeText.getText().toString())){
						String titleTextField = titleText.getText().toString();
						// Declared final so the confirmation dialog's anonymous listener can
						// capture them.
						final String messageTextField = messageText.getText().toString();
						String dateTextField = dateText.getText().toString();
						String timeTextField = timeText.getText().toString();
						final String recipientTextField = recipientText.getText().toString();
						String repetetiveString =  repeatText.getText().toString().trim();
											
						// Send now first asks for confirmation in a dialog that
						// setCancelable(false) keeps open until a button is pressed. Yes hands off
						// to sendMessages, which saves and opens the SMS app. No closes the dialog
						// and leaves the form as it was.
						if(sendNowCheckBox.isChecked()){
							AlertDialog.Builder alert_box = new AlertDialog.Builder(UpdateRepeatMessageScreenActivity.this);
							alert_box.setTitle(UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.send_sms_text));
							alert_box.setMessage(UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.sure_send_sms_text)).setCancelable(false).setPositiveButton(UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.yes_btn),
									  new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {	
										sendMessages(UpdateRepeatMessageScreenActivity.this, recipientTextField, messageTextField);
							      			}
							  }).setNegativeButton(UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.no_btn),
							  new DialogInterface.OnClickListener() {
							   public void onClick(DialogInterface dialog,
							     int id) {
								   
							   }
							  });
							alert_box.create().show();
						}else{
							// Without send now, a no-repeat message is saved through
							// updateMessageRepeatTable, which leaves the reminder tables alone.
							updateMessageRepeatTable(titleTextField, messageTextField, dateTextField,
									timeTextField, recipientTextField, repetetiveString);
						}
						
					}else{
						AppUtils.showRedToast(UpdateRepeatMessageScreenActivity.this, "SMS not matched to repetative criteria!");
					}
					
				}else{
					// Repeating message: the fields are captured the same way, but the path
					// without send now also rebuilds the reminder row through
					// updateMessageAndReminderTable.
					String titleTextField = titleText.getText().toString();
					final String messageTextField = messageText.getText().toString();
					String dateTextField = dateText.getText().toString();
					String timeTextField = timeText.getText().toString();
					final String recipientTextField = recipientText.getText().toString();
					String repetetiveString =  repeatText.getText().toString().trim();
					if(sendNowCheckBox.isChecked()){
						AlertDialog.Builder alert_box = new AlertDialog.Builder(UpdateRepeatMessageScreenActivity.this);
						alert_box.setTitle(UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.send_sms_text));
						alert_box.setMessage(UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.sure_send_sms_text)).setCancelable(false).setPositiveButton(UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.yes_btn),
								  new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {	
									sendMessages(UpdateRepeatMessageScreenActivity.this, recipientTextField, messageTextField);
						      			}
						  }).setNegativeButton(UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.no_btn),
						  new DialogInterface.OnClickListener() {
						   public void onClick(DialogInterface dialog,
						     int id) {
							   
						   }
						  });
						alert_box.create().show();
					}else{
						updateMessageAndReminderTable(titleTextField, messageTextField, dateTextField,
										timeTextField, recipientTextField, repetetiveString);
					}
				}
			break;
		case R.id.receptSelectorImgView:
			// Recipient picker: the contact and group listeners receive this activity and the
			// dialog, and cancel only dismisses it.
			final Dialog receptSelectlDialog = new Dialog(UpdateRepeatMessageScreenActivity.this);
			// FEATURE_NO_TITLE has to be requested before setContentView, as the platform requires
			// for window features.
			receptSelectlDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			receptSelectlDialog.setContentView(R.layout.receptient_selector_dailog);
			
			//Get the View
			Button contactListBtn = (Button) receptSelectlDialog.findViewById(R.id.contactListBtn);
			Button groupListBtn = (Button) receptSelectlDialog.findViewById(R.id.groupBtn);
			Button cancelBtn =(Button) receptSelectlDialog.findViewById(R.id.cancelBtn);
			//set listener for views
			contactListBtn.setOnClickListener(new UpdateMessageContactListener(UpdateRepeatMessageScreenActivity.this, receptSelectlDialog));
			groupListBtn.setOnClickListener(new GroupListClickListener(UpdateRepeatMessageScreenActivity.this, receptSelectlDialog));
			cancelBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					receptSelectlDialog.dismiss();
				}
			});
			receptSelectlDialog.show();
			break;
		case R.id.msgListBtn:
			// Each navigation button passes a fully qualified class name and the current
			// isFormUnchanged result to AppUtils, instead of starting the target activity here.
			AppUtils.launchContextActivityOrShowSaveDialog(this, "com.example.imessageapps.MessageListScreenActivity", isFormUnchanged());
			
			break;
		case R.id.historyListBtn:
			AppUtils.launchContextActivityOrShowSaveDialog(this, "com.example.imessageapps.HistoryListScreenActivity", isFormUnchanged());
			break;
		case R.id.mainMenuBtn:
			// The nav bar's height is read when the button is clicked, after layout has run, and
			// is passed with the unchanged flag to the popup helper.
			LinearLayout navMenu = (LinearLayout) findViewById(R.id.llnav_menu);
			int height = navMenu.getHeight();
			AppUtils.showPopupMenuWithOptions(this, "Yes", height, isFormUnchanged());
			break;
		case R.id.groupListBtn:
			AppUtils.launchContextActivityOrShowSaveDialog(this, "com.example.imessageapps.GroupListScreenActivity", isFormUnchanged());
			break;
		case R.id.infoBtn:
			AppUtils.launchContextActivityOrShowSaveDialog(this, "com.example.imessageapps.SettingScreenActivity", isFormUnchanged());
			break;
		case R.id.repeatText:
			// When this check is false, tapping the repeat field opens a purchase prompt instead
			// of the interval picker. Purchase dismisses the prompt and calls launchPurchase;
			// Later only dismisses.
			if (!AppUtils.hasSavedSampleFile(this)) {
				final Dialog repeatMsgSelectorDialog = new Dialog(UpdateRepeatMessageScreenActivity.this);
				repeatMsgSelectorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				repeatMsgSelectorDialog.setContentView(R.layout.purchase_app_alert);

				Button purchaseButton = (Button) repeatMsgSelectorDialog.findViewById(R.id.purchaseBtn);
				Button laterBtn = (Button) repeatMsgSelectorDialog.findViewById(R.id.laterBtn);
				purchaseButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						repeatMsgSelectorDialog.dismiss();
						launchPurchase();
					}
				});
				laterBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						repeatMsgSelectorDialog.dismiss();
					}
				});

				repeatMsgSelectorDialog.show();
			}else {
				final Dialog repeatMsgSelectorDialog = new Dialog(UpdateRepeatMessageScreenActivity.this);
				repeatMsgSelectorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				repeatMsgSelectorDialog.setContentView(R.layout.repeat_msg_selector_dailog);

				//Get the View
				final RadioButton noRptRdBtn = (RadioButton) repeatMsgSelectorDialog.findViewById(R.id.noRptRdBtn);
				final RadioButton minRdBtn = (RadioButton) repeatMsgSelectorDialog.findViewById(R.id.minRdBtn);
				final RadioButton hourRdBtn = (RadioButton) repeatMsgSelectorDialog.findViewById(R.id.hourRdBtn);
				final RadioButton daysRdBtn = (RadioButton) repeatMsgSelectorDialog.findViewById(R.id.daysRdBtn);
				final RadioButton weekRdBtn = (RadioButton) repeatMsgSelectorDialog.findViewById(R.id.weekRdBtn);
				final RadioButton monthRdBtn = (RadioButton) repeatMsgSelectorDialog.findViewById(R.id.monthRdBtn);
				final RadioButton yearRdBtn = (RadioButton) repeatMsgSelectorDialog.findViewById(R.id.yearRdBtn);
				Button confirmBtn = (Button) repeatMsgSelectorDialog.findViewById(R.id.confirmBtn);
				Button repeatCancelBtn = (Button) repeatMsgSelectorDialog.findViewById(R.id.cancelBtn);
				//set Listener on views
				noRptRdBtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// When this button becomes checked, the other six are cleared, and each of
						// the next six listeners does the same for its own button, so at most one
						// interval stays selected. Clearing a button fires its listener with
						// isChecked false, which the listener ignores, so the calls do not loop.
						if(isChecked){
							minRdBtn.setChecked(false);
							hourRdBtn.setChecked(false);
							daysRdBtn.setChecked(false);
							weekRdBtn.setChecked(false);
							monthRdBtn.setChecked(false);
							yearRdBtn.setChecked(false);
						}
					}
				});
				minRdBtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if(isChecked){
							noRptRdBtn.setChecked(false);
							hourRdBtn.setChecked(false);
							daysRdBtn.setChecked(false);
							weekRdBtn.setChecked(false);
							monthRdBtn.setChecked(false);
							yearRdBtn.setChecked(false);
						}
						
					}
				});
				hourRdBtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if(isChecked){
							noRptRdBtn.setChecked(false);
							minRdBtn.setChecked(false);
							daysRdBtn.setChecked(false);
							weekRdBtn.setChecked(false);
							monthRdBtn.setChecked(false);
							yearRdBtn.setChecked(false);
						}
						
					}
				});
				daysRdBtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if(isChecked){
							noRptRdBtn.setChecked(false);
							minRdBtn.setChecked(false);
							hourRdBtn.setChecked(false);
							weekRdBtn.setChecked(false);
							monthRdBtn.setChecked(false);
							yearRdBtn.setChecked(false);
						}
					}
				});
				weekRdBtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if(isChecked){
							noRptRdBtn.setChecked(false);
							minRdBtn.setChecked(false);
							hourRdBtn.setChecked(false);
							daysRdBtn.setChecked(false);
							monthRdBtn.setChecked(false);
							yearRdBtn.setChecked(false);
						}
					}
				});
				monthRdBtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if(isChecked){
							noRptRdBtn.setChecked(false);
							minRdBtn.setChecked(false);
							hourRdBtn.setChecked(false);
							daysRdBtn.setChecked(false);
							weekRdBtn.setChecked(false);
							yearRdBtn.setChecked(false);
						}
					}
				});
				yearRdBtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if(isChecked){
							noRptRdBtn.setChecked(false);
							minRdBtn.setChecked(false);
							hourRdBtn.setChecked(false);
							daysRdBtn.setChecked(false);
							weekRdBtn.setChecked(false);
							monthRdBtn.setChecked(false);
						}
					}
				});
				// The confirm listener receives the dialog and all seven buttons, in this order:
				// none, minute, hour, day, week, month, year.
				confirmBtn.setOnClickListener(new UpdateMessageIntervalOkListener(UpdateRepeatMessageScreenActivity.this, repeatMsgSelectorDialog,
						noRptRdBtn, minRdBtn, hourRdBtn, daysRdBtn, weekRdBtn, monthRdBtn, yearRdBtn));
				repeatCancelBtn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						repeatMsgSelectorDialog.dismiss();
					}
				});
				
				repeatMsgSelectorDialog.show();
			}
			break;
		
		
		
		}

	}
	// Saves the edited repeating message together with its reminder and recipients
	protected  void updateMessageAndReminderTable(String titleTextField,String messageTextField, String dateTextField, String timeTextField, String recipientTextField,String repetetiveString) {
		// Opened before any parsing; all writes below use this connection, which is closed just
		// before the toast.
		database.open();
		
		// The repeat text is read as a count and a unit separated by one space, so 2 Hours gives
		// count 2 and unit Hours. Index 1 must exist; the shown callers reach this method only
		// when the field differs from the no-repeat label.
		String[] repeatSplittedStringArray = repetetiveString.split(" ");
		
		String reminderDate = "";
		String reminderTime = ""; 
		
		Calendar cal = Calendar.getInstance();
		
		// Date text is d-M-yyyy and time text H:mm, and the month is turned back into Calendar's
		// zero-based index. Seconds and milliseconds keep their values from getInstance, but the
		// strings built below drop them.
		String[] dateTextFieldSplittedStringArray = dateTextField.split("-");
		
		String[] timeTextFieldSplittedStringArray = timeTextField.split(":");
		
		cal.set(Calendar.DATE, Integer.parseInt(dateTextFieldSplittedStringArray[0]));
		cal.set(Calendar.MONTH, (Integer.parseInt(dateTextFieldSplittedStringArray[1])-1));
		cal.set(Calendar.YEAR, Integer.parseInt(dateTextFieldSplittedStringArray[2]));
		cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeTextFieldSplittedStringArray[0]));
		cal.set(Calendar.MINUTE, Integer.parseInt(timeTextFieldSplittedStringArray[1]));
		
		// The unit word is mapped to a type id, which selects the step added below: id 1 adds
		// count minutes, 2 count hours, 3 count×24 hours, 4 count×168, 5 count×720 and 6
		// count×8760. With any other id, reminderDate and reminderTime stay empty but are still
		// inserted.
		String reminderTypeId = AppUtils.getReminderTypeId(UpdateRepeatMessageScreenActivity.this,database,repeatSplittedStringArray[1]);	
		
		if(reminderTypeId.equals("1")){
			
			// Calendar.add carries into the hour, day and month: count 15 added to 23:50 on day 10
			// gives 0:05 on day 11.
			cal.add(Calendar.MINUTE, Integer.parseInt(repeatSplittedStringArray[0]));
			
		    // The next-occurrence date uses the same d-M-yyyy form as the field, adding one back
		    // to the zero-based month.
		    reminderDate = cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
			
			int minute = cal.get(Calendar.MINUTE);
			
			String minuteString="";
			if (minute < 10)
			    minuteString = "0" + minute;
			else
			    minuteString = "" + minute;
			
			reminderTime = cal.get(Calendar.HOUR_OF_DAY)+":"+minuteString;
			
			
		}else if(reminderTypeId.equals("2")){
			
			// Count 5 added to 21:15 on day 10 gives 2:15 on day 11.
			cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(repeatSplittedStringArray[0]));
			
			reminderDate = cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
			
			int minute = cal.get(Calendar.MINUTE);
			
			String minuteString="";
			if (minute < 10)
			    minuteString = "0" + minute;
			else
			    minuteString = "" + minute;
			
			reminderTime = cal.get(Calendar.HOUR_OF_DAY)+":"+minuteString;
			
		}else if(reminderTypeId.equals("3")){
			
			// Days are added as 24-hour blocks: count 3 from 23:50 on day 10 gives 23:50 on day
			// 13.
			cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(repeatSplittedStringArray[0])*24);
			
			reminderDate = cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
			
			int minute = cal.get(Calendar.MINUTE);
			
			String minuteString="";
			if (minute < 10)
			    minuteString = "0" + minute;
			else
			    minuteString = "" + minute;
			
			reminderTime = cal.get(Calendar.HOUR_OF_DAY)+":"+minuteString;
			
		}else if(reminderTypeId.equals("4")){
			
			// Each week is 24×7 = 168 hours, so count 2 adds 336 hours.
			cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(repeatSplittedStringArray[0])*24*7);
			
			reminderDate = cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
			
			int minute = cal.get(Calendar.MINUTE);
			
			String minuteString="";
			if (minute < 10)
			    minuteString = "0" + minute;
			else
			    minuteString = "" + minute;
			
			reminderTime = cal.get(Calendar.HOUR_OF_DAY)+":"+minuteString;
			
		}else if(reminderTypeId.equals("5")){
			
			// Each unit is 30 days of hours, so count 1 from day 1 of a 31-day month lands on day
			// 31 of that same month.
			cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(repeatSplittedStringArray[0])*24*30);
			
			reminderDate = cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
			
			int minute = cal.get(Calendar.MINUTE);
			
			String minuteString="";
			if (minute < 10)
			    minuteString = "0" + minute;
			else
			    minuteString = "" + minute;
			
			reminderTime = cal.get(Calendar.HOUR_OF_DAY)+":"+minuteString;
			
		}else if(reminderTypeId.equals("6")){
			
			// Each unit is counted as 365×24 = 8760 hours.
			cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(repeatSplittedStringArray[0])*24*365);
			
			reminderDate = cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
			
			int minute = cal.get(Calendar.MINUTE);
			
			String minuteString="";
			if (minute < 10)
			    minuteString = "0" + minute;
			else
			    minuteString = "" + minute;
			
			reminderTime = cal.get(Calendar.HOUR_OF_DAY)+":"+minuteString;
			
		}
		
		// is_one_tme is written as 1 when the entered moment is still in the future and as 0
		// otherwise; reminder_status is 1 because this path stores a reminder.
		boolean isDateTimeAfterNow = AppUtils.isDateTimeAfterNow(dateTextField, timeTextField);
		
		if(isDateTimeAfterNow){
			database.updateRows("message_repeat", "msgTitle='"+titleTextField.replace("'", "''")+"', msgText='"+messageTextField.replaceAll("'", "''")+"', reminder_status='1',date='"+escapeSql(dateTextField)+"',time='"+escapeSql(timeTextField)+"',send_now='0',is_one_tme='"+1+"'", "id='" + escapeSql(messageId)+"'");
		}else{
			database.updateRows("message_repeat", "msgTitle='"+titleTextField.replace("'", "''")+"', msgText='"+messageTextField.replaceAll("'", "''")+"', reminder_status='1',date='"+escapeSql(dateTextField)+"',time='"+escapeSql(timeTextField)+"',send_now='0',is_one_tme='"+0+"'", "id='" + escapeSql(messageId)+"'");
		}
		
		// This insert must come before the reminder_repeat insert, whose last column is read back
		// through getLastInsertedId on reminder_value; if the order were swapped, the new reminder
		// would point at an older value row.
		database.insertRow("reminder_value",
				"null,'"+reminderTypeId+"','"+escapeSql(repeatSplittedStringArray[0])+"'"); 
		
		//Delete the previous reminder and enter the new one
		database.deleteRow("reminder_repeat","message_id",messageId);
		// Columns after the null id: message id, the computed next date and time, the type id, and
		// the reminder_value id. The stored date and time are the first occurrence after the
		// entered moment, not the entered moment itself.
		database.insertRow("reminder_repeat",
				"null,'"+escapeSql(messageId)+"','"+reminderDate+"','"+reminderTime+"','"+reminderTypeId+"','"+AppUtils.getLastInsertedId(database,"reminder_value")+"'");
		
		//Rebuild the recipient history of the message
		database.deleteRow("message_history_repeat", "msg_id", messageId);
		
		// Both recipient tables are cleared before the loop, so a second save replaces the old
		// rows instead of adding to them.
		database.deleteRow("sms_email_contacts_repeat","message_id",messageId);
		// Recipients are split on ';', so Family;Ann gives the tokens Family and Ann. Tokens are
		// not trimmed, so a space after a ';' becomes part of the next name.
		String[] recipientSplittedStringArray = recipientTextField.split(";");
		
		for(int i=0;i<recipientSplittedStringArray.length;i++){
			
			// A token that resolves to a group id expands to one history row per member, with type
			// 3 and the group and contact ids. Any other token becomes a single type 1 row whose
			// group and contact ids are 0.
			if(AppUtils.getGroupIdByName(database,recipientSplittedStringArray[i])!=null){
				String groupId = AppUtils.getGroupIdByName(database,recipientSplittedStringArray[i]);
				// Each member's contact_id is then looked up in contact to get the number; a
				// member with no matching contact row adds nothing.
				Cursor contactGroupCursor =  database.queryFirst("contact_group_details", "id,contact_id", "group_id='"+groupId+"'", "");
				if(contactGroupCursor.getCount()>0){
					for(int j=0; j<contactGroupCursor.getCount(); j++){
						// moveToPosition returns false for a position out of range, so a row is
						// read only after a successful move.
						if (contactGroupCursor.moveToPosition(j)) {
							String contactId = contactGroupCursor.getString(contactGroupCursor.getColumnIndex("contact_id"));
							Cursor contactCursor = database.queryFirst("contact", "contact_num","id='"+contactId+"'", "");
							if(contactCursor.getCount()>0){
								for(int k=0; k<contactCursor.getCount(); k++){
									if (contactCursor.moveToPosition(k)) {
										String contactNumber = contactCursor.getString(contactCursor.getColumnIndex("contact_num"));
										database.insertRow("message_history_repeat",
												"null,'"+escapeSql(messageId)+"','3','"+groupId+"','"+contactId+"','"+escapeSql(contactNumber)+"','',''");
									}
								}
							}
							// Closed inside the member loop, so only one contact cursor is open at
							// a time.
							contactCursor.close();
						}
					}
				}
				contactGroupCursor.close();
			}else{
				// An individual token is stored with its looked-up number, or exactly as typed
				// when the lookup returns an empty string; a null result would throw at
				// equalsIgnoreCase.
				String contactNumber = AppUtils.getContactNumber(UpdateRepeatMessageScreenActivity.this, recipientSplittedStringArray[i], "SMS");
				
				if(!contactNumber.equalsIgnoreCase("")){
					database.insertRow("message_history_repeat",
							"null,'"+escapeSql(messageId)+"','1','"+0+"','"+0+"','"+escapeSql(contactNumber)+"','',''");
				}else{
					database.insertRow("message_history_repeat",
							"null,'"+escapeSql(messageId)+"','1','"+0+"','"+0+"','"+escapeSql(recipientSplittedStringArray[i])+"','',''");
				}
				
			}
			
		}
		
		
		// Stores the whole recipient field text once, with quotes doubled, alongside the
		// per-number history rows.
		database.insertRow("sms_email_contacts_repeat","null,'"+escapeSql(messageId)+"','"+recipientText.getText().toString().replace("'", "''")+"','',''");
		database.close();
		
		// Toast and navigation happen after close. FLAG_ACTIVITY_CLEAR_TOP brings an existing
		// instance of the target forward and removes the activities above it, and finish removes
		// this screen.
		AppUtils.showRedToast(UpdateRepeatMessageScreenActivity.this, UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.msg_save_text));
		
		if(!messageList.equalsIgnoreCase("")){
			targetIntent = new Intent(UpdateRepeatMessageScreenActivity.this, MessageListScreenActivity.class);
		}else{
			targetIntent = new Intent(UpdateRepeatMessageScreenActivity.this, HistoryListScreenActivity.class);
		}
		targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		UpdateRepeatMessageScreenActivity.this.startActivity(targetIntent);
		finish();
	}
	
	/**
	 * Rebuilds the recipient rows the same way as updateMessageAndReminderTable, for a message
	 * without repeat: reminder_status is 0 and the reminder tables are not touched, so any earlier
	 * reminder_repeat row for this id stays in place.
	 */
	protected void updateMessageRepeatTable(String titleTextField,String messageTextField, String dateTextField, String timeTextField, String recipientTextField,String repetetiveString){
		database.open();
		if(AppUtils.isDateTimeAfterNow(dateTextField, timeTextField)){
			database.updateRows("message_repeat", "msgTitle='"+titleTextField.replace("'", "''")+"', msgText='"+messageTextField.replaceAll("'", "''")+"', reminder_status='0',date='"+escapeSql(dateTextField)+"',time='"+escapeSql(timeTextField)+"',send_now='0',is_one_tme='"+1+"'", "id='" + escapeSql(messageId)+"'");
		}else{
			database.updateRows("message_repeat", "msgTitle='"+titleTextField.replace("'", "''")+"', msgText='"+messageTextField.replaceAll("'", "''")+"', reminder_status='0',date='"+escapeSql(dateTextField)+"',time='"+escapeSql(timeTextField)+"',send_now='0',is_one_tme='"+0+"'", "id='" + escapeSql(messageId)+"'");
		}
		//Rebuild the recipient history of the message
		database.deleteRow("message_history_repeat", "msg_id", messageId);
		
		database.deleteRow("sms_email_contacts_repeat","message_id",messageId);
		String[] recipientSplittedStringArray = recipientTextField.split(";");
		
		for(int i=0;i<recipientSplittedStringArray.length;i++){
			
			if(AppUtils.getGroupIdByName(database,recipientSplittedStringArray[i])!=null){
				String groupId = AppUtils.getGroupIdByName(database,recipientSplittedStringArray[i]);
				Cursor contactGroupCursor =  database.queryFirst("contact_group_details", "id,contact_id", "group_id='"+groupId+"'", "");
				if(contactGroupCursor.getCount()>0){
					for(int j=0; j<contactGroupCursor.getCount(); j++){
						if (contactGroupCursor.moveToPosition(j)) {
							String contactId = contactGroupCursor.getString(contactGroupCursor.getColumnIndex("contact_id"));
							Cursor contactCursor = database.queryFirst("contact", "contact_num","id='"+contactId+"'", "");
							if(contactCursor.getCount()>0){
								for(int k=0; k<contactCursor.getCount(); k++){
									if (contactCursor.moveToPosition(k)) {
										String contactNumber = contactCursor.getString(contactCursor.getColumnIndex("contact_num"));
										database.insertRow("message_history_repeat",
												"null,'"+escapeSql(messageId)+"','3','"+groupId+"','"+contactId+"','"+escapeSql(contactNumber)+"','',''");
									}
								}
							}
							contactCursor.close();
						}
					}
				}
				contactGroupCursor.close();
			}else{
				String contactNumber = AppUtils.getContactNumber(UpdateRepeatMessageScreenActivity.this, recipientSplittedStringArray[i], "SMS");
				
				if(!contactNumber.equalsIgnoreCase("")){
					database.insertRow("message_history_repeat",
							"null,'"+escapeSql(messageId)+"','1','"+0+"','"+0+"','"+escapeSql(contactNumber)+"','',''");
				}else{
					database.insertRow("message_history_repeat",
							"null,'"+escapeSql(messageId)+"','1','"+0+"','"+0+"','"+escapeSql(recipientSplittedStringArray[i])+"','',''");
				}
				
			}
			
		}
		
		
		database.insertRow("sms_email_contacts_repeat","null,'"+escapeSql(messageId)+"','"+recipientText.getText().toString().replace("'", "''")+"','',''");
		
		database.close();
		
		AppUtils.showRedToast(UpdateRepeatMessageScreenActivity.this, UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.msg_save_text));
		
		if(!messageList.equalsIgnoreCase("")){
			targetIntent = new Intent(UpdateRepeatMessageScreenActivity.this, MessageListScreenActivity.class);
		}else{
			targetIntent = new Intent(UpdateRepeatMessageScreenActivity.this, HistoryListScreenActivity.class);
		}
		targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		UpdateRepeatMessageScreenActivity.this.startActivity(targetIntent);
		finish();
	}
	
	/**
	 * Runs from the send-now confirmation. It rewrites the repeat row with send_now 1, adds a
	 * message_sent row stamped with the current date and time, mirrors each recipient into both
	 * the repeat and sent tables, and then opens the SMS app.
	 */
	void sendMessages(Context context,String toPhoneNumber, String smsMessage){
		// Saves the message as sent now and opens the SMS app for all resolved recipients
		 ArrayList<String> contactNumList = new ArrayList<String>();
	     // Filled only at the end, by joining contactNumList with ';'.
	     String contactNumListString = "";
	     
	     database.open();
	     String titleTextField = titleText.getText().toString();
	     String messageTextField = messageText.getText().toString();
	     String dateTextField = dateText.getText().toString();
	     String timeTextField = timeText.getText().toString();
	     String recipientTextField = recipientText.getText().toString();
	     String repetetiveString =  repeatText.getText().toString().trim();
	     
	     database.open();
		 // The no-repeat branch writes no reminder rows. The else branch computes the next
		 // occurrence exactly as updateMessageAndReminderTable does and also records it in
		 // reminder_sent.
		 if(repetetiveString.equalsIgnoreCase(UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.no_repeat_text))){
		 
			 boolean isDateTimeAfterNow = AppUtils.isDateTimeAfterNow(dateTextField, timeTextField);
			 
			//Update existing message
			 if(isDateTimeAfterNow){
			    database.updateRows("message_repeat", "msgTitle='"+titleTextField.replace("'", "''")+"', msgText='"+messageTextField.replaceAll("'", "''")+"', reminder_status='0',date='"+escapeSql(dateTextField)+"',time='"+escapeSql(timeTextField)+"',send_now='1',is_one_tme='"+1+"'", "id='" + escapeSql(messageId)+"'");
			 }else{
			  database.updateRows("message_repeat", "msgTitle='"+titleTextField.replace("'", "''")+"', msgText='"+messageTextField.replaceAll("'", "''")+"', reminder_status='0',date='"+escapeSql(dateTextField)+"',time='"+escapeSql(timeTextField)+"',send_now='1',is_one_tme='"+0+"'", "id='" + escapeSql(messageId)+"'");
			 }
		 
			 // message_sent is inserted before any message_history_sent or sms_email_contacts_sent
			 // row, because each of those reads its id back through getLastInsertedId on
			 // message_sent.
			 database.insertRow(
						"message_sent",
						"null,'" + titleTextField.replace("'", "''") + "','"+ messageTextField.replaceAll("'", "''") + "','1','SMS','"+AppUtils.getCurrentDate()+"','"+AppUtils.getCurrentTime()+"','1','NO','1',''");

		 	database.deleteRow("message_history_repeat","msg_id",messageId);
			
			database.deleteRow("sms_email_contacts_repeat","message_id",messageId);
			String[] recipientSplittedStringArray = recipientTextField.split(";");
			
			for(int i=0;i<recipientSplittedStringArray.length;i++){
				
				if(AppUtils.getGroupIdByName(database,recipientSplittedStringArray[i])!=null){
					String groupId = AppUtils.getGroupIdByName(database,recipientSplittedStringArray[i]);
					Cursor contactGroupCursor =  database.queryFirst("contact_group_details", "id,contact_id", "group_id='"+groupId+"'", "");
					if(contactGroupCursor.getCount()>0){
						for(int j=0; j<contactGroupCursor.getCount(); j++){
							if (contactGroupCursor.moveToPosition(j)) {
								String contactId = contactGroupCursor.getString(contactGroupCursor.getColumnIndex("contact_id"));
								Cursor contactCursor = database.queryFirst("contact", "id,contact_num","id='"+contactId+"'", "");
								if(contactCursor.getCount()>0){
									for(int k=0; k<contactCursor.getCount(); k++){
										if (contactCursor.moveToPosition(k)) {
			                                // Group numbers are logged under the tag Contact Num 1
			                                // here and Contact Num 3 in the repeating branch.
			                                Log.e("Contact Num 1", ""+contactCursor.getString(contactCursor.getColumnIndex("contact_num")));
											// Every member's number also goes into the SMS list,
											// so a contact found in two named groups appears
											// twice.
											contactNumList.add(contactCursor.getString(contactCursor.getColumnIndex("contact_num")));
											database.insertRow("message_history_repeat",
													"null,'"+escapeSql(messageId)+"','3','"+groupId+"','"+contactId+"','"+escapeSql(contactCursor.getString(contactCursor.getColumnIndex("contact_num")))+"','',''");
											//Code to enter into message history sent table
											database.insertRow("message_history_sent",
													"null,'"+AppUtils.getLastInsertedId(database,"message_sent")+"','3','"+groupId+"','"+contactId+"','"+escapeSql(contactCursor.getString(contactCursor.getColumnIndex("contact_num")))+"','',''");
										}
									}
								}
								contactCursor.close();
							}
						}
					}
					contactGroupCursor.close();
				}else{
					// Uses the same lookup rule as the save methods, but each result is also added
					// to contactNumList for the SMS intent.
					String contactNumber = AppUtils.getContactNumber(UpdateRepeatMessageScreenActivity.this, recipientSplittedStringArray[i], "SMS");
					
					if(!contactNumber.equalsIgnoreCase("")){
						database.insertRow("message_history_repeat",
								"null,'"+escapeSql(messageId)+"','1','"+0+"','"+0+"','"+escapeSql(contactNumber)+"','',''");
						//Code to enter into message history sent table
						database.insertRow("message_history_sent",
								"null,'"+AppUtils.getLastInsertedId(database,"message_sent")+"','1','"+0+"','"+0+"','"+escapeSql(contactNumber)+"','',''");
						contactNumList.add(contactNumber);
					}else{
						database.insertRow("message_history_repeat",
								"null,'"+escapeSql(messageId)+"','1','"+0+"','"+0+"','"+escapeSql(recipientSplittedStringArray[i])+"','',''");
						//Code to enter into message history sent table
						database.insertRow("message_history_sent",
								"null,'"+AppUtils.getLastInsertedId(database,"message_sent")+"','1','"+0+"','"+0+"','"+escapeSql(recipientSplittedStringArray[i])+"','',''");
						// When no number is found, the raw token is passed to the SMS app as
						// typed.
						contactNumList.add(recipientSplittedStringArray[i]);
					}
					
				}
				
			}
			
			
			// The repeat contacts row is written first; the sent contacts row then takes the
			// newest message_sent id.
			database.insertRow("sms_email_contacts_repeat","null,'"+escapeSql(messageId)+"','"+recipientText.getText().toString().replace("'", "''")+"','',''");
			
			//Code to update the sent contacts table
			database.insertRow("sms_email_contacts_sent","null,'"+AppUtils.getLastInsertedId(database,"message_sent")+"','"+recipientText.getText().toString().replace("'", "''")+"','',''");
			database.close();
			
			// This branch shows the toast before the SMS app opens; the repeating branch shows
			// none.
			AppUtils.showRedToast(UpdateRepeatMessageScreenActivity.this, UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.msg_save_text));
			
			// Join example: numbers 111 and 222 become 111;222; and the trailing ';' is cut,
			// giving smsto:111;222. With an empty list no intent is started and this screen stays
			// open.
			if(contactNumList.size()>0){
				for(String contactNum:contactNumList){
					contactNumListString = contactNumListString + contactNum + ";"; 
				}
				 Uri uri = Uri.parse("smsto:"+contactNumListString.substring(0,contactNumListString.length() - 1)); 
				 Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,uri); 
				 intent.putExtra("sms_body", smsMessage); 
				 // Request code 2 makes onActivityResult return to the list screen whatever result
				 // the SMS app reports.
				 startActivityForResult(intent, 2); 
			}
		 
		 }else{
				// Same parsing and interval arithmetic as updateMessageAndReminderTable, so a
				// change to one copy has to be made in the other as well.
				String[] repeatSplittedStringArray = repetetiveString.split(" ");
				
				String reminderDate = "";
				String reminderTime = ""; 
				
				Calendar cal = Calendar.getInstance();
				
				String[] dateTextFieldSplittedStringArray = dateTextField.split("-");
				
				String[] timeTextFieldSplittedStringArray = timeTextField.split(":");
				
				cal.set(Calendar.DATE, Integer.parseInt(dateTextFieldSplittedStringArray[0]));
				cal.set(Calendar.MONTH, (Integer.parseInt(dateTextFieldSplittedStringArray[1])-1));
				cal.set(Calendar.YEAR, Integer.parseInt(dateTextFieldSplittedStringArray[2]));
				cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeTextFieldSplittedStringArray[0]));
				cal.set(Calendar.MINUTE, Integer.parseInt(timeTextFieldSplittedStringArray[1]));
				
				String reminderTypeId = AppUtils.getReminderTypeId(UpdateRepeatMessageScreenActivity.this,database,repeatSplittedStringArray[1]);	
				
				if(reminderTypeId.equals("1")){
					
					cal.add(Calendar.MINUTE, Integer.parseInt(repeatSplittedStringArray[0]));
					
				    reminderDate = cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
					
					int minute = cal.get(Calendar.MINUTE);
					
					String minuteString="";
					if (minute < 10)
					    minuteString = "0" + minute;
					else
					    minuteString = "" + minute;
					
					reminderTime = cal.get(Calendar.HOUR_OF_DAY)+":"+minuteString;
					
					
				}else if(reminderTypeId.equals("2")){
					
					cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(repeatSplittedStringArray[0]));
					
					reminderDate = cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
					
					int minute = cal.get(Calendar.MINUTE);
					
					String minuteString="";
					if (minute < 10)
					    minuteString = "0" + minute;
					else
					    minuteString = "" + minute;
					
					reminderTime = cal.get(Calendar.HOUR_OF_DAY)+":"+minuteString;
					
				}else if(reminderTypeId.equals("3")){
					
					cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(repeatSplittedStringArray[0])*24);
					
					reminderDate = cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
					
					int minute = cal.get(Calendar.MINUTE);
					
					String minuteString="";
					if (minute < 10)
					    minuteString = "0" + minute;
					else
					    minuteString = "" + minute;
					
					reminderTime = cal.get(Calendar.HOUR_OF_DAY)+":"+minuteString;
					
				}else if(reminderTypeId.equals("4")){
					
					cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(repeatSplittedStringArray[0])*24*7);
					
					reminderDate = cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
					
					int minute = cal.get(Calendar.MINUTE);
					
					String minuteString="";
					if (minute < 10)
					    minuteString = "0" + minute;
					else
					    minuteString = "" + minute;
					
					reminderTime = cal.get(Calendar.HOUR_OF_DAY)+":"+minuteString;
					
				}else if(reminderTypeId.equals("5")){
					
					cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(repeatSplittedStringArray[0])*24*30);
					
					reminderDate = cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
					
					int minute = cal.get(Calendar.MINUTE);
					
					String minuteString="";
					if (minute < 10)
					    minuteString = "0" + minute;
					else
					    minuteString = "" + minute;
					
					reminderTime = cal.get(Calendar.HOUR_OF_DAY)+":"+minuteString;
					
				}else if(reminderTypeId.equals("6")){
					
					cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(repeatSplittedStringArray[0])*24*365);
					
					reminderDate = cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
					
					int minute = cal.get(Calendar.MINUTE);
					
					String minuteString="";
					if (minute < 10)
					    minuteString = "0" + minute;
					else
					    minuteString = "" + minute;
					
					reminderTime = cal.get(Calendar.HOUR_OF_DAY)+":"+minuteString;
					
				}
				
				// On this path reminder_status and send_now are both 1, and is_one_tme follows the
				// same future-or-not rule as the save methods.
				boolean isDateTimeAfterNow = AppUtils.isDateTimeAfterNow(dateTextField, timeTextField);
				
				
				 if(isDateTimeAfterNow){
					    database.updateRows("message_repeat", "msgTitle='"+titleTextField.replace("'", "''")+"', msgText='"+messageTextField.replaceAll("'", "''")+"', reminder_status='1',date='"+escapeSql(dateTextField)+"',time='"+escapeSql(timeTextField)+"',send_now='1',is_one_tme='"+1+"'", "id='" + escapeSql(messageId)+"'");
				 }else{
				    database.updateRows("message_repeat", "msgTitle='"+titleTextField.replace("'", "''")+"', msgText='"+messageTextField.replaceAll("'", "''")+"', reminder_status='1',date='"+escapeSql(dateTextField)+"',time='"+escapeSql(timeTextField)+"',send_now='1',is_one_tme='"+0+"'", "id='" + escapeSql(messageId)+"'");
				 }
				 
				 database.insertRow(
							"message_sent",
							"null,'" + titleTextField.replace("'", "''") + "','"+ messageTextField.replaceAll("'", "''") + "','1','SMS','"+AppUtils.getCurrentDate()+"','"+AppUtils.getCurrentTime()+"','1','NO','1',''");
					
				 
				 //Update corresponding reminders
				 database.insertRow("reminder_value",
							"null,'"+reminderTypeId+"','"+escapeSql(repeatSplittedStringArray[0])+"'"); 
				
				//Delete the previous reminder and enter the new one
				database.deleteRow("reminder_repeat","message_id",messageId);
				// The reminder_sent row reuses the computed date and time and pairs them with the
				// newest message_sent and reminder_value ids, so both of those inserts have to
				// happen before it.
				database.insertRow("reminder_repeat",
						"null,'"+escapeSql(messageId)+"','"+reminderDate+"','"+reminderTime+"','"+reminderTypeId+"','"+AppUtils.getLastInsertedId(database,"reminder_value")+"'");
				
				//Code for inserting reminder into reminder history table
				database.insertRow("reminder_sent",
						"null,'"+AppUtils.getLastInsertedId(database,"message_sent")+"','"+reminderDate+"','"+reminderTime+"','"+reminderTypeId+"','"+AppUtils.getLastInsertedId(database,"reminder_value")+"'");
				//Rebuild the recipient history of the message
				database.deleteRow("message_history_repeat","msg_id",messageId);
				database.deleteRow("sms_email_contacts_repeat","message_id",messageId);
				String[] recipientSplittedStringArray = recipientTextField.split(";");
				
				for(int i=0;i<recipientSplittedStringArray.length;i++){
					
					if(AppUtils.getGroupIdByName(database,recipientSplittedStringArray[i])!=null){
						String groupId = AppUtils.getGroupIdByName(database,recipientSplittedStringArray[i]);
						Cursor contactGroupCursor =  database.queryFirst("contact_group_details", "id,contact_id", "group_id='"+groupId+"'", "");
						if(contactGroupCursor.getCount()>0){
							for(int j=0; j<contactGroupCursor.getCount(); j++){
								if (contactGroupCursor.moveToPosition(j)) {
									String contactId = contactGroupCursor.getString(contactGroupCursor.getColumnIndex("contact_id"));
									Cursor contactCursor = database.queryFirst("contact", "id,contact_num","id='"+contactId+"'", "");
									if(contactCursor.getCount()>0){
										for(int k=0; k<contactCursor.getCount(); k++){
											if (contactCursor.moveToPosition(k)) {
				                                Log.e("Contact Num 3", ""+contactCursor.getString(contactCursor.getColumnIndex("contact_num")));
												contactNumList.add(contactCursor.getString(contactCursor.getColumnIndex("contact_num")));
												database.insertRow("message_history_repeat",
														"null,'"+escapeSql(messageId)+"','3','"+groupId+"','"+contactId+"','"+escapeSql(contactCursor.getString(contactCursor.getColumnIndex("contact_num")))+"','',''");
												//Code to enter into message history sent table
												database.insertRow("message_history_sent",
														"null,'"+AppUtils.getLastInsertedId(database,"message_sent")+"','3','"+groupId+"','"+contactId+"','"+escapeSql(contactCursor.getString(contactCursor.getColumnIndex("contact_num")))+"','',''");
											}
										}
									}
									contactCursor.close();
								}
							}
						}
						contactGroupCursor.close();
					}else{
						String contactNumber = AppUtils.getContactNumber(UpdateRepeatMessageScreenActivity.this, recipientSplittedStringArray[i], "SMS");
						
						if(!contactNumber.equalsIgnoreCase("")){
							database.insertRow("message_history_repeat",
									"null,'"+escapeSql(messageId)+"','1','"+0+"','"+0+"','"+escapeSql(contactNumber)+"','',''");
							//Code to enter into message history sent table
							database.insertRow("message_history_sent",
									"null,'"+AppUtils.getLastInsertedId(database,"message_sent")+"','1','"+0+"','"+0+"','"+escapeSql(contactNumber)+"','',''");
							contactNumList.add(contactNumber);
						}else{
							database.insertRow("message_history_repeat",
									"null,'"+escapeSql(messageId)+"','1','"+0+"','"+0+"','"+escapeSql(recipientSplittedStringArray[i])+"','',''");
							//Code to enter into message history sent table
							database.insertRow("message_history_sent",
									"null,'"+AppUtils.getLastInsertedId(database,"message_sent")+"','1','"+0+"','"+0+"','"+escapeSql(recipientSplittedStringArray[i])+"','',''");
							contactNumList.add(recipientSplittedStringArray[i]);
						}
						
					}
					
				}
				//Code to update the sent contacts table
				database.insertRow("sms_email_contacts_sent","null,'"+AppUtils.getLastInsertedId(database,"message_sent")+"','"+recipientText.getText().toString().replace("'", "''")+"','',''");
				database.insertRow("sms_email_contacts_repeat","null,'"+escapeSql(messageId)+"','"+recipientText.getText().toString().replace("'", "''")+"','',''");
				database.close();
				
				// Same join and SMS hand-off as the no-repeat branch, without a toast.
				if(contactNumList.size()>0){
					for(String contactNum:contactNumList){
						contactNumListString = contactNumListString + contactNum + ";"; 
					}
					 Uri uri = Uri.parse("smsto:"+contactNumListString.substring(0,contactNumListString.length() - 1)); 
					 Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,uri); 
					 intent.putExtra("sms_body", smsMessage); 
					 startActivityForResult(intent, 2); 
				}
		 }
	   
	 }
	
	//Returns true when every form field still matches the values passed in the intent
public boolean isFormUnchanged(){	

    // Each expected value is empty when its extra is absent; date, time and msg are read only with
    // messgeId, as in onCreate.
    String date="",time="",msg="",msgTitle="",repeat="",contactName="";
    
    if(getIntent().hasExtra("messgeId")){
		date = getIntent().getStringExtra("date");
		time = getIntent().getStringExtra("time");
		msg = getIntent().getStringExtra("msg");
	}
	if(getIntent().hasExtra("msgTitle")){
		msgTitle = getIntent().getStringExtra("msgTitle");
	}
	if(getIntent().hasExtra("repeatText")){
		// Unlike onCreate, a missing repeatText extra leaves repeat empty while the field shows
		// the no-repeat label, so such a form already counts as changed.
		if(!(getIntent().getStringExtra("repeatText")==null)){
			repeat = getIntent().getStringExtra("repeatText");
		}else{
			repeat = UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.no_repeat_text);
		}
	}
	if(getIntent().hasExtra("contactDetailName")){
		contactName = getIntent().getStringExtra("contactDetailName");
	}
	
	// Comparisons are trimmed and ignore case, so a change in letter case or surrounding spaces
	// alone still counts as unchanged. The recipient field is compared with contactDetailName, the
	// text onCreate put into it.
	if(!titleText.getText().toString().trim().equalsIgnoreCase(msgTitle.trim())){
		return false;
	}else if(!recipientText.getText().toString().trim().equalsIgnoreCase(contactName.trim())){
			return false;
		}else if(!messageText.getText().toString().trim().equalsIgnoreCase(msg.trim())){
			return false;
		}else if(!dateText.getText().toString().trim().equalsIgnoreCase(date.trim())){
			return false;
		}else if(!timeText.getText().toString().trim().equalsIgnoreCase(time.trim())){
			return false;
		}else if(!repeatText.getText().toString().trim().equalsIgnoreCase(repeat.trim())){
			return false;
		}else{
			return true;
			}

}

/**
 * Request code 2012 routes the result to the purchase branch of onActivityResult.
 */
public void launchPurchase() {
	Intent intent = new Intent(UpdateRepeatMessageScreenActivity.this, PurchasePassportActivity.class);
	startActivityForResult(intent, 2012);
}



@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// For a purchase result with RESULT_OK, the string form of the value read below is written to
	// the private file and the screen restarts; any other result code is only logged.
	if (2012 == requestCode) {
		if (Activity.RESULT_OK == resultCode) {
			// Concatenation with an empty string turns a null value into the text null, so the
			// file is written even then.
			com.a.a.a.a.m purchaseInfo=new com.a.a.a.a.m();
			purchaseInfo = com.a.a.a.a.d.a;
			Log.e("PURCHASE_DET", ""+purchaseInfo);
			writeSampleFile(""+purchaseInfo);
			restartActivity();
		} else {
			logPurchaseFailed();
		}
	}
	// Both codes are logged for every result, including purchase results that have already
	// restarted the screen.
	Log.e("resultCode", resultCode+"");
	Log.e("requestCode", requestCode+"");
	// Only request code 2, from the SMS intent, has a case in these switches, and each result-code
	// branch does the same thing: return to the caller's list with CLEAR_TOP and finish. A 2012
	// result matches no case and does nothing more here.
	if(resultCode==Activity.RESULT_OK){
		
		switch(requestCode) {
        case 2:
        	if(!messageList.equalsIgnoreCase("")){
    			targetIntent = new Intent(UpdateRepeatMessageScreenActivity.this, MessageListScreenActivity.class);
    		}else{
    			targetIntent = new Intent(UpdateRepeatMessageScreenActivity.this, HistoryListScreenActivity.class);
    		}
    		targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		UpdateRepeatMessageScreenActivity.this.startActivity(targetIntent);
    		finish();
            break;
		}
        
	}else if(resultCode==Activity.RESULT_CANCELED){
		switch(requestCode) {
        case 2:
        	if(!messageList.equalsIgnoreCase("")){
    			targetIntent = new Intent(UpdateRepeatMessageScreenActivity.this, MessageListScreenActivity.class);
    		}else{
    			targetIntent = new Intent(UpdateRepeatMessageScreenActivity.this, HistoryListScreenActivity.class);
    		}
    		targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		UpdateRepeatMessageScreenActivity.this.startActivity(targetIntent);
    		finish();
            break;
		}
	}else if(resultCode==RESULT_FIRST_USER){
		switch(requestCode) {
        case 2:
        	if(!messageList.equalsIgnoreCase("")){
    			targetIntent = new Intent(UpdateRepeatMessageScreenActivity.this, MessageListScreenActivity.class);
    		}else{
    			targetIntent = new Intent(UpdateRepeatMessageScreenActivity.this, HistoryListScreenActivity.class);
    		}
    		targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		UpdateRepeatMessageScreenActivity.this.startActivity(targetIntent);
    		finish();
            break;
		}
	}else{
		switch(requestCode) {
        case 2:
        	if(!messageList.equalsIgnoreCase("")){
    			targetIntent = new Intent(UpdateRepeatMessageScreenActivity.this, MessageListScreenActivity.class);
    		}else{
    			targetIntent = new Intent(UpdateRepeatMessageScreenActivity.this, HistoryListScreenActivity.class);
    		}
    		targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		UpdateRepeatMessageScreenActivity.this.startActivity(targetIntent);
    		finish();
            break;
		}
	}
	
	
	
}


@Override
public void onBackPressed(){
	// An unchanged form simply closes. Otherwise a dialog that cannot be cancelled offers Yes,
	// which hands saving to SaveOnBackClickListener, and No, which finishes without saving.
	if(isFormUnchanged()){
		finish();
	}else{
	AlertDialog.Builder alert_box = new AlertDialog.Builder(UpdateRepeatMessageScreenActivity.this);
	alert_box.setTitle(UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.save_sms_email_text));
	alert_box.setMessage(UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.sms_email_save_text)).setCancelable(false).setPositiveButton(UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.yes_btn),
			  new SaveOnBackClickListener(UpdateRepeatMessageScreenActivity.this)).setNegativeButton(UpdateRepeatMessageScreenActivity.this.getResources().getString(R.string.no_btn),
			  new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog,
			     int id) {
				   finish();
			   }
			  });
		alert_box.create().show();
	}
}

@Override
protected void onDestroy() {
	super.onDestroy();
}

/**
 * Has the public void signature with a View parameter that a layout onClick attribute needs, and
 * starts the same purchase flow as the prompt's Purchase button.
 */
public void onPurchaseItemClick(View view) {
	launchPurchase();
}

@Override
protected void onStart() {
	super.onStart();
	// Starts an analytics session with the license key from AppConstants and resumes it each time
	// the screen starts; onStop ends it, so the session follows the screen's visible lifetime.
	com.evvirix.store.AnalyticsSession.startSession(this, AppConstants.licenseKey);
	com.evvirix.store.AnalyticsSession.resumeSession();
}

@Override
protected void onStop() {
	super.onStop();
	com.evvirix.store.AnalyticsSession.endSession(this);
}
public void selectDate(View v){   
	// Called from the date field's click listener; the fragment is built with this activity and
	// shown under the tag DatePicker in the support fragment manager.
	new UpdateRepeatMessageDatePickerFragment(this).show(getSupportFragmentManager(),"DatePicker");
}

public void selectTime(View v){   
    // Called from the time field's click listener; the fragment is built with this activity and
    // shown under the tag TimePicker.
    new UpdateRepeatMessageTimePickerFragment(this).show(getSupportFragmentManager(),"TimePicker");
}



}
