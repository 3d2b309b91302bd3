/*
 * Static helpers shared by the app's screens. They look up rows in the local database tables,
 * parse and compare dates and times held as d-M-yyyy and H:mm strings, show popup menus and
 * save-confirmation dialogs that route to other screens through the listener classes, and check
 * the device for a network, running services, share targets and a saved file. The database lookups
 * build WHERE clauses by doubling single quotes inside quoted literals, and they return null, an
 * empty string or a default when nothing matches. Methods that receive a DatabaseManager neither
 * open nor close it, while getContactNumber and isMessageTitleExists open and close their own.
 * getCurrentDate and getCurrentTime produce the same string forms that the date comparisons split
 * apart.
 */
package com.example.imessageapp.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.adapter.DatabaseManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * This class is a utils class to provide the utility functions to be used by the application.
 *
 */
public class AppUtils {
	/**
	 * Formats the current local time in the default time zone with 24-hour hours and no zone
	 * suffix. A new SimpleDateFormat is built on each call, so no instance is shared between
	 * threads, which that class does not support.
	 */
	public static String getCurrentTimestamp(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		return sdf.format(new Date());
	}
	
	/**
	 * Translates a localized reminder unit label into the English name stored in
	 * reminder_type.reminder_type_name and returns that row's id. A label that matches none of the
	 * six resource strings is looked up unchanged, and when no row matches, the id falls back to
	 * "1".
	 */
	public static String getReminderTypeId(Context context, DatabaseManager dbManager, String reminderType){
		String lastId = null;
		Log.e("reminderType", ""+reminderType);
		if(reminderType.equalsIgnoreCase(context.getResources().getString(R.string.minute_val))){
			reminderType = "Minute";
		}
		else if(reminderType.equalsIgnoreCase(context.getResources().getString(R.string.hour_val))){
			reminderType = "Hour";
		}
		else if(reminderType.equalsIgnoreCase(context.getResources().getString(R.string.day_val))){
			reminderType = "Day";
		}
		else if(reminderType.equalsIgnoreCase(context.getResources().getString(R.string.day_week))){
			reminderType = "Week";
		}
		else if(reminderType.equalsIgnoreCase(context.getResources().getString(R.string.day_month))){
			reminderType = "Month";
		}
		else if(reminderType.equalsIgnoreCase(context.getResources().getString(R.string.day_year))){
			reminderType = "Year";
		}
		// Single quotes are doubled so that a name containing an apostrophe stays inside the SQL
		// string literal.
		Cursor reminderTypeCursor = dbManager.queryFirst("reminder_type", "id", "reminder_type_name='"
				+ reminderType.replace("'", "''") + "'", "");
		Cursor c = reminderTypeCursor;

		// moveToFirst returns false on an empty result, which leaves lastId null for the fallback
		// below.
		if (c != null && c.moveToFirst()) {
			lastId = c.getString(c.getColumnIndex("id"));
		}
		c.close();
		
		Log.e("lastId 0", ""+lastId);
	
		if(lastId == null)
			lastId = "1";
		Log.e("lastId 1", ""+lastId);
			
		return lastId;
	}
	
	/**
	 * Returns the stored number for a contact name from the SMS or the Email contact table, chosen
	 * by contactType without regard to case. It returns an empty string when no row matches. It
	 * opens and closes its own DatabaseManager, and any exception is logged, after which tempNum
	 * is returned as it stands.
	 */
	public static String getContactNumber(Context context, String contactName, String contactType){
		Cursor c = null;
		DatabaseManager dbManager = null;
        String tempNum = "";
        try{
	    	dbManager = new DatabaseManager(context);
	        dbManager.open();
	        if(contactType.equalsIgnoreCase("SMS")){
		        c = dbManager.queryFirst("device_contacts_sms", 
		        						 "id, contact_name, contact_num", 
							        	 "contact_name='" + contactName.replace("'", "''") + "'", "");
	        }
	        else if(contactType.equalsIgnoreCase("Email")){
		        c = dbManager.queryFirst("device_contacts_email", 
	        	 "id, contact_name, contact_num", 
	        	 "contact_name='" + contactName.replace("'", "''") + "'", "");
	        }
	        
	        for(int i=0; i<c.getCount(); i++){
	        	tempNum = c.getString(c.getColumnIndex("contact_num"));
	        }        
	        if (c.getCount() <= 0)
	        	tempNum = "";
        }
        catch(Exception e){
        	Log.e("Cotact", "Failed to get email data", e);        	
        }
        finally{
	        // Closing in finally releases the database and the cursor on the exception path as
	        // well.
	        if(dbManager != null)
	        	dbManager.close();
	        if(c != null)
	        	c.close();
        }
        return tempNum;
	}

	/**
	 * Returns the highest id in the table named by contactType, or null when the table is empty.
	 * contactType is spliced in as a table name rather than as a value, so it must be one of the
	 * app's table names.
	 */
	public static String getLastInsertedId(DatabaseManager dbManager, String contactType){
		String lastId = null;
		// The ordering argument sorts by id in descending order and keeps one row, so the first
		// row holds the largest id.
		Cursor c = dbManager.queryFirst(contactType, "id", "", "id DESC limit 1"); 

		if (c != null && c.moveToFirst()) {
			lastId = c.getString(c.getColumnIndex("id"));
		}		
		c.close();
		return lastId;
	}
	
	/**
	 * Finds a contact group id by name, with UPPER on both sides so that case is ignored, and only
	 * among groups whose group_type is Email. Returns null when no group matches.
	 */
	public static String getEmailGroupId(DatabaseManager dbManager, String grpName, String contactType){
		String lastId = null;
		Cursor c = dbManager.queryFirst("contact_group", 
				"id", 
				"UPPER(group_name)=UPPER('" 
				+ grpName.replace("'", "''") + "') and group_type='"+ "Email"+ "'", "");
		
		if(c != null && c.moveToFirst()) {
			lastId = c.getString(c.getColumnIndex("id"));
		}
		
		c.close();
		return lastId;
	}
	//Remove the duplicate values from the ArrayList
	public static ArrayList removeDuplicates(ArrayList arrayObj){
		// Keeps the first occurrence of each value in its original order, so [a, b, a, c, b]
		// becomes [a, b, c]. contains scans the whole list each time, so the cost grows with the
		// square of the size. Every element is cast to String, so an element of any other type
		// throws ClassCastException.
		ArrayList uniqueList=new ArrayList();

		Iterator itr=arrayObj.iterator();
		while(itr.hasNext()){
			String obj=(String)itr.next();
			//If the current object is not present in the list, add it in
			if(!uniqueList.contains(obj)){
				uniqueList.add(obj);
			}
		}
		return uniqueList;
	}

	/**
	 * Shows the two-row create popup near the bottom of the screen, sized in fixed pixels by
	 * screen bucket. A 300x450 display gets 180x100, 400x800 gets 240x130 and 720x1280 gets
	 * 370x200. Both dimensions must fall below a bucket's limits, so a 300x1000 screen gets the
	 * largest size.
	 */
	public static void showPopupMenu(Activity activity, int viewId){
		int width = 0;
		int height = 0;
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        LinearLayout popupView = (LinearLayout) activity.findViewById(R.id.popup);
        
        if(metrics.widthPixels < 320 && metrics.heightPixels < 480){
        	height = 100;
        	width = 180;
        }
        else if(metrics.widthPixels < 480 && metrics.heightPixels < 900){
        	height = 130;
        	width = 240;
        }
        else {
        	height = 200;
        	width = 370;
        }
        // With popupView as the root, inflate attaches the layout to it and returns popupView
        // itself. When the activity has no R.id.popup view, the newly inflated layout is returned
        // instead.
        View layout = layoutInflater.inflate(R.layout.popup_background, popupView);        
        PopupWindow popup = new PopupWindow(activity);
        popup.setContentView(layout);
        popup.setWidth(width);
        popup.setHeight(height);
        // A focusable popup receives key events such as back before the activity does.
        popup.setFocusable(true);  

        // Removes default background.
        popup.setBackgroundDrawable(new BitmapDrawable());
        // With bottom gravity, the y offset counts up from the bottom edge, so viewId acts as a
        // pixel distance less 5. For example, a viewId of 120 places the popup 115 pixels above
        // the bottom.
        popup.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, viewId-5);
        
        // The rows are looked up inside the inflated layout, so popup_background must contain the
        // createMessage and createEmail views.
        LinearLayout createNewMsg = (LinearLayout) layout.findViewById(R.id.createMessage);
        createNewMsg.setOnClickListener(new CreateMessageClickListener(popup, activity));
        
        LinearLayout createNewEmail = (LinearLayout) layout.findViewById(R.id.createEmail);
        createNewEmail.setOnClickListener(new CreateEmailClickListener(popup, activity));      
	}
	
	/**
	 * Shows the same popup, size and position as showPopupMenu. Here the message row goes through
	 * PopupCreateMessageListener, which opens CreateNewMessageScreenActivity and finishes this
	 * activity, and the email row uses EmailScreenNavListener.
	 */
	public static void showPopupMenuForTarget(Activity activity, String nextClassname, int viewId){
		int width = 0;
		int height = 0;
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        LinearLayout popupView = (LinearLayout) activity.findViewById(R.id.popup);
        
        if(metrics.widthPixels < 320 && metrics.heightPixels < 480){
        	height = 100;
        	width = 180;
        }
        else if(metrics.widthPixels < 480 && metrics.heightPixels < 900){
        	height = 130;
        	width = 240;
        }
        else {
        	height = 200;
        	width = 370;
        }
        View layout = layoutInflater.inflate(R.layout.popup_background, popupView);        
        PopupWindow popup = new PopupWindow(activity);
        popup.setContentView(layout);
        popup.setWidth(width);
        popup.setHeight(height);
        popup.setFocusable(true);  

        // Removes default background.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, viewId-5);
        
        LinearLayout createNewMsg = (LinearLayout) layout.findViewById(R.id.createMessage);
        createNewMsg.setOnClickListener(new PopupCreateMessageListener(popup, activity));
        
        LinearLayout createNewEmail = (LinearLayout) layout.findViewById(R.id.createEmail);
        createNewEmail.setOnClickListener(new EmailScreenNavListener(popup, activity));      
	}

	/**
	 * Shows the same popup once more and passes finishPrev to both row listeners.
	 */
	public static void showPopupMenuWithOptions(Activity activity, String nextClassname, int viewId, Boolean finishPrev){
		int width = 0;
		int height = 0;
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        LinearLayout popupView = (LinearLayout) activity.findViewById(R.id.popup);
        
        if(metrics.widthPixels < 320 && metrics.heightPixels < 480){
        	height = 100;
        	width = 180;
        }
        else if(metrics.widthPixels < 480 && metrics.heightPixels < 900){
        	height = 130;
        	width = 240;
        }
        else {
        	height = 200;
        	width = 370;
        }
        View layout = layoutInflater.inflate(R.layout.popup_background, popupView);        
        PopupWindow popup = new PopupWindow(activity);
        popup.setContentView(layout);
        popup.setWidth(width);
        popup.setHeight(height);
        popup.setFocusable(true);  

        // Removes default background.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, viewId-5);
        
        LinearLayout createNewMsg = (LinearLayout) layout.findViewById(R.id.createMessage);
        createNewMsg.setOnClickListener(new MessageScreenFinishWithFlagListener(popup, activity, finishPrev));
        
        LinearLayout createNewEmail = (LinearLayout) layout.findViewById(R.id.createEmail);
        createNewEmail.setOnClickListener(new EmailScreenFinishWithFlagListener(popup, activity, finishPrev));      
	}

	/**
	 * Asks whether to save before leaving. The dialog is not cancelable, so only its buttons close
	 * it. Yes starts nextClass by name and finishes the activity, while No cancels the dialog and
	 * stays on the current screen.
	 */
	public static void showSaveDialog(final Activity activity, final String nextClass, String target_type){
		AlertDialog.Builder saveDialogBuilder = new AlertDialog.Builder(activity);
		saveDialogBuilder.setTitle(activity.getResources().getString(R.string.save_sms_email_text));
		saveDialogBuilder.setMessage(activity.getResources().getString(R.string.sms_email_save_text))
				.setCancelable(false)
				.setPositiveButton(activity.getResources().getString(R.string.yes_btn), new StartAndFinishDialogListener(activity, nextClass))
				.setNegativeButton(activity.getResources().getString(R.string.no_btn), new CancelDialogListener());
	
		AlertDialog alert = saveDialogBuilder.create();
		alert.show();
	}
   
	/**
	 * A draft skips the question: nextClass starts at once and the activity finishes. Otherwise
	 * the same Yes/No dialog as in showSaveDialog appears, with CancelDialogListener2 on No.
	 * isDraft is unboxed, so it must not be null.
	 */
	public static void launchActivityOrShowSaveDialog(final Activity activity, final String nextClass, String target_type, Boolean isDraft){
		if(isDraft){
			Intent msgIntent = new Intent();
			msgIntent.setClassName(activity, nextClass);
			activity.startActivity(msgIntent);
			activity.finish();
		}
		else {
			AlertDialog.Builder saveDialogBuilder = new AlertDialog.Builder(activity);
			saveDialogBuilder.setTitle(activity.getResources().getString(R.string.save_sms_email_text));
			saveDialogBuilder.setMessage(activity.getResources().getString(R.string.sms_email_save_text)).setCancelable(false)
																.setPositiveButton(activity.getResources().getString(R.string.yes_btn), new StartAndFinishDialogListener(activity, nextClass))
																.setNegativeButton(activity.getResources().getString(R.string.no_btn), new CancelDialogListener2());
		
			AlertDialog alert = saveDialogBuilder.create();
			alert.show();
		}
	} 	
	
	/**
	 * In this Context variant, a draft starts nextClass directly and nothing is finished.
	 * Otherwise Yes uses StartActivityByNameListener and No cancels the dialog. isDraft must not
	 * be null.
	 */
	public static void launchContextActivityOrShowSaveDialog(final Context context, final String nextClass,  Boolean isDraft){
		if(isDraft){
			Intent msgIntent = new Intent();
			msgIntent.setClassName(context, nextClass);
			context.startActivity(msgIntent);
		}
		else {
			AlertDialog.Builder saveDialogBuilder = new AlertDialog.Builder(context);
			saveDialogBuilder.setTitle(context.getResources().getString(R.string.save_sms_email_text));
			saveDialogBuilder.setMessage(context.getResources().getString(R.string.sms_email_save_text)).setCancelable(false)
																.setPositiveButton(context.getResources().getString(R.string.yes_btn), new StartActivityByNameListener(context, nextClass))
																.setNegativeButton(context.getResources().getString(R.string.no_btn), new DismissDialogListener());
		
			AlertDialog alert = saveDialogBuilder.create();
			alert.show();
		}
	}   

	/**
	 * Always shows the dialog. Yes starts nextClass through StartActivityDialogListener without
	 * finishing any screen, and No cancels the dialog.
	 */
	public static void showContextSaveDialog(final Context context, final String nextClass){
		AlertDialog.Builder saveDialogBuilder = new AlertDialog.Builder(context);
		saveDialogBuilder.setTitle(context.getResources().getString(R.string.save_sms_email_text));
		saveDialogBuilder.setMessage(context.getResources().getString(R.string.sms_email_save_text))
				.setCancelable(false)
				.setPositiveButton(context.getResources().getString(R.string.yes_btn), new StartActivityDialogListener(context, nextClass))
				.setNegativeButton(context.getResources().getString(R.string.no_btn), new DismissDialogOnClickListener());

		AlertDialog alert = saveDialogBuilder.create();
		alert.show();
	}
		
	/**
	 * Asks the package manager for activities that accept an ACTION_SEND intent of type text/html,
	 * and returns true when at least one does.
	 */
	public static boolean isHtmlShareAvailable(final Context context){
		Intent testIntent = new Intent(Intent.ACTION_SEND);
		testIntent.setType("text/html");
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> activityList = pm.queryIntentActivities(testIntent, 0);
		if(activityList.size() != 0){
			return true;
		}
		else
			return false;
	}
	
	/**
	 * serviceName must be the fully qualified class name, because it is compared with the class
	 * name of each running service's ComponentName. The MAX_VALUE limit asks for every running
	 * service the system reports.
	 */
	public static boolean isServiceRunning(Context context, String serviceName) {
	    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (serviceName.equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}

	/**
	 * Returns true exactly when the system reports an active default network.
	 */
	public static boolean isNetworkAvailable(Context context){
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager.getActiveNetworkInfo() != null;
	}

	/**
	 * Looks for an existing message of the same msgtype whose title matches after trimming and
	 * without regard to case, so " Hello" and "HELLO" count as the same title. The DatabaseManager
	 * it opens is closed on both branches.
	 */
	public static boolean isMessageTitleExists(Context context, String msgTitle, String msgType){
		DatabaseManager dbManager = new DatabaseManager(context);
		dbManager.open();
		Cursor c = dbManager.queryFirst("message", "id",
				"UPPER(msgTitle)=UPPER('" + msgTitle.trim().replace("'", "''") + "') and msgtype='"
				+ msgType.toString().replace("'", "''") + "'", "");
		Log.e("messageList", "" + c.getCount());
		boolean exists;
		if (c.getCount() > 0){
			c.close();
			dbManager.close();
			exists = true;
		}
		else {
			c.close();
			dbManager.close();
			exists = false;
		}
		return exists;
	}


	/**
	 * Parses a d-M-yyyy string into a Calendar that keeps the current time of day. Because
	 * enteredDate is created after today, an entered date equal to today is not before it, and the
	 * method returns false. A month of 3 becomes Calendar month 2, since Calendar months count
	 * from zero.
	 */
	public static boolean isDateBeforeToday(String enterDate){
		  
		  // Expects day, month and year separated by hyphens. Fewer than three parts throw
		  // ArrayIndexOutOfBoundsException, and non-digit parts throw NumberFormatException.
		  String[] dateVal = enterDate.split("-");
		 
		  Log.e("date", ""+enterDate);

		  Log.e("dateVal[0]", ""+dateVal[0]);
		  Log.e("dateVal[1]", ""+dateVal[1]);
		  Log.e("dateVal[2]", ""+dateVal[2]);
		  
		  Calendar today = Calendar.getInstance();
		  Calendar enteredDate = Calendar.getInstance();
		  
		  
		  
		  enteredDate.set(Calendar.DATE, Integer.parseInt(dateVal[0]));
		  enteredDate.set(Calendar.MONTH, Integer.parseInt(dateVal[1])-1);
		  enteredDate.set(Calendar.YEAR, Integer.parseInt(dateVal[2]));

		  
		  
		  Log.e("Enter Date ", ""+enteredDate.get(Calendar.DATE));
		  Log.e("Enter Month ", ""+enteredDate.get(Calendar.MONTH));
		  Log.e("Enter Year", ""+enteredDate.get(Calendar.YEAR));
		  
		  Log.e("Curr Date ", ""+today.get(Calendar.DATE));
		  Log.e("Curr Month ", ""+today.get(Calendar.MONTH));
		  Log.e("Curr Year", ""+today.get(Calendar.YEAR));

		  boolean isBeforeToday = enteredDate.before(today);
		  
		  Log.e("isBeforeToday ", ""+isBeforeToday);
		  
		  return isBeforeToday ;

		 
	}
	
	/**
	 * Expects "d-M-yyyy" and "H:mm". Seconds and milliseconds are zeroed, so the current minute is
	 * never after now.
	 */
	public static boolean isDateTimeAfterNow(String enterDate, String enterTime){
		
		  String[] dateVal = enterDate.split("-");
		  String[] timeVal = enterTime.split(":");
		  

		  
		  Calendar today = Calendar.getInstance();
		  Calendar enteredDate = Calendar.getInstance();
		  
		  
		  enteredDate.set(Calendar.DATE, Integer.parseInt(dateVal[0]));
		  enteredDate.set(Calendar.MONTH, Integer.parseInt(dateVal[1])-1);
		  enteredDate.set(Calendar.YEAR, Integer.parseInt(dateVal[2]));
		  // HOUR_OF_DAY takes the 24-hour value, so 14:05 sets hour 14 and minute 5.
		  enteredDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeVal[0]));
		  enteredDate.set(Calendar.MINUTE, Integer.parseInt(timeVal[1]));
		  enteredDate.set(Calendar.SECOND, 0);
		  enteredDate.set(Calendar.MILLISECOND, 0);
		  
		  // True only when the entered minute starts strictly later than the moment today was
		  // read.
		  boolean isBeforeToday = enteredDate.after(today);
		  
		  Log.e("isBeforeToday ", ""+isBeforeToday);
		  
		  return isBeforeToday ;

		 
	}
	
	/**
	 * Builds two Calendars from d-M-yyyy and H:mm pairs and returns true when the first is
	 * strictly later. Seconds and milliseconds are not reset, so each Calendar keeps the values
	 * from its own getInstance call. For equal date and time strings, the first Calendar is
	 * created no later than the second, so the result is false.
	 */
	public static boolean isFirstDateTimeAfterSecond(String enterDate, String enterTime,
											         String reminderDate, String reminderTime){
		
		String[] dateValFirst = enterDate.split("-");
		String[] dateValSecond = enterTime.split(":");
		
		
		Calendar enteredDate = Calendar.getInstance();
		enteredDate.set(Calendar.DATE, Integer.parseInt(dateValFirst[0]));
		enteredDate.set(Calendar.MONTH, Integer.parseInt(dateValFirst[1])-1);
		enteredDate.set(Calendar.YEAR, Integer.parseInt(dateValFirst[2]));
		enteredDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dateValSecond[0]));
		enteredDate.set(Calendar.MINUTE, Integer.parseInt(dateValSecond[1]));
		
		String[] dateRemFirst = reminderDate.split("-");
		String[] dateRemSecond = reminderTime.split(":");
		

		Calendar reminderSetDate = Calendar.getInstance();
		reminderSetDate.set(Calendar.DATE, Integer.parseInt(dateRemFirst[0]));
		reminderSetDate.set(Calendar.MONTH, Integer.parseInt(dateRemFirst[1])-1);
		reminderSetDate.set(Calendar.YEAR, Integer.parseInt(dateRemFirst[2]));
		reminderSetDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dateRemSecond[0]));
		reminderSetDate.set(Calendar.MINUTE, Integer.parseInt(dateRemSecond[1]));

		boolean isAfterReminderTime=enteredDate.after(reminderSetDate);
		
		return isAfterReminderTime ;

		 
	}

	/**
	 * Works like isFirstDateTimeAfterSecond but applies a strict before test. For equal date and
	 * time strings, the first Calendar is created no later than the second, so the result is true
	 * unless both getInstance calls fall in the same millisecond.
	 */
	public static boolean isFirstDateTimeBeforeSecond(String enterDate, String enterTime,
											          String reminderDate, String reminderTime){
		
		String[] dateValFirst = enterDate.split("-");
		String[] dateValSecond = enterTime.split(":");
		
		
		Calendar enteredDate = Calendar.getInstance();
		enteredDate.set(Calendar.DATE, Integer.parseInt(dateValFirst[0]));
		enteredDate.set(Calendar.MONTH, Integer.parseInt(dateValFirst[1])-1);
		enteredDate.set(Calendar.YEAR, Integer.parseInt(dateValFirst[2]));
		enteredDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dateValSecond[0]));
		enteredDate.set(Calendar.MINUTE, Integer.parseInt(dateValSecond[1]));
		
		String[] dateRemFirst = reminderDate.split("-");
		String[] dateRemSecond = reminderTime.split(":");
		

		Calendar reminderSetDate = Calendar.getInstance();
		reminderSetDate.set(Calendar.DATE, Integer.parseInt(dateRemFirst[0]));
		reminderSetDate.set(Calendar.MONTH, Integer.parseInt(dateRemFirst[1])-1);
		reminderSetDate.set(Calendar.YEAR, Integer.parseInt(dateRemFirst[2]));
		reminderSetDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dateRemSecond[0]));
		reminderSetDate.set(Calendar.MINUTE, Integer.parseInt(dateRemSecond[1]));

		boolean isBeforeReminderTime=enteredDate.before(reminderSetDate);
		
		return isBeforeReminderTime ;
	}
	
	/**
	 * Builds today's date as d-M-yyyy without zero padding. For example, day 5 of the third month
	 * gives 5-3- followed by the year, which is the form the parsers above split on hyphens.
	 */
	public static String getCurrentDate(){
		Calendar cal = Calendar.getInstance();
		int month = 0;
		int date = 0;
		int year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		date = cal.get(Calendar.DATE);

		// Calendar months count from zero, so one is added.
		String curDate = date+"-"+(month+1)+"-"+year;
		
		return curDate;
	}

	// Current time as H:mm
	public static String getCurrentTime(){
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);

		// Minutes below ten get a leading zero while hours do not, so 9 hours and 5 minutes become
		// 9:05.
		String minuteText = minute < 10 ? "0" + minute : "" + minute;

		return hour + ":" + minuteText;
	}
	
	/**
	 * Works like getEmailGroupId but without the group_type filter, so the first group of any type
	 * whose name matches is returned. Returns null when no group matches.
	 */
	public static String getGroupIdByName(DatabaseManager dbManager, String grpName){
		String lastId = null;
		Cursor c = dbManager.queryFirst("contact_group", 
				"id", 
				"UPPER(group_name)=UPPER('" 
				+ grpName.replace("'", "''") + "')", "");
		
		if(c != null && c.moveToFirst()) {
			lastId = c.getString(c.getColumnIndex("id"));
		}
		
		c.close();
		return lastId;
	}

	/**
	 * Returns the reminder_value column for the given id, or null when no row matches. The id is
	 * compared as a quoted string literal.
	 */
	public static String getReminderValue(DatabaseManager dbManager, String reminderId){
		String reminderValue = null;
		Cursor c = dbManager.queryFirst("reminder_value", "reminder_value",
				"id='" + reminderId.replace("'", "''") + "'", "");

		if(c != null && c.moveToFirst()) {
			reminderValue = c.getString(c.getColumnIndex("reminder_value"));
		}

		c.close();
		return reminderValue;
	}

	/**
	 * Shows the same popup layout, sizing and placement as showPopupMenu, wired to
	 * MessageScreenFinishListener and EmailScreenDoubleDismissListener.
	 */
	public static void showGroupPopupMenu(Activity activity, String groupName, int viewId){	
		int width = 0;
		int height = 0;
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        LinearLayout popupView = (LinearLayout) activity.findViewById(R.id.popup);
        
        if(metrics.widthPixels < 320 && metrics.heightPixels < 480){
        	height = 100;
        	width = 180;
        }
        else if(metrics.widthPixels < 480 && metrics.heightPixels < 900){
        	height = 130;
        	width = 240;
        }
        else {
        	height = 200;
        	width = 370;
        }
        View layout = layoutInflater.inflate(R.layout.popup_background, popupView);        
        PopupWindow popup = new PopupWindow(activity);
        popup.setContentView(layout);
        popup.setWidth(width);
        popup.setHeight(height);
        popup.setFocusable(true);  

        // Removes default background.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, viewId-5);
    	        
        LinearLayout createNewMsg = (LinearLayout) layout.findViewById(R.id.createMessage);
        createNewMsg.setOnClickListener(new MessageScreenFinishListener(popup, activity));
           
        LinearLayout createNewEmail = (LinearLayout) layout.findViewById(R.id.createEmail);
        createNewEmail.setOnClickListener(new EmailScreenDoubleDismissListener(popup, activity));
	}
	
	/**
	 * Returns the number of contact_group_details rows with this group_id as a decimal string. An
	 * unknown group yields "0", the count of an empty cursor.
	 */
	public static String getGroupContactCount(DatabaseManager dbManager, String groupId){
		String countGroup = "";
		
		Cursor c = dbManager.queryFirst("contact_group_details", "id",
                "group_id='" + groupId.replace("'", "''") + "'", "");

        if (c.getCount() >= 0){
            countGroup = c.getCount() + "";
            c.close();
        }
        else
        	{
            c.close();
            countGroup = "0";
        }
        return countGroup;
	}
	
	/**
	 * Reads group_type for the group id. Every row is visited and the value from the last one is
	 * kept, and a group with no rows yields an empty string.
	 */
	public static String getGroupType(DatabaseManager dbManager, String groupId){
		String groupType = "";
		
		Cursor c = dbManager.queryFirst("contact_group", "id, group_type",
                "id='" + groupId.replace("'", "''") + "'", "");

        if (c.getCount() >= 0){
            for(int i=0; i<c.getCount(); i++){
                if(c.moveToPosition(i))        
                	groupType = c.getString(c.getColumnIndex("group_type"));
            }
            c.close();
            return groupType +"";
        } 
        else {
            c.close();
            return "Group Not Found";
        }
	}

	//To show the red coloured toast
    public static void showRedToast(Context context, String msg) {

		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		// Text toasts have no view of their own since Android 11, so the red message is set as
		// the toast's view.
		TextView v = new TextView(context);
		v.setText(msg);
		v.setTextColor(Color.RED);
		toast.setView(v);
		toast.show();
	}
    /**
     * Reports whether SAMPLEFILE.txt in the app's internal files directory exists and has any
     * content. Each line read is appended with a newline, so even a file holding one empty line
     * leaves a non-empty buffer and counts. An empty file, a missing file or a read error gives
     * false.
     */
    public static boolean hasSavedSampleFile(Context context){
    	String fileName="SAMPLEFILE.txt";
    	File dirPath=context.getFilesDir();
    	// openFileInput below reads from the same getFilesDir directory, so the existence check
    	// and the read refer to one file.
    	File file=new File(dirPath,fileName);
    	Boolean valid=false;
    	if(file.exists())
    	{
    		BufferedReader inputReader;
    		StringBuffer datax = new StringBuffer("");
			try {
				inputReader = new BufferedReader(
						new InputStreamReader(context.openFileInput(fileName)));
				String inputString;
				while ((inputString = inputReader.readLine()) != null) {
					datax.append(inputString + "\n");
				}
				
				if(!datax.toString().equals("")){
					valid=true;
				}
		
		}catch (IOException e) {
        e.printStackTrace();
		}
    }
    return valid;
    }
}
