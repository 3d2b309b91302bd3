/*
 * Runs a screen that edits an e-mail already stored in the local database, then either sends it at
 * once through a mail app or saves it as scheduled. onCreate fills the form from the launching
 * Intent's extras. onClick opens the recipient, repeat and purchase dialogs, and its save branch
 * rewrites the message rows and reminder rows through DatabaseManager. In that save path, and in
 * sendEmail, each entry of a semicolon-separated recipient list is resolved the same way: a group
 * name expands to its members' stored e-mail addresses, and any other entry goes through
 * AppUtils.getContactNumber. onActivityResult handles the purchase flow (request 2012) and the
 * mail chooser (request 996).
 */
package com.example.imessageapps;

import android.app.Activity;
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
 * Listens for clicks from every button and picker icon registered in onCreate, and dispatches them
 * by view id in onClick.
 */
public class UpdateEmailScreenActivity extends FragmentActivity implements View.OnClickListener{

	Button saveButton,msgListButton,historyListButton,mainMenuButton,groupListButton,infoButton;
    TextView headerText;
	ImageView toContactSelect,ccContactSelect,bccContactSelect;
	EditText titleText,dateText,timeText,repeatText,msgText,subjectText;
	 CheckBox sendNowCheckBox;
	/**
	 * These fields are public static, so other code can reach the recipient fields without a
	 * reference to this activity; each onCreate points them at the newest instance's views.
	 */
	public static EditText toText,ccText,bccText;
	/**
	 * Created in onCreate but opened only inside the save branch of onClick, which closes it again
	 * once its rows are written.
	 */
	DatabaseManager database;
	
	
	 /**
	  * Hold the current date and time, read once in onCreate, used to prefill the date and time
	  * fields.
	  */
	 int year;
	    int month;
	    int day;
	    int hour;
	    int minute;
	    Calendar calendar;
	    /**
	     * messageId stays empty unless the launching Intent carries "messgeId"; every update and
	     * delete in the save path filters on it.
	     */
	    String messageId="",contactDetailName="";
	    Intent nextIntent;
	    /**
	     * Because it is static, this value persists across instances and is overwritten only when
	     * onCreate finds the matching extras.
	     */
	    public static String contactDetail="";
	    
	    
	    /**
	     * Fixed name of the app-private file that writeFile replaces after a successful purchase.
	     */
	    final String sampleFileName = "SAMPLEFILE.txt";
	  	
	  	/**
	  	 * Writes the whole text with the platform default charset; any file error is printed and
	  	 * dropped, so callers get no failure signal.
	  	 */
	  	private void writeFile( String sampleText )
	  		{
	  		try
	  			{
	  			// MODE_PRIVATE truncates any existing file, so each call replaces the earlier
	  			// contents rather than appending.
	  			FileOutputStream fOut = openFileOutput( sampleFileName, MODE_PRIVATE );
	  			fOut.write( sampleText.getBytes() );
	  			fOut.close();
	  			}
	  		catch( FileNotFoundException e )
	  			{
	  			e.printStackTrace();
	  			}
	  		catch( IOException e )
	  			{
	  			e.printStackTrace();
	  			}
	  		}
	    
	    /**
	     * Only logs the outcome; the screen stays as it is when a purchase does not return
	     * RESULT_OK.
	     */
	    private void logPurchaseFailed()
	    	{
	    	Log.d("Passport_Status", "Passport purchase failed");
	    	}
	    
	    /**
	     * Doubles each single quote so a value can sit inside a quoted SQL literal: O'Neil becomes
	     * O''Neil; null is passed back unchanged.
	     */
	    private static String sqlText(String value)
	    	{
	    	return value == null ? null : value.replace("'", "''");
	    	}
	    
	    
	    /**
	     * Opens a fresh instance of this screen without a transition animation
	     */
	    private void restartActivity()
	    	{
	    	Intent intent = new Intent(this, UpdateEmailScreenActivity.class );
	    	startActivity(intent);
	    	overridePendingTransition(0, 0);
	    	}
	    
	    
		/**
		 * Hour is written unpadded and minute padded to two digits, so (9, 5) gives "9:05" and
		 * (14, 30) gives "14:30".
		 */
		public void setTimeText(int hour,int min){
	    	String minuteString = min < 10 ? "0" + min : "" + min;
	    	timeText.setText(hour+":"+minuteString);
	    }
		
		 /**
	     * Set the given date as day-month-year in the date EditText
	     * @param year
	     * @param monthOfYear
	     * @param dayOfMonth
	     */
	    public void setDateText(int year,int monthOfYear,int dayOfMonth){
	    	// The month is written exactly as passed, so a caller holding Calendar's zero-based
	    	// month has to add one before calling.
	    	dateText.setText(dayOfMonth+"-"+monthOfYear+"-"+year);
	    }
	    
	    
	    /**
	     * Builds the form in a fixed order: ads, then current date and time, then view lookups and
	     * listeners, then defaults, and only then the Intent extras, so any extra that is present
	     * overrides a default.
	     */
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_update_email_screen);
			
			// Constructing the manager does not open it; the save path calls open() and close()
			// itself.
			database = new DatabaseManager(this);
	        
	        //Added condition for checking the existence of sample file
	      	
	       	if(AppUtils.hasSavedSampleFile(this)){
	       		LinearLayout adViewLayout=(LinearLayout)findViewById(R.id.adsContaoner);
		        adViewLayout.setVisibility(View.GONE);
	       	}else{
	       		 if(!AppUtils.isNetworkAvailable(this)){
					LinearLayout adViewLayout=(LinearLayout)findViewById(R.id.adsContaoner);
					adViewLayout.setVisibility(View.GONE);
	       		}else{
	       		 LinearLayout adViewLayout=(LinearLayout)findViewById(R.id.adsContaoner);
			        adViewLayout.setVisibility(View.GONE);
					AdView adView = (AdView)this.findViewById(R.id.adView);
		    		AdRequest adRequest = new AdRequest();
		    		adView.loadAd(adRequest);
		    		
		    		adView.setAdListener(new EmailAdListener(this));
	       		}
	       		
	      	}
	        
	        // A single snapshot, so the five fields below are consistent with one another even if
	        // a minute boundary passes during setup.
	        calendar = Calendar.getInstance();
	        year = calendar.get(Calendar.YEAR);
	        month = calendar.get(Calendar.MONTH);
	        day = calendar.get(Calendar.DATE);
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
	    	dateText.setOnClickListener(new DateSelectClickListener(this));
	    	timeText=(EditText)findViewById(R.id.timeText);
	    	timeText.setOnClickListener(new UpdateEmailSelectTimeClickListener(this));
	    	repeatText=(EditText)findViewById(R.id.repeatText);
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
			
			
			
			
			// Calendar.MONTH is zero-based, hence month+1; a month index of 2 is shown as 3,
			// giving day-month-year with dashes, the format the save path later splits on "-".
			dateText.setText(new StringBuilder().append(day)
	                .append("-").append(month+1).append("-").append(year).toString());
	    	
	    	 // Same padding rule as setTimeText, so the save path can split the text on ":" into
	    	 // hour and minute.
	    	 String minuteString = minute < 10 ? "0" + minute : "" + minute;
		    	timeText.setText(hour+":"+minuteString);
		    	
		    	repeatText.setText(getResources().getString(R.string.no_repeat_text));
	    	
	    	// Default header for a new e-mail; a "msgTitle" extra replaces it below.
	    	headerText.setText(getResources().getString(R.string.create_new_email));
	    	
	        // An existing message is recognised by the "messgeId" extra; its date, time, body and
	        // subject overwrite the defaults set above.
	        if(getIntent().hasExtra("messgeId")){
	        	messageId=getIntent().getStringExtra("messgeId");
	        	dateText.setText(getIntent().getStringExtra("date"));
				timeText.setText(getIntent().getStringExtra("time"));
				contactDetail=getIntent().getStringExtra("contactDetail");
				msgText.setText(getIntent().getStringExtra("msg"));
				subjectText.setText(getIntent().getStringExtra("subjectText"));
				
			}
	        
	        if(getIntent().hasExtra("msgTitle")){
	        	titleText.setText(getIntent().getStringExtra("msgTitle"));
				headerText.setText(getIntent().getStringExtra("msgTitle"));
			}
	        
	        // A present but null "repeatText" extra falls back to the no-repeat label, which is
	        // what the save path compares against to choose the non-repeating branch.
	        if(getIntent().hasExtra("repeatText")){
	        	if(getIntent().getStringExtra("repeatText")!=null){
					repeatText.setText(getIntent().getStringExtra("repeatText"));
				}else{
					repeatText.setText(getResources().getString(R.string.no_repeat_text));
				}
			}
	        
	        // CC and BCC are both read only when "ccTextVal" exists; a lone "bccTextVal" extra is
	        // ignored.
	        if(getIntent().hasExtra("ccTextVal")){
	        	ccText.setText(getIntent().getStringExtra("ccTextVal"));
	        	bccText.setText(getIntent().getStringExtra("bccTextVal"));
	        	
			}
	        
			// The To field shows the contact name; contactDetail takes that name only when no
			// detail value was supplied earlier.
			if(getIntent().hasExtra("contactDetailName")){
				contactDetailName=getIntent().getStringExtra("contactDetailName");
				toText.setText(getIntent().getStringExtra("contactDetailName"));
				if(contactDetail==null || contactDetail.equalsIgnoreCase("")){
					contactDetail=contactDetailName;
				}
			}
		}
		
		
		/**
		 * Hands the message to an external mail app: expands all three recipient lists, removes
		 * duplicates per list, and starts a chooser whose result comes back to onActivityResult as
		 * request 996.
		 */
		public void sendEmail(Context ctx, String toRecipients,String body,String ccRecipients,String bccRecipients,String subject){
			 ArrayList<String> toEmailList = new ArrayList<String>();
			 ArrayList<String> ccEmailList = new ArrayList<String>();
			 ArrayList<String> bccEmailList = new ArrayList<String>();

			 // A separate manager built on ctx and opened for group lookups only; it is closed
			 // before the Intent is built.
			 DatabaseManager dbManager=new DatabaseManager(ctx);
			 dbManager.open();
			 
			 // Entries are separated by ";" with no trimming, so "a;b" gives two entries and "a;
			 // b" keeps the space in front of b.
			 String[] toRecipients2 = toRecipients.split(";");
			 String[] ccRecipients2 = ccRecipients.split(";");
			 String[] bccRecipients2 = bccRecipients.split(";");
			 
			 // A recipient may be a group name; a group expands to the e-mail addresses of its members
			 Cursor query;
			 for(int i=0;i<toRecipients2.length;i++){
				 // A group match adds every e-mail of every member through the
				 // contact_group_details to contact join; a group without members adds nothing.
				 if(AppUtils.getGroupIdByName(dbManager, toRecipients2[i])!=null){
	    	    		query=dbManager.queryFirst("contact_group_details", "id, contact_id", "group_id='"+sqlText(AppUtils.getGroupIdByName(dbManager, toRecipients2[i]))+"'", "");
	    	    		// Both cursors are closed after each group so none stay open across loop
	    	    		// passes.
	    	    		if(query.getCount()>0){
	    	    		for(int j=0;j<query.getCount();j++){
	    	    			if(query.moveToPosition(j)){
	    	    				Cursor contactDetailQuery=dbManager.queryFirst("contact", "id, contact_email", "id='"+sqlText(query.getString(query.getColumnIndex("contact_id")))+"'", "");
	    	    				if(contactDetailQuery.getCount()>0){
	    	    					for(int k=0;k<contactDetailQuery.getCount();k++){
		        	    				if(contactDetailQuery.moveToPosition(k)){
		        	    					toEmailList.add(contactDetailQuery.getString(contactDetailQuery.getColumnIndex("contact_email")));
	    	    						}
		        	    			}
	    	    				}
	    	    				
	    	    				contactDetailQuery.close();
	    	    			}
	    	    		}
	    			}
	    	    		query.close();
	    		}else{
	    			// For a non-group entry, a non-empty lookup result is used; otherwise the
	    			// entry's own text is taken as the address.
	    			String number=AppUtils.getContactNumber(this, toRecipients2[i], "Email");
    	    		if(!number.equalsIgnoreCase("")){
    	    			toEmailList.add(number);
    	    		}else{
        	    		toEmailList.add(toRecipients2[i]);
    	    		}
	    		}
			 }
			 // Same resolution as the To loop, collecting into the CC list.
			 for(int i=0;i<ccRecipients2.length;i++){
				 if(AppUtils.getGroupIdByName(dbManager, ccRecipients2[i])!=null){
	    	    		query=dbManager.queryFirst("contact_group_details", "id, contact_id", "group_id='"+sqlText(AppUtils.getGroupIdByName(dbManager, ccRecipients2[i]))+"'", "");
	    	    		if(query.getCount()>0){
	    	    		for(int j=0;j<query.getCount();j++){
	    	    			if(query.moveToPosition(j)){
	    	    				Cursor contactDetailQuery=dbManager.queryFirst("contact", "id, contact_email", "id='"+sqlText(query.getString(query.getColumnIndex("contact_id")))+"'", "");
	    	    				if(contactDetailQuery.getCount()>0){
	    	    					for(int k=0;k<contactDetailQuery.getCount();k++){
		        	    				if(contactDetailQuery.moveToPosition(k)){
		        	    					ccEmailList.add(contactDetailQuery.getString(contactDetailQuery.getColumnIndex("contact_email")));
	    	    						}
		        	    			}
	    	    				}
	    	    				
	    	    				contactDetailQuery.close();
	    	    			}
	    	    		}
	    			}
	    	    		query.close();
	    		}else{
	    			String number=AppUtils.getContactNumber(this, ccRecipients2[i], "Email");
    	    		if(!number.equalsIgnoreCase("")){
    	    			ccEmailList.add(number);
    	    		}else{
        	    		ccEmailList.add(ccRecipients2[i]);
    	    		}
	    		}
			 }
			 // Same resolution again, collecting into the BCC list.
			 for(int i=0;i<bccRecipients2.length;i++){
				 if(AppUtils.getGroupIdByName(dbManager, bccRecipients2[i])!=null){
	    	    		query=dbManager.queryFirst("contact_group_details", "id, contact_id", "group_id='"+sqlText(AppUtils.getGroupIdByName(dbManager, bccRecipients2[i]))+"'", "");
	    	    		if(query.getCount()>0){
	    	    		for(int j=0;j<query.getCount();j++){
	    	    			if(query.moveToPosition(j)){
	    	    				Cursor contactDetailQuery=dbManager.queryFirst("contact", "id, contact_email", "id='"+sqlText(query.getString(query.getColumnIndex("contact_id")))+"'", "");
	    	    				if(contactDetailQuery.getCount()>0){
	    	    					for(int k=0;k<contactDetailQuery.getCount();k++){
		        	    				if(contactDetailQuery.moveToPosition(k)){
		        	    					bccEmailList.add(contactDetailQuery.getString(contactDetailQuery.getColumnIndex("contact_email")));
	    	    						}
		        	    			}
	    	    				}
	    	    				
	    	    				contactDetailQuery.close();
	    	    			}
	    	    		}
	    			}
	    	    		query.close();
	    		}else{
	    			String number=AppUtils.getContactNumber(this, bccRecipients2[i], "Email");
    	    		if(!number.equalsIgnoreCase("")){
    	    			bccEmailList.add(number);
    	    		}else{
        	    		bccEmailList.add(bccRecipients2[i]);
    	    		}
	    		}
			 }
			 
			 
			 // Duplicates are removed within each list, not across lists, so an address can appear
			 // in both To and CC.
			 ArrayList<String> toExclusive = AppUtils.removeDuplicates(toEmailList);
			 ArrayList<String> ccExclusive = AppUtils.removeDuplicates(ccEmailList);
			 ArrayList<String> bccExclusive = AppUtils.removeDuplicates(bccEmailList);
			 
			 // EXTRA_EMAIL, EXTRA_CC and EXTRA_BCC take String arrays, so each list is copied into
			 // one of its exact size.
			 String[] toEmailListArray=new String[toExclusive.size()];
			 for(int i=0;i<toExclusive.size();i++){
				 toEmailListArray[i]=toExclusive.get(i);
			 }
			 
			 String[] ccEmailListArray=new String[ccExclusive.size()];
			 for(int i=0;i<ccExclusive.size();i++){
				 ccEmailListArray[i]=ccExclusive.get(i);
			 }
			 
			 String[] bccEmailListArray=new String[bccExclusive.size()];
			 for(int i=0;i<bccExclusive.size();i++){
				 bccEmailListArray[i]=bccExclusive.get(i);
			 }
			 
			 
		         dbManager.close();
		         final Intent emailIntent = new Intent(
		                 android.content.Intent.ACTION_SEND);
		         emailIntent.setType("plain/text");		         
		         emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
		        		 toEmailListArray);
		         // CC and BCC extras are added only when the raw field text is non-empty, checked
		         // on the text passed in and not on the resolved list.
		         if(!ccRecipients.equalsIgnoreCase("")){
		        	 emailIntent.putExtra(android.content.Intent.EXTRA_CC,
		        		 ccEmailListArray);
		         }
		         if(!bccRecipients.equalsIgnoreCase("")){
		        	 emailIntent.putExtra(android.content.Intent.EXTRA_BCC,
			        		 bccEmailListArray);
		         }
		         
		         emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
		                 subject);
		         emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
		         // Request code 996 is the value onActivityResult matches to return to the message
		         // list after the mail app closes.
		         startActivityForResult(Intent.createChooser(emailIntent, this.getResources().getString(R.string.send_email_text)), 996);
		     }
		
			/**
	 		 * Starts the Purchase Activity
	 		 */
	 		public void startPurchase()
	 			{
	 			// Request code 2012 ties the purchase result to the first check in
	 			// onActivityResult.
	 			final Intent intent = new Intent(this, PurchasePassportActivity.class);
	 			startActivityForResult(intent, 2012);
	 			}
	    
	    /**
	     * Purchase results are handled first; then, whatever the result code, request 996 sends
	     * the user to the message list and closes this screen.
	     */
	    @Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
	    	super.onActivityResult(requestCode, resultCode, data);
			// Request 2012 also reaches the result-code switches below, where it matches only
			// their default case.
			if( 2012 == requestCode )
				{
				if( Activity.RESULT_OK == resultCode )
					{
						m purchaseInfo = new m(); 
			            // The string form of d.a is logged and then saved through writeFile;
			            // purchaseInfo itself is not used afterwards.
			            m info=d.a;
			            Log.e("PURCHASE_DET",""+info);
			            writeFile(""+info);
			            
			            // A new instance re-runs onCreate, so the ad and repeat checks on
			            // AppUtils.hasSavedSampleFile are evaluated again after the purchase.
			            restartActivity();
					}
				else
					{
					logPurchaseFailed();
					}
				}
	    	 // -1, 0 and 1 are the values of RESULT_OK, RESULT_CANCELED and RESULT_FIRST_USER;
	    	 // every branch, the final else included, treats 996 the same way.
	    	 if (resultCode == -1) {
        		    switch (requestCode) {
        			case 996:
        				nextIntent=new Intent(this,MessageListScreenActivity.class);
    					// FLAG_ACTIVITY_CLEAR_TOP brings back an existing message list and removes
    					// activities above it, and finish() drops this screen as well.
    					nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    					startActivity(nextIntent);
    					finish();
        		        break;
        		    default:
        		    break;
        		    }
        		} else if (resultCode == 0) {
        		    switch (requestCode) {
        			case 996:
        				nextIntent=new Intent(this,MessageListScreenActivity.class);
    					nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    					startActivity(nextIntent);
    					finish();
        		    break;
        		default:
        		    break;
        		    }
        		} else if (resultCode == 1) {
        		    switch (requestCode) {
        			case 996:
        				nextIntent=new Intent(this,MessageListScreenActivity.class);
    					nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    					startActivity(nextIntent);
    					finish();
        		    break;
        		default:
        		    break;
        		    }
        		} else {
        		    switch (requestCode) {
        		    case 996:
        		    	nextIntent=new Intent(this,MessageListScreenActivity.class);
    					nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    					startActivity(nextIntent);
    					finish();
        		    break;
        		default:
        		    break;
        		    }
        		}
		}
	    
	    @Override
		public void onBackPressed() {
			// finish() follows the default back handling, which already ends the activity.
			super.onBackPressed();
			finish();
		}
	    
	    
		/**
		 * Each recipient icon opens the same selector layout but with listener classes specific to
		 * that field, so the field filled depends on which icon was pressed.
		 */
		@Override
		public void onClick(View view) {
			int id=view.getId();
	    	switch(id){
	    	// BCC selector: the contact, group and cancel buttons each receive this activity and
	    	// the dialog, letting them close it.
	    	case R.id.bccContactSelect:
	    		
	    		final Dialog ccDialog2 = new Dialog(this);
				ccDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
				ccDialog2.setContentView(R.layout.receptient_selector_dailog);
				Button contactListBtn2=(Button)ccDialog2.findViewById(R.id.contactListBtn);
				contactListBtn2.setOnClickListener(new ContactPickerClickListener(this,ccDialog2));
				Button groupBtn2=(Button)ccDialog2.findViewById(R.id.groupBtn);
				groupBtn2.setOnClickListener(new GroupPickerClickListener(this,ccDialog2));
				Button cancelBtn2=(Button)ccDialog2.findViewById(R.id.cancelBtn);
				cancelBtn2.setOnClickListener(new UpdateEmailCancelDialogClickListener(this,ccDialog2));
				
				
				ccDialog2.show();
	    	
	    		break;
	    	// CC selector, wired with the CC-specific listener classes.
	    	case R.id.ccContactSelect:
	    		final Dialog ccDialog = new Dialog(this);
				ccDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				ccDialog.setContentView(R.layout.receptient_selector_dailog);
				Button contactListBtn=(Button)ccDialog.findViewById(R.id.contactListBtn);
				contactListBtn.setOnClickListener(new SelectCcContactClickListener(this,ccDialog));
				Button groupBtn=(Button)ccDialog.findViewById(R.id.groupBtn);
				groupBtn.setOnClickListener(new SelectCcGroupClickListener(this,ccDialog));
				Button cancelBtn=(Button)ccDialog.findViewById(R.id.cancelBtn);
				cancelBtn.setOnClickListener(new UpdateEmailCloseCcDialogClickListener(this,ccDialog));
				
				
				ccDialog.show();
	    		break;
	    // To selector, wired with the To-specific listener classes.
	    case R.id.toContactSelect:
				final Dialog showTag = new Dialog(this);
				showTag.requestWindowFeature(Window.FEATURE_NO_TITLE);
				showTag.setContentView(R.layout.receptient_selector_dailog);
				Button contactListButton=(Button)showTag.findViewById(R.id.contactListBtn);
				contactListButton.setOnClickListener(new SelectToContactClickListener(this,showTag));
				Button groupButton=(Button)showTag.findViewById(R.id.groupBtn);
				groupButton.setOnClickListener(new SelectToGroupClickListener(this,showTag));
				Button cancelButton=(Button)showTag.findViewById(R.id.cancelBtn);
				cancelButton.setOnClickListener(new CloseToDialogClickListener(this,showTag));
				
				
				showTag.show();
	    	
	    		break;
	    	case R.id.repeatText:
	    		// Without AppUtils.hasSavedSampleFile the purchase prompt is shown instead of the
	    		// repeat choices, so choosing a repeat depends on that check.
	    		if(!AppUtils.hasSavedSampleFile(UpdateEmailScreenActivity.this))
   				{
   				final Dialog purchaseDialog = new Dialog( this );
   				purchaseDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
   				purchaseDialog.setContentView( R.layout.purchase_app_alert );
   				final Button purchaseButton = (Button)purchaseDialog.findViewById( R.id.purchaseBtn );
   				purchaseButton.setOnClickListener( new UpdateEmailPurchaseClickListener( this, purchaseDialog ) );
   				
   				final Button closeButton = (Button)purchaseDialog.findViewById( R.id.laterBtn );
   				closeButton.setOnClickListener( new UpdateEmailDismissDialogClickListener( this, purchaseDialog ) );
   				
   				purchaseDialog.show();
   				}
   			else
   				{
		    	final Dialog repeatDialog = new Dialog(this);
				repeatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				repeatDialog.setContentView(R.layout.repeat_msg_selector_dailog);
				
				RadioButton noRdButton=(RadioButton)repeatDialog.findViewById(R.id.noRptRdBtn);
				RadioButton minRdButton=(RadioButton)repeatDialog.findViewById(R.id.minRdBtn);
				RadioButton hourRdButton=(RadioButton)repeatDialog.findViewById(R.id.hourRdBtn);
				RadioButton daysRdButton=(RadioButton)repeatDialog.findViewById(R.id.daysRdBtn);
				RadioButton weekRdButton=(RadioButton)repeatDialog.findViewById(R.id.weekRdBtn);
				RadioButton monthRdButton=(RadioButton)repeatDialog.findViewById(R.id.monthRdBtn);
				RadioButton yearRdButton=(RadioButton)repeatDialog.findViewById(R.id.yearRdBtn);
				
				// Each radio button's listener is given the six other buttons, so a change on one
				// button can act on all the rest.
				noRdButton.setOnCheckedChangeListener(new UpdateEmailRadioExclusiveListener(this, minRdButton, hourRdButton, daysRdButton, weekRdButton, monthRdButton, yearRdButton));
				minRdButton.setOnCheckedChangeListener(new UpdateEmailRadioExclusiveListener(this, noRdButton, hourRdButton, daysRdButton, weekRdButton, monthRdButton, yearRdButton));
				hourRdButton.setOnCheckedChangeListener(new UpdateEmailRadioExclusiveListener(this, noRdButton, minRdButton, daysRdButton, weekRdButton, monthRdButton, yearRdButton));
				daysRdButton.setOnCheckedChangeListener(new UpdateEmailRadioExclusiveListener(this, noRdButton, minRdButton, hourRdButton, weekRdButton, monthRdButton, yearRdButton));
				weekRdButton.setOnCheckedChangeListener(new UpdateEmailRadioExclusiveListener(this, noRdButton, minRdButton, hourRdButton, daysRdButton, monthRdButton, yearRdButton));
				monthRdButton.setOnCheckedChangeListener(new UpdateEmailRadioExclusiveListener(this, noRdButton, minRdButton, hourRdButton, daysRdButton, weekRdButton, yearRdButton));
				yearRdButton.setOnCheckedChangeListener(new UpdateEmailRadioExclusiveListener(this, noRdButton, minRdButton, hourRdButton, daysRdButton, weekRdButton, monthRdButton));
				
				Button confirm=(Button)repeatDialog.findViewById(R.id.confirmBtn);
				// The confirm listener receives all seven buttons and the dialog, so it can read
				// the chosen option and close the dialog.
				confirm.setOnClickListener(new IntervalConfirmClickListener(this, noRdButton, minRdButton, hourRdButton, daysRdButton, weekRdButton, monthRdButton, yearRdButton,repeatDialog));
				Button close=(Button)repeatDialog.findViewById(R.id.cancelBtn);
				close.setOnClickListener(new UpdateEmailCloseDialogClickListener(this,repeatDialog));
				
				repeatDialog.show();
   				}
	    		break;
	    	case R.id.saveBtn:	
	    		
	    		// Checks run in the order title, recipient, subject, message; only the first empty
	    		// field is reported, and text of spaces counts as filled.
	    		if(titleText.getText().toString().equals("")){
	    			AppUtils.showRedToast(this,getResources().getString(R.string.please_enter_title));
	    		}else if(toText.getText().toString().equals("")){
	    			AppUtils.showRedToast(this,getResources().getString(R.string.please_enter_reciepient));
	    		}else if(subjectText.getText().toString().equals("")){
	    			AppUtils.showRedToast(this,getResources().getString(R.string.please_enter_subject));
	    		}else if(msgText.getText().toString().equals("")){
	    			AppUtils.showRedToast(this,getResources().getString(R.string.please_enter_message));
	    		}
	    		else{			
					
					
					String msgTitleText=titleText.getText().toString();
					String msgBodyText=msgText.getText().toString();
					String selectedDate=dateText.getText().toString();
					String selectedTime=timeText.getText().toString();
					String messageReceipient=toText.getText().toString();
					// Repeat, CC and BCC are trimmed, so the no-repeat comparison and the
					// emptiness checks on CC and BCC ignore surrounding spaces.
					String repeatType=repeatText.getText().toString().trim();
					String ccRecipients=ccText.getText().toString().trim();
					String bccRecipients=bccText.getText().toString().trim();
					String subjectCopy=subjectText.getText().toString();
					
					// Sending now needs a network; without one only a toast is shown and nothing
					// is written.
					if(sendNowCheckBox.isChecked()){
	    				if(!AppUtils.isNetworkAvailable(this)){
	    					AppUtils.showRedToast(this,getResources().getString(R.string.network_info));
	    				}else{
	    					// When AppUtils.isHtmlShareAvailable is false, the dialog asks about a
	    					// mail client and does not receive the form values; otherwise
	    					// ScheduleEmailListener receives all of them.
	    					if(!AppUtils.isHtmlShareAvailable(this)){	   
	    						AlertDialog.Builder emailAlertBuilder = new AlertDialog.Builder(this);
		    					emailAlertBuilder.setTitle(getResources().getString(R.string.send_email_text));
		    					emailAlertBuilder.setMessage(getResources().getString(R.string.mail_client_confirmation))
	    						       .setCancelable(false)
	    						       .setPositiveButton(getResources().getString(R.string.yes_btn), new MailClientYesListener(this))
	    						       .setNegativeButton(getResources().getString(R.string.no_btn), new MailClientCancelListener(this));
	    						AlertDialog alert11 = emailAlertBuilder.create();	
	    						alert11.show();	  
	    					}else{	  					
	    						AlertDialog.Builder emailAlertBuilder = new AlertDialog.Builder(this);
	    						emailAlertBuilder.setTitle(getResources().getString(R.string.send_email_text));
	    						emailAlertBuilder.setMessage(getResources().getString(R.string.sure_send_email_text))
	    						       .setCancelable(false)
	    						       .setPositiveButton(getResources().getString(R.string.yes_btn), new ScheduleEmailListener(this,repeatType,selectedDate,selectedTime,msgTitleText,msgBodyText,subjectCopy,messageReceipient,ccRecipients,bccRecipients))
	    						       .setNegativeButton(getResources().getString(R.string.no_btn), new UpdateEmailCancelDialogListener(this));
	    						AlertDialog alert11 = emailAlertBuilder.create();
	    						alert11.show();
	    					}
					}
	    			}else{
	    				// Opened once here; each of the two branches below closes it before
	    				// leaving the screen.
	    				database.open();
	    				// Exact case-insensitive match against the same label onCreate sets by
	    				// default; any other text is treated as a "<count> <unit>" repeat.
	    				if(repeatType.equalsIgnoreCase(getResources().getString(R.string.no_repeat_text))){
							// is_one_tme is '1' when the chosen date and time are still ahead and
							// '0' otherwise; reminder_status '0' marks no repeat.
							if(AppUtils.isDateTimeAfterNow(selectedDate, selectedTime)){
								database.updateRows("message_sent", "msgTitle='"+msgTitleText.replaceAll("'", "''")+"', msgText='"+msgBodyText.replaceAll("'", "''")+"', reminder_status='0',date='"+sqlText(selectedDate)+"',time='"+sqlText(selectedTime)+"',subject='"+subjectCopy.replaceAll("'", "''")+"',send_now='0',is_one_tme='1'", "id='"+sqlText(messageId)+"'");
							}else{
								database.updateRows("message_sent", "msgTitle='"+msgTitleText.replaceAll("'", "''")+"', msgText='"+msgBodyText.replaceAll("'", "''")+"', reminder_status='0',date='"+sqlText(selectedDate)+"',time='"+sqlText(selectedTime)+"',subject='"+subjectCopy.replaceAll("'", "''")+"',send_now='0',is_one_tme='0'", "id='"+sqlText(messageId)+"'");
							}
							// Old history and recipient rows for this message are deleted before
							// the new ones are inserted, so saving an edit replaces rows instead
							// of adding duplicates.
							database.deleteRow("message_history_sent", "msg_id", messageId);
							database.deleteRow("sms_email_contacts_sent", "message_id", messageId);
							// Resolves recipients exactly as sendEmail does, but stores one
							// history row per address rather than building a mail.
							String[] listIten = messageReceipient.split(";");
							Cursor query;
							for(int i=0;i<listIten.length;i++){
								if(AppUtils.getGroupIdByName(database, listIten[i])!=null){
									String groupid=AppUtils.getGroupIdByName(database, listIten[i]);
									query=database.queryFirst("contact_group_details", "id,contact_id", "group_id='"+sqlText(groupid)+"'", "");
									if(query.getCount()>0){
									for(int j=0;j<query.getCount();j++){
										if(query.moveToPosition(j)){
											String contactId=query.getString(query.getColumnIndex("contact_id"));
											Cursor contactDetailQuery=database.queryFirst("contact", "contact_email", "id='"+sqlText(contactId)+"'", "");
											if(contactDetailQuery.getCount()>0){
												for(int k=0;k<contactDetailQuery.getCount();k++){
												if(contactDetailQuery.moveToPosition(k)){
													String contactDetailValue=contactDetailQuery.getString(contactDetailQuery.getColumnIndex("contact_email"));
													// Group member rows carry type '3' with the group id
													// and contact id, so each address stays traceable to
													// its group.
													database.insertRow("message_history_sent", "null,'"+sqlText(messageId)+"','3','"+sqlText(groupid)+"','"+sqlText(contactId)+"','"+sqlText(contactDetailValue)+"','"+sqlText(ccRecipients)+"','"+sqlText(bccRecipients)+"'");
													}
												}
											}
											contactDetailQuery.close();
										}
									}
									}
									query.close();
								}else{
									// Individual rows carry type '1' with '0' for group and
									// contact id, holding either the looked-up address or the raw
									// entry.
									String number=AppUtils.getContactNumber(this, listIten[i], "Email");
									if(!number.equalsIgnoreCase("")){
										database.insertRow("message_history_sent", "null,'"+sqlText(messageId)+"','1','0','0','"+sqlText(number)+"','"+sqlText(ccRecipients)+"','"+sqlText(bccRecipients)+"'");
									}else{
										database.insertRow("message_history_sent", "null,'"+sqlText(messageId)+"','1','0','0','"+sqlText(listIten[i])+"','"+sqlText(ccRecipients)+"','"+sqlText(bccRecipients)+"'");
									}
								}
							}
							// Stores the raw To, CC and BCC texts once per message, unexpanded,
							// alongside the per-address history rows.
							database.insertRow("sms_email_contacts_sent", "null,'"+sqlText(messageId)+"','"+sqlText(toText.getText().toString())+"','"+sqlText(ccRecipients)+"','"+sqlText(bccRecipients)+"'");
							
							database.close();
							
							// The toast comes after close(), and CLEAR_TOP plus finish() return to
							// the existing message list.
							AppUtils.showRedToast(this,getResources().getString(R.string.msg_save_text));
							nextIntent=new Intent(this,MessageListScreenActivity.class);
							nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(nextIntent);
							finish();
	    				}else{

						// The repeat text has the form "<count> <unit>"
						String[] listIten2 = repeatType.split(" ");
						// These stay empty if the reminder type id is not one of "1" to "6", and
						// are stored empty in that case.
						String repeatDateValue="";
						String repeatTimeValue="";
						
						Calendar alarmCalender = Calendar.getInstance();
						// Expects the day-month-year and hour:minute forms produced by onCreate
						// and the pickers; a non-numeric part makes parseInt throw.
						String[] dateString = selectedDate.split("-");
						String[] timeString = selectedTime.split(":");
						alarmCalender.set(Calendar.DAY_OF_MONTH,Integer.parseInt(dateString[0]));
						// The stored month is one-based, so one is subtracted for Calendar's
						// zero-based MONTH field.
						alarmCalender.set(Calendar.MONTH,Integer.parseInt(dateString[1])-1);
						alarmCalender.set(Calendar.YEAR,Integer.parseInt(dateString[2]));
						alarmCalender.set(Calendar.HOUR_OF_DAY,Integer.parseInt(timeString[0]));
						alarmCalender.set(Calendar.MINUTE,Integer.parseInt(timeString[1]));
			    		
			    		// The unit word (second token) is mapped to a type id through the
			    		// database, and the count (first token) sets how far the first repeat lies
			    		// past the chosen time.
			    		String remindertypeId=AppUtils.getReminderTypeId(this,database,listIten2[1]);
			    		if(remindertypeId.equals("1")){
			    			// Type "1" adds minutes: 23:50 plus 15 gives 0:05 on the next day,
			    			// with the date fields rolled over by Calendar.
			    			alarmCalender.add(Calendar.MINUTE, Integer.parseInt(listIten2[0].toString()));
							repeatDateValue=alarmCalender.get(Calendar.DATE)+"-"+(alarmCalender.get(Calendar.MONTH)+1)+"-"+alarmCalender.get(Calendar.YEAR);
							int hour= alarmCalender.get(Calendar.HOUR_OF_DAY);
							String hourString=""+hour;
							int minute=alarmCalender.get(Calendar.MINUTE);
							String minString=""+minute;
							if(minute<10){
								minString="0"+minute;
							}
							repeatTimeValue=hourString+":"+minString;
			    		}else if(remindertypeId.equals("2")){
			    			// Type "2" adds whole hours: 22:10 plus 3 gives 1:10 on the following
			    			// day.
			    			alarmCalender.add(Calendar.HOUR_OF_DAY, Integer.parseInt(listIten2[0].toString()));
							repeatDateValue=alarmCalender.get(Calendar.DATE)+"-"+(alarmCalender.get(Calendar.MONTH)+1)+"-"+alarmCalender.get(Calendar.YEAR);
							int hour= alarmCalender.get(Calendar.HOUR_OF_DAY);
							String hourString=""+hour;
							int minute=alarmCalender.get(Calendar.MINUTE);
							String minString=""+minute;
							if(minute<10){
								minString="0"+minute;
							}
							repeatTimeValue=hourString+":"+minString;
			    		}else if(remindertypeId.equals("3")){
			    			// Type "3" counts days as 24 hours each, so 2 days adds 48 hours.
			    			alarmCalender.add(Calendar.HOUR_OF_DAY, (24* (Integer.parseInt(listIten2[0].toString()))));
			    			repeatDateValue=alarmCalender.get(Calendar.DATE)+"-"+(alarmCalender.get(Calendar.MONTH)+1)+"-"+alarmCalender.get(Calendar.YEAR);
							int hour= alarmCalender.get(Calendar.HOUR_OF_DAY);
							String hourString=""+hour;
							int minute=alarmCalender.get(Calendar.MINUTE);
							String minString=""+minute;
							if(minute<10){
								minString="0"+minute;
							}
							repeatTimeValue=hourString+":"+minString;
			    		}else if(remindertypeId.equals("4")){
			    			// Type "4" counts weeks as 168 hours, so 2 weeks adds 336 hours.
			    			alarmCalender.add(Calendar.HOUR_OF_DAY, (24* 7* (Integer.parseInt(listIten2[0].toString()))));
			    			repeatDateValue=alarmCalender.get(Calendar.DATE)+"-"+(alarmCalender.get(Calendar.MONTH)+1)+"-"+alarmCalender.get(Calendar.YEAR);
							int hour= alarmCalender.get(Calendar.HOUR_OF_DAY);
							String hourString=""+hour;
							int minute=alarmCalender.get(Calendar.MINUTE);
							String minString=""+minute;
							if(minute<10){
								minString="0"+minute;
							}
							repeatTimeValue=hourString+":"+minString;
			    		}else if(remindertypeId.equals("5")){
			    			// Type "5" counts each month as 30 days: 2 months adds 1440 hours, or
			    			// 60 days, whatever the calendar month lengths.
			    			alarmCalender.add(Calendar.HOUR_OF_DAY, (24* 30* (Integer.parseInt(listIten2[0].toString()))));	
			    			repeatDateValue=alarmCalender.get(Calendar.DATE)+"-"+(alarmCalender.get(Calendar.MONTH)+1)+"-"+alarmCalender.get(Calendar.YEAR);
							int hour= alarmCalender.get(Calendar.HOUR_OF_DAY);
							String hourString=""+hour;
							int minute=alarmCalender.get(Calendar.MINUTE);
							String minString=""+minute;
							if(minute<10){
								minString="0"+minute;
							}
							repeatTimeValue=hourString+":"+minString;   		
			    		}else if(remindertypeId.equals("6")){
			    			// Type "6" counts each year as 365 days: 1 year adds 8760 hours, which
			    			// does not account for leap days.
			    			alarmCalender.add(Calendar.HOUR_OF_DAY, (24* 365* (Integer.parseInt(listIten2[0].toString()))));
			    			repeatDateValue=alarmCalender.get(Calendar.DATE)+"-"+(alarmCalender.get(Calendar.MONTH)+1)+"-"+alarmCalender.get(Calendar.YEAR);
							int hour= alarmCalender.get(Calendar.HOUR_OF_DAY);
							String hourString=""+hour;
							int minute=alarmCalender.get(Calendar.MINUTE);
							String minString=""+minute;
							if(minute<10){
								minString="0"+minute;
							}
							repeatTimeValue=hourString+":"+minString;   		
			    		}
						// Same is_one_tme rule as the non-repeating branch, with reminder_status
						// '1' marking a repeating message.
						if(AppUtils.isDateTimeAfterNow(selectedDate, selectedTime)){
							database.updateRows("message_sent", "msgTitle='"+msgTitleText.replaceAll("'", "''")+"', msgText='"+msgBodyText.replaceAll("'", "''")+"', reminder_status='1',date='"+sqlText(selectedDate)+"',time='"+sqlText(selectedTime)+"',subject='"+subjectCopy.replaceAll("'", "''")+"',send_now='0',is_one_tme='1'", "id='"+sqlText(messageId)+"'");
				    	}else{
				    		database.updateRows("message_sent", "msgTitle='"+msgTitleText.replaceAll("'", "''")+"', msgText='"+msgBodyText.replaceAll("'", "''")+"', reminder_status='1',date='"+sqlText(selectedDate)+"',time='"+sqlText(selectedTime)+"',subject='"+subjectCopy.replaceAll("'", "''")+"',send_now='0',is_one_tme='0'", "id='"+sqlText(messageId)+"'");
				    	}
			    		// Must precede the reminder_sent insert, because that row takes its link
			    		// from AppUtils.getLastInsertedId on reminder_value.
			    		database.insertRow("reminder_value", "null,'"+sqlText(remindertypeId)+"','"+sqlText(listIten2[0])+"'");
			    		
			    		// Any earlier reminder for this message is removed, so at most one
			    		// reminder_sent row is written by this save.
			    		database.deleteRow("reminder_sent", "message_id", messageId);		    		
			    		// Stores the computed first repeat date and time, the type id and the id
			    		// of the reminder_value row just inserted.
			    		database.insertRow("reminder_sent", "null,'"+sqlText(messageId)+"','"+repeatDateValue+"','"+repeatTimeValue+"','"+sqlText(remindertypeId)+"','"+AppUtils.getLastInsertedId(database, "reminder_value")+"'");
			    		// From here on, the recipient rows are rebuilt exactly as in the
			    		// non-repeating branch.
			    		database.deleteRow("message_history_sent", "msg_id", messageId);
			    		database.deleteRow("sms_email_contacts_sent", "message_id", messageId);
			    		String[] listIten = messageReceipient.split(";");
			    	    Cursor query;
			    		for(int i=0;i<listIten.length;i++){
			    			if(AppUtils.getGroupIdByName(database, listIten[i])!=null){
			    	    		String groupid=AppUtils.getGroupIdByName(database, listIten[i]);
			    	    		query=database.queryFirst("contact_group_details", "id,contact_id", "group_id='"+sqlText(groupid)+"'", "");
			    	    		if(query.getCount()>0){
			    	    		for(int j=0;j<query.getCount();j++){
			    	    			if(query.moveToPosition(j)){
			    	    				String contactId=query.getString(query.getColumnIndex("contact_id"));
			    	    				Cursor contactDetailQuery=database.queryFirst("contact", "contact_email", "id='"+sqlText(contactId)+"'", "");
			    	    				if(contactDetailQuery.getCount()>0){
			    	    					for(int k=0;k<contactDetailQuery.getCount();k++){
			        	    				if(contactDetailQuery.moveToPosition(k)){
			        	    					String contactDetailValue=contactDetailQuery.getString(contactDetailQuery.getColumnIndex("contact_email"));
			        	    					database.insertRow("message_history_sent", "null,'"+sqlText(messageId)+"','3','"+sqlText(groupid)+"','"+sqlText(contactId)+"','"+sqlText(contactDetailValue)+"','"+sqlText(ccRecipients)+"','"+sqlText(bccRecipients)+"'");
			        	    					}
			    	    					}
			    	    				}
			    	    				contactDetailQuery.close();
			    	    			}
			    	    		}
			    	    		}
			    	    		query.close();
			    			}else{
			    				String number=AppUtils.getContactNumber(this, listIten[i], "Email");
			    	    		if(!number.equalsIgnoreCase("")){
			    	    			database.insertRow("message_history_sent", "null,'"+sqlText(messageId)+"','1','0','0','"+sqlText(number)+"','"+sqlText(ccRecipients)+"','"+sqlText(bccRecipients)+"'");
			    	    		}else{
			    	    			database.insertRow("message_history_sent", "null,'"+sqlText(messageId)+"','1','0','0','"+sqlText(listIten[i])+"','"+sqlText(ccRecipients)+"','"+sqlText(bccRecipients)+"'");
			    	    		}
			    			}
			    		}
			    		 // Same raw recipient record as the non-repeating branch.
			    		 database.insertRow("sms_email_contacts_sent", "null,'"+sqlText(messageId)+"','"+sqlText(toText.getText().toString())+"','"+sqlText(ccRecipients)+"','"+sqlText(bccRecipients)+"'");
				    		
				    		database.close();
				    		
				    		AppUtils.showRedToast(this,getResources().getString(R.string.msg_save_text));
				    		// Same return path as the non-repeating branch: CLEAR_TOP to the
				    		// message list, then finish().
				    		nextIntent=new Intent(this,MessageListScreenActivity.class);
							nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(nextIntent);
							finish();
	    				}
					}
				
				
			
		}
	    		break;
	    	// These navigation buttons start their screens without finishing this one, so back
	    	// returns to the unsaved form.
	    	case R.id.msgListBtn:
	    		nextIntent=new Intent(this,MessageListScreenActivity.class);
				startActivity(nextIntent);
	    		break;
	    	case R.id.historyListBtn:
	    		nextIntent=new Intent(this,HistoryListScreenActivity.class);
				startActivity(nextIntent);
	    		break;
	    	case R.id.mainMenuBtn:
	    		LinearLayout navMainLayout=(LinearLayout)findViewById(R.id.llnav_menu);
				// The popup is given the height of the navigation bar.
				AppUtils.showPopupMenuForTarget(this,"Yes",navMainLayout.getHeight());
	    		break;
	    	case R.id.groupListBtn:
	    		nextIntent=new Intent(this,GroupListScreenActivity.class);
				startActivity(nextIntent);
	    		break;
	    	case R.id.infoBtn:
	    		nextIntent=new Intent(this,SettingScreenActivity.class);
				startActivity(nextIntent);
	    		break;
	    	
	    	}
	    	
			
		}
		
		/**
		 * Has the public (View) signature a layout's android:onClick attribute requires.
		 */
		public void onPurchaseItemClick( View view )
	        {
	    	startPurchase();
	        }
		 /**
		  * Shows the date picker fragment through the support fragment manager under the tag
		  * "DatePicker"; the fragment is given this activity.
		  */
		 public void selectDate(View v) {
			 UpdateEmailDatePickerFragment dateFragment=new UpdateEmailDatePickerFragment(this);
		 	 dateFragment.show(getSupportFragmentManager(), "DatePicker");
		    }
		
		 /**
		  * Shows the time picker fragment under the tag "TimePicker"; the fragment is given this
		  * activity.
		  */
		 public void selectTime(View v) {
			 UpdateEmailTimePickerFragment timeFragment=new UpdateEmailTimePickerFragment(this);
		 	 timeFragment.show(getSupportFragmentManager(), "TimePicker");
		    }

		/**
		 * Starts and resumes the analytics session with AppConstants.licenseKey each time the
		 * screen becomes visible.
		 */
		@Override
	    protected void onStart()
	    	{
	    	super.onStart();
	    	AnalyticsSession.startSession(this, AppConstants.licenseKey);
			AnalyticsSession.resumeSession();
	    	}
	    
	   

	    /**
	     * Ends the analytics session when the screen is no longer visible, pairing with the start
	     * in onStart.
	     */
	    @Override
	    protected void onStop()
	    	{
	    	super.onStop();
	    	AnalyticsSession.endSession(this);
	    	}

}
