/*
 * Shows the user's stored message templates in Draft, Repeat and Complete tabs, with an edit
 * toggle, a search box and bottom navigation to other screens. The current tab and edit state are
 * held both in fields and in default SharedPreferences under "selectedStatus" and "editButton", so
 * onResume can rebuild the screen after a pause. Every tab click or edit toggle clears the shared
 * messages list and starts a fresh MessageListLoadTask with the status and mode arguments. Leaving
 * through a navigation button or back removes both keys, so the next resume starts on Draft
 * outside edit mode.
 */
package com.example.imessageapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirix.store.AnalyticsSession;
import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.adapter.DatabaseManager;
import com.example.imessageapp.adapter.MessageListAdapter;
import com.example.imessageapp.config.AppConstants;
import com.example.imessageapp.model.MessageTemplate;
import com.example.imessageapp.util.AppUtils;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;

public class MessageListScreenActivity extends Activity implements View.OnClickListener {
	Button msgListButton;
	Button historyListButton;
	Button mainMenuButton;
	Button groupListButton;
	Button infoButton;
	Intent intent;
	
	/**
	 * Replaced by a new task on every tab click, edit toggle and resume.
	 */
	MessageListLoadTask loader;
	
	/**
	 * Shared list that is emptied before each new load; it is created in onCreate so it exists
	 * before the first onResume clears it.
	 */
	ArrayList<MessageTemplate> messages; 
	ListView listView;
	TextView contactGroupText;
	ProgressDialog progressDialog;
	LinearLayout contactGroupContainer;
	RelativeLayout listContainer;
	/**
	 * Reset to null at the start of every onResume.
	 */
	MessageListAdapter cachedList;
	
	DatabaseManager dbHelper;
	
	Button draftButton;
	Button repeatButton;
	Button completeButton;
	Button editButton;
	
	/**
	 * Swapped onto the three status tabs: the chosen tab gets selectedBackground and the other two
	 * get this one.
	 */
	Drawable unselectedBackground;
	Drawable selectedBackground;
	
	/**
	 * Draft, Repeat or Complete after a tab click; onResume first sets Draft, then copies whatever
	 * string the preference holds.
	 */
	String selectedStatus;
	
	EditText searchEditText;
	
	SharedPreferences preferences;
	/**
	 * One editor kept for the activity's lifetime; each write is followed by commit(), which saves
	 * synchronously before the next step such as starting another activity.
	 */
	SharedPreferences.Editor preferencesEditor;
	
	/**
	 * Putting null through the editor removes the key, so no saved tab or edit state survives; the
	 * dashboard is then started with CLEAR_TOP, which clears any activities above an existing
	 * dashboard in the task.
	 */
	@Override
    public void onBackPressed() {
        super.onBackPressed();
		preferencesEditor.putString("selectedStatus", null);
		preferencesEditor.putString("editButton", null);
		preferencesEditor.commit();
        intent = new Intent(MessageListScreenActivity.this,
				DashboardScreenActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish(); 
    }
	
	/**
	 * Dispatches on the clicked view id. The three status cases share one pattern: remember the
	 * status in preferences and the field, highlight only that tab, reset the edit button to its
	 * edit label, empty the list and reload.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.draftBtn:
			// Backgrounds are cleared first, then each tab gets its selected or unselected
			// drawable.
			draftButton.setBackgroundDrawable(null);
			repeatButton.setBackgroundDrawable(null);
			completeButton.setBackgroundDrawable(null);
			
			preferencesEditor.putString("selectedStatus","Draft");
			preferencesEditor.commit();
			
			selectedStatus = "Draft";
			draftButton.setBackgroundDrawable(selectedBackground);
			repeatButton.setBackgroundDrawable(unselectedBackground);
			completeButton.setBackgroundDrawable(unselectedBackground);
			editButton.setText(getResources().getString(R.string.edit_text)); 
			messages.clear();
			
			// Outside edit mode a tab click always loads with "No", the status and true.
			loader = new MessageListLoadTask(this,"No",selectedStatus,true);
			loader.execute();
			
			break;
		case R.id.repeatBtn:
			draftButton.setBackgroundDrawable(null);
			repeatButton.setBackgroundDrawable(null);
			completeButton.setBackgroundDrawable(null);
			preferencesEditor.putString("selectedStatus","Repeat");
			preferencesEditor.commit();
			
			selectedStatus = "Repeat";
			draftButton.setBackgroundDrawable(unselectedBackground);
			repeatButton.setBackgroundDrawable(selectedBackground);
			completeButton.setBackgroundDrawable(unselectedBackground);
			editButton.setText(getResources().getString(R.string.edit_text)); 
			messages.clear();
			
			loader = new MessageListLoadTask(this,"No",selectedStatus,true);
			loader.execute(); 
			
			break;
		case R.id.completeBtn:
			draftButton.setBackgroundDrawable(null);
			repeatButton.setBackgroundDrawable(null);
			completeButton.setBackgroundDrawable(null);
			preferencesEditor.putString("selectedStatus","Complete");
			preferencesEditor.commit();
			
			selectedStatus = "Complete";
			draftButton.setBackgroundDrawable(unselectedBackground);
			repeatButton.setBackgroundDrawable(unselectedBackground);
			completeButton.setBackgroundDrawable(selectedBackground);
			editButton.setText(getResources().getString(R.string.edit_text)); 
			messages.clear();
			
			loader = new MessageListLoadTask(this,"No",selectedStatus,true);
			loader.execute(); 
			break;
			
		// No action; this is the button onResume marks with the hover icon and blue background.
		case R.id.msgListBtn :
			
			break;
		case R.id.historyListBtn :
			// Each navigation case removes both saved keys first, so when this activity is resumed
			// on return it falls back to Draft outside edit mode.
			preferencesEditor.putString("selectedStatus", null);
			preferencesEditor.putString("editButton", null);
			preferencesEditor.commit();
			
			intent = new Intent(MessageListScreenActivity.this,
					HistoryListScreenActivity.class);
			startActivity(intent); 
			break;
		case R.id.mainMenuBtn :
			preferencesEditor.putString("selectedStatus", null);
			preferencesEditor.putString("editButton", null);
			preferencesEditor.commit();
			// The popup menu is given the navigation bar's height as measured at click time.
			LinearLayout navMenuLayout = (LinearLayout) findViewById(R.id.llnav_menu);
			AppUtils.showPopupMenu(this, navMenuLayout.getHeight());
			break;
		case R.id.groupListBtn :
			preferencesEditor.putString("selectedStatus", null);
			preferencesEditor.putString("editButton", null);
			preferencesEditor.commit();
			intent = new Intent(MessageListScreenActivity.this,
					GroupListScreenActivity.class);
			startActivity(intent);
			break;
		case R.id.infoBtn :
			preferencesEditor.putString("selectedStatus", null);
			preferencesEditor.putString("editButton", null);
			preferencesEditor.commit();
			intent = new Intent(MessageListScreenActivity.this,
					SettingScreenActivity.class);
			startActivity(intent); 
			break;	
			
		// The button's label carries the edit state: the edit_text label means not editing, so a
		// click enters edit mode, and any other label leaves it.
		case R.id.editBtn :
			boolean isEdit = true;
			if(editButton.getText().toString().equals(getResources().getString(R.string.edit_text)))
			{
				editButton.setText(getResources().getString(R.string.finish_text)); 
				messages.clear();
				
				// Entering edit mode passes false as the last argument for Draft and Repeat and
				// true for any other status; on the Complete tab, for example, the task gets
				// ("Yes", "Complete", true).
				if(selectedStatus.equals("Draft"))
				{
					isEdit = false;
				}
				else if(selectedStatus.equals("Repeat"))
				{
					isEdit = false;
				}
				else
				{
					isEdit = true;
				}
				
				// Saved so onResume can restore the finish label and reload in edit mode.
				preferencesEditor.putString("editButton", "Edit");
				preferencesEditor.commit();
				loader = new MessageListLoadTask(this,"Yes",selectedStatus,isEdit);
				loader.execute(); 
			}
			else
			{
				
				// Leaving edit mode saves "Finish", which onResume treats the same as no saved
				// edit state, and uses the three-argument constructor.
				preferencesEditor.putString("editButton", "Finish");
				preferencesEditor.commit();
				editButton.setText(getResources().getString(R.string.edit_text)); 
				messages.clear();
				
				loader = new MessageListLoadTask(this,"No",selectedStatus);
				loader.execute();
			}	
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds the ad area, buttons, list and listeners; no data is loaded here, because onResume,
	 * which always follows onCreate, starts the first load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list_screen);
		
		dbHelper = new DatabaseManager(this);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		preferencesEditor = preferences.edit();
		
		// The ad container is hidden in all three branches; an ad is requested into adView only
		// when no sample file is saved and the network is available.
		if (AppUtils.hasSavedSampleFile(MessageListScreenActivity.this)) {
			LinearLayout adsContainer = (LinearLayout) findViewById(R.id.adsContaoner);
			adsContainer.setVisibility(View.GONE);
		} else if (AppUtils.isNetworkAvailable(MessageListScreenActivity.this)) {
			LinearLayout adsContainer = (LinearLayout) findViewById(R.id.adsContaoner);
			adsContainer.setVisibility(View.GONE);
			AdView adView = (AdView) findViewById(R.id.adView);
			AdRequest request = new AdRequest();
			adView.loadAd(request);
			adView.setAdListener(new MessageAdListener(MessageListScreenActivity.this));
		} else {
			LinearLayout adsContainer = (LinearLayout) findViewById(R.id.adsContaoner);
			adsContainer.setVisibility(View.GONE);
		}
		
		// Created before any listener or onResume can touch it.
		messages = new ArrayList<MessageTemplate>();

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

		progressDialog = new ProgressDialog(this);

		contactGroupContainer = (LinearLayout) findViewById(R.id.contactGrpContainer);
		
		listContainer = (RelativeLayout) findViewById(R.id.listContainer);
		
		contactGroupText = (TextView) findViewById(R.id.contactGrp);
		contactGroupText.setTextColor(Color.parseColor("#4285F4"));
		
		listView = (ListView) findViewById(R.id.listview);

		
		draftButton = (Button) findViewById(R.id.draftBtn);
		draftButton.setOnClickListener(this);
		
		repeatButton = (Button) findViewById(R.id.repeatBtn);
		repeatButton.setOnClickListener(this);
		
		completeButton = (Button) findViewById(R.id.completeBtn);
		completeButton.setOnClickListener(this);
		
		editButton = (Button) findViewById(R.id.editBtn);
		editButton.setOnClickListener(this);
		
		
		// Loaded once here and reused for every tab highlight in onClick and onResume.
		unselectedBackground = getResources().getDrawable(R.drawable.top_btn_selector);
		selectedBackground = getResources().getDrawable(R.drawable.rev_top_btn_selector);
		
		// Row clicks and search typing are handled by separate listener classes that receive this
		// activity.
		listView.setOnItemClickListener(new MessageItemClickListener(
				MessageListScreenActivity.this));
		
		searchEditText = (EditText) findViewById(R.id.searchMessages);
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
	}

	/**
	 * Rebuilds the tab and edit state from preferences on every resume, including the first one
	 * after onCreate, and starts exactly one load.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		cachedList = null;
		Drawable imgicon = getResources().getDrawable(
				R.drawable.ic_historyicon_hover);
		msgListButton.setCompoundDrawablesWithIntrinsicBounds(null, imgicon,
				null, null); 
		msgListButton.setBackgroundResource(R.drawable.menu_blue_button);
		editButton.setText(getResources().getString(R.string.edit_text));
		
		// Draft is the fallback when no status is saved; a saved value replaces it below.
		selectedStatus = "Draft";

		// With both keys set, for instance selectedStatus=Repeat and editButton=Edit, the Repeat
		// branch shows the finish label and loads ("Yes", "Repeat", true); a saved "Finish", any
		// other value or no key loads ("No", "Repeat", true).
		if(preferences.getString("selectedStatus", null) != null)
		{
			String status = preferences.getString("selectedStatus", ""); 
			selectedStatus = status;
			// Each status branch repeats the same steps for its own tab: mark it selected, clear
			// the list, start one load, then set the selected and unselected backgrounds; every
			// load started from onResume passes true as the last argument.
			if(status.equalsIgnoreCase("Draft"))
			{
				draftButton.setSelected(true);
				messages.clear();
				
				if(preferences.getString("editButton", null) != null)
				{
					String editButtonStatus = preferences.getString("editButton", null);
					if(editButtonStatus.equalsIgnoreCase("Edit"))
					{
						editButton.setText(getResources().getString(R.string.finish_text));
						loader = new MessageListLoadTask(this,"Yes","Draft",true);
						loader.execute();
					}
					else if(editButtonStatus.equalsIgnoreCase("Finish"))
					{
						loader = new MessageListLoadTask(this,"No","Draft",true);
						loader.execute();
					}
					else
					{
						loader = new MessageListLoadTask(this,"No","Draft",true);
						loader.execute();
					}
				}
				else
				{
					loader = new MessageListLoadTask(this,"No","Draft",true);
					loader.execute();
				}
				
				draftButton.setBackgroundDrawable(selectedBackground);
				repeatButton.setSelected(false);
				completeButton.setSelected(false);
				repeatButton.setBackgroundDrawable(unselectedBackground);
				completeButton.setBackgroundDrawable(unselectedBackground);
			}
			else if(status.equalsIgnoreCase("Repeat"))
			{
				repeatButton.setSelected(true);
				messages.clear();
				
				if(preferences.getString("editButton", null) != null)
				{
					String editButtonStatus = preferences.getString("editButton", null);
					if(editButtonStatus.equalsIgnoreCase("Edit"))
					{
						editButton.setText(getResources().getString(R.string.finish_text)); 
						loader = new MessageListLoadTask(this,"Yes","Repeat",true);
						loader.execute(); 
					}
					else if(editButtonStatus.equalsIgnoreCase("Finish"))
					{
						loader = new MessageListLoadTask(this,"No","Repeat",true);
						loader.execute();
					}
					else
					{
						loader = new MessageListLoadTask(this,"No","Repeat",true);
						loader.execute();
					}
				}
				else
				{
					loader = new MessageListLoadTask(this,"No","Repeat",true);
					loader.execute();
				}
				
				draftButton.setSelected(false);
				completeButton.setSelected(false);
				
				repeatButton.setBackgroundDrawable(selectedBackground);
				draftButton.setBackgroundDrawable(unselectedBackground);
				completeButton.setBackgroundDrawable(unselectedBackground);
				 
			}
			else if(status.equalsIgnoreCase("Complete"))
			{
				completeButton.setSelected(true);
				messages.clear();
				
				if(preferences.getString("editButton", null) != null)
				{
					String editButtonStatus = preferences.getString("editButton", null);
					if(editButtonStatus.equalsIgnoreCase("Edit"))
					{
						editButton.setText(getResources().getString(R.string.finish_text));
						loader = new MessageListLoadTask(this,"Yes","Complete",true);
						loader.execute();
					}
					else if(editButtonStatus.equalsIgnoreCase("Finish"))
					{
						loader = new MessageListLoadTask(this,"No","Complete",true);
						loader.execute();
					}
					else
					{
						loader = new MessageListLoadTask(this,"No","Complete",true);
						loader.execute();
					}
				}
				else
				{
					loader = new MessageListLoadTask(this,"No","Complete",true);
					loader.execute();
				}
				
				draftButton.setSelected(false);
				repeatButton.setSelected(false);
				repeatButton.setBackgroundDrawable(unselectedBackground);
				draftButton.setBackgroundDrawable(unselectedBackground);
				completeButton.setBackgroundDrawable(selectedBackground);
			}
		}
		else
		{
			draftButton.setSelected(true);
			messages.clear();
			
			if(preferences.getString("editButton", null) != null)
			{
				String editButtonStatus = preferences.getString("editButton", null);
				if(editButtonStatus.equalsIgnoreCase("Edit"))
				{
					editButton.setText(getResources().getString(R.string.finish_text));  
					loader = new MessageListLoadTask(this,"Yes","Draft",true); 
					loader.execute(); 
				}
				else if(editButtonStatus.equalsIgnoreCase("Finish"))
				{
					loader = new MessageListLoadTask(this,"No","Draft",true);
					loader.execute();
				}
				else
				{
					loader = new MessageListLoadTask(this,"No","Draft",true);
					loader.execute();
				}
			}
			else
			{
				loader = new MessageListLoadTask(this,"No","Draft",true);
				loader.execute();
			}
			
			draftButton.setBackgroundDrawable(selectedBackground);
			repeatButton.setSelected(false);
			completeButton.setSelected(false);
			repeatButton.setBackgroundDrawable(unselectedBackground);
			completeButton.setBackgroundDrawable(unselectedBackground);
		}
		
	}
	
	/**
	 * Starts the analytics session with the app's license key and resumes it; onStop ends it.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsSession.startSession(this, AppConstants.licenseKey);
		AnalyticsSession.resumeSession();
	}
	
	 @Override
		protected void onStop() {
			super.onStop();
			AnalyticsSession.endSession(this);
		}
}
