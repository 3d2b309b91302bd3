/*
 * Lets the user tick contacts in a list and writes the chosen ones into a recipient field on the
 * screen that opened it. onCreate sets up the views, click listeners, side bar and search watcher,
 * and reads the message type, target field (to, cc or bcc) and caller name from the intent extras.
 * Each onResume splits the passed contact text again and starts a new ContactLoadTask. When the
 * select button is pressed, onClick turns the static ContactPickerAdapter.checkedContacts list
 * into a ";"-separated string by matching it against the contacts list, writes that string into a
 * static text field of the caller named by callerScreen, and finishes.
 */
package com.example.imessageapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirix.store.AnalyticsSession;
import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.config.AppConstants;
import com.example.imessageapp.customview.SideBar;
import com.example.imessageapp.adapter.ContactPickerAdapter;
import com.example.imessageapp.adapter.DatabaseManager;
import com.example.imessageapp.model.Credentials;
import com.example.imessageapp.util.AppUtils;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;

/**
 * SelectContactListScreenActivity shows the list of all contact names.
 */
public class  SelectContactListScreenActivity extends Activity implements View.OnClickListener{
	
	//views to show On Page. 
	Button mainMenuButton,msgListButton,historyListButton,groupListButton,infoButton,selectContactButton;
	ListView listView;
	RelativeLayout listContainer;
	LinearLayout contactGroupContainer;
	ContactLoadTask loadContactsTask;
	TextView contactGroupText;
	/**
	 * Shared by every navigation branch of onClick; each branch overwrites it before starting the
	 * next screen.
	 */
	Intent intent;
	
	//SideBar class used for listView in this Activity.
	SideBar sideBar;
	
	//Adapter for the contact list.
	ContactPickerAdapter selectedContactsHolder;
	
	//Contact names passed in through the "contactText" extra.
	ArrayList<String> contactNames;
	/**
	 * The list that onClick searches by contact detail when it builds the selected string.
	 */
	ArrayList<Credentials> contacts;
	ArrayList<Object> unusedList;
	
	ProgressDialog progressDialog;
	
	//Database access.
	DatabaseManager databaseHelper;
	
	//It is SMS or Email.
	String msgType;
	
	//Which Activity has called this Activity. 
	String callerScreen = "";
	
	//To which type of contact (to, cc or bcc) the selection is added. 
	String selectContactType = "";
	
    /**
     * Raw ";"-separated text from the "contactText" extra, kept so onResume can split it again
     * each time the screen returns.
     */
    String contactText="";
    
    //EditText used to filter contact name.
	EditText searchContactEdit;

	
    
	//Called when this activity is ready to start.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_contact_list_screen);
		contactNames = new ArrayList<String>();
		// The ad container is hidden in every branch. An ad is only requested when no sample file
		// is saved and a network is available.
		if(AppUtils.hasSavedSampleFile(SelectContactListScreenActivity.this))
		{
			findViewById(R.id.adsContaoner).setVisibility(View.GONE);
		}
		else
		{	
			if(AppUtils.isNetworkAvailable(SelectContactListScreenActivity.this)){
				findViewById(R.id.adsContaoner).setVisibility(View.GONE);
				AdView adView = (AdView)findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest();
				adView.loadAd(adRequest);
				// The listener is attached after loadAd is called, on the same AdView that was
				// found in the layout.
				adView.setAdListener(new SelectContactAdListener(this));
			}
			else
				findViewById(R.id.adsContaoner).setVisibility(View.GONE);
		}
		databaseHelper = new DatabaseManager(this);
		contacts = new ArrayList<Credentials>();
		unusedList = new ArrayList<Object>();
		progressDialog = new ProgressDialog(this);
		contactGroupContainer = (LinearLayout) findViewById(R.id.contactGrpContainer);
		contactGroupText = (TextView) findViewById(R.id.contactGrp); 
		contactGroupText.setTextColor(Color.parseColor("#4285F4"));
		listView = (ListView)findViewById(R.id.listview);
		sideBar = (SideBar)findViewById(R.id.sideBar);
		//SideBar set on listView.
		sideBar.setListView(listView);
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
		listContainer = (RelativeLayout)findViewById(R.id.listContainer);
		selectContactButton = (Button)findViewById(R.id.selectContactBtn);
		selectContactButton.setOnClickListener(this);

		//get data from Intent.
		if(getIntent().hasExtra("msgType")){
			msgType = getIntent().getStringExtra("msgType");
			if(getIntent().hasExtra("selectContactType"))
				selectContactType = getIntent().getStringExtra("selectContactType");
		}
		// onClick compares callerScreen, ignoring case, with the simple names of the calling
		// screens. Any other value, including the default "", matches no branch, so no field is
		// written, but the screen still finishes.
		if(getIntent().hasExtra("stringClass"))
			callerScreen = getIntent().getStringExtra("stringClass");
		if(getIntent().hasExtra("contactText"))
			contactText = getIntent().getStringExtra("contactText");
		// The watcher is given this activity so it can act on the list as the user types.
		searchContactEdit = (EditText)findViewById(R.id.searchContact);

		//To listen changes in EditText and update on listView. 
		searchContactEdit.addTextChangedListener(new SelectContactSearchTextWatcher(SelectContactListScreenActivity.this));
	}

	//Called when Activity starts to interact with the user.     
	@Override
	protected void onResume() {
		super.onResume();
		// Cleared first so that repeated resumes do not pile up duplicate names from the same
		// contactText.
		contactNames.clear();
		
		//Split the passed contacts on ";". 
		String[] splitNum = contactText.split(";");

		// String.split drops trailing empty strings, so "Ann;Bob;" gives two names. An empty
		// contactText gives one empty entry.
		for(int i = 0; i<splitNum.length; i++)
			contactNames.add(splitNum[i]);
		// Emptied before the new task is started. onClick matches against whatever contacts holds
		// at the moment of the click.
		contacts.clear();
		//Load contacts on a background thread. 
		loadContactsTask = new ContactLoadTask(this);
		// A new ContactLoadTask instance is created and run on every resume, not only the first.
		loadContactsTask.execute();

	}

	/**  
	 * It will start activity according selected menu on screen. 
	 * 
	 */
	
	@Override
	public void onClick(View v) {
		// Each navigation branch starts its screen without calling finish, so this screen stays on
		// the back stack. Only the select branch closes it.
		switch(v.getId())
		{
		case R.id.msgListBtn: 
			intent = new Intent(SelectContactListScreenActivity.this, MessageListScreenActivity.class);
			startActivity(intent);
			break;
		case R.id.historyListBtn: 
			intent = new Intent(SelectContactListScreenActivity.this, HistoryListScreenActivity.class);
			startActivity(intent);
			break;
		case R.id.mainMenuBtn: 
			LinearLayout llnavMenu = (LinearLayout)findViewById(R.id.llnav_menu);
			// The popup is sized or placed using the current height of the navigation layout,
			// which has its real height only after layout.
			AppUtils.showPopupMenu(SelectContactListScreenActivity.this,llnavMenu.getHeight());
			break;
		case R.id.groupListBtn: 
			intent = new Intent(SelectContactListScreenActivity.this, GroupListScreenActivity.class);
			startActivity(intent);
			break;    
		case R.id.infoBtn: 
			intent = new Intent(SelectContactListScreenActivity.this, SettingScreenActivity.class);
			startActivity(intent);
			break;
			//according to SMS or Email set text in editText. 
		case R.id.selectContactBtn: 
			// flag only records whether checkedContacts was empty, so that a toast can be shown
			// instead of building a selection.
			boolean flag = true;
			// checkedContacts is a static list on ContactPickerAdapter, shared across instances. With
			// nothing checked, a toast is shown and this screen stays open.
			if(ContactPickerAdapter.checkedContacts.size()>0)
				flag = true;
			else
				flag = false;

			if(!flag)
				AppUtils.showRedToast(SelectContactListScreenActivity.this, getResources().getString(R.string.select_contact_msg));
			else
			{
				String selectedContacts = "";
				StringBuilder stringBuilder = new StringBuilder();
				String eliminatedDuplicate = "";
				// The deduplicated list is assigned back to the static field, so the shared list
				// itself changes for every holder. This branch does not clear it.
				ContactPickerAdapter.checkedContacts = AppUtils.removeDuplicates(ContactPickerAdapter.checkedContacts);

				// Builds selectedContacts with a trailing ";" after each match. For example,
				// checked ["555-1", "555-2"] matching contacts named "Ann" and "Cy" gives
				// "Ann;Cy;".
				for(int i = 0; i<ContactPickerAdapter.checkedContacts.size(); i++)
				{
					String selectContactNum = "";
					eliminatedDuplicate = (String)ContactPickerAdapter.checkedContacts.get(i);
					for(int j =0; j<contacts.size(); j++)
					{

						// Every loaded contact whose contact detail equals the checked name, ignoring
						// case, is appended, so two contacts sharing a name both add their value.
						// Only loaded entries that match a checked name contribute anything.
						if(((Credentials)contacts.get(j)).getContactDetail().equalsIgnoreCase(eliminatedDuplicate))
						{
							// The display name is used by default. The name that matches is the
							// one held by the contact whose detail equals the checked entry.
							selectContactNum = ((Credentials)contacts.get(j)).getName();

							// A contact whose name equals the unknownText resource, ignoring case,
							// contributes its contact detail instead. For example, an unknown
							// contact with detail "555-9" adds "555-9;".
							if(selectContactNum.equalsIgnoreCase(getResources().getString(R.string.unknownText)))
								selectContactNum = ((Credentials)contacts.get(j)).getContactDetail();
							stringBuilder.append(selectContactNum+";");
							// Refreshed after each append, so after the loops it holds the whole
							// builder text.
							selectedContacts  = stringBuilder.toString();
						}

					}
				}
				// msgType chooses between the recipientText fields of the SMS screens and the to,
				// cc or bcc fields of the email screens. Both comparisons ignore case.
				if(msgType.equalsIgnoreCase("SMS"))
				{ 
					String sendToContacts = "";
					// The current text is read from a static EditText on the calling activity, so
					// that activity's field must already be set when this button is pressed.
					if(callerScreen.equalsIgnoreCase("CreateNewMessageScreenActivity"))
						sendToContacts = CreateNewMessageScreenActivity.recipientText.getText().toString();
					else if(callerScreen.equalsIgnoreCase("UpdateDraftMessageScreenActivity"))
						sendToContacts = UpdateDraftMessageScreenActivity.recipientText.getText().toString();
					else if(callerScreen.equalsIgnoreCase("UpdateRepeatMessageScreenActivity"))
						sendToContacts = UpdateRepeatMessageScreenActivity.recipientText.getText().toString();
					else if(callerScreen.equalsIgnoreCase("UpdateMessageScreenActivity"))
						sendToContacts = UpdateMessageScreenActivity.recipientText.getText().toString();
					
					// With an empty field, the final ";" is cut off and then added back, so
					// "Ann;Cy;" is written unchanged.
					if(sendToContacts.equals(""))
					{
						if(callerScreen.equalsIgnoreCase("CreateNewMessageScreenActivity"))
							CreateNewMessageScreenActivity.recipientText.setText(selectedContacts.substring(0, selectedContacts.length()-1).toString()+";");
						else if(callerScreen.equalsIgnoreCase("UpdateDraftMessageScreenActivity"))
							UpdateDraftMessageScreenActivity.recipientText.setText(selectedContacts.substring(0, selectedContacts.length()-1).toString()+";");
						else if(callerScreen.equalsIgnoreCase("UpdateRepeatMessageScreenActivity"))
							UpdateRepeatMessageScreenActivity.recipientText.setText(selectedContacts.substring(0, selectedContacts.length()-1).toString()+";");
						else if(callerScreen.equalsIgnoreCase("UpdateMessageScreenActivity"))
							UpdateMessageScreenActivity.recipientText.setText(selectedContacts.substring(0, selectedContacts.length()-1).toString()+";");
					
					}
					else
					{
						// Makes sure the existing text ends with ";" before the new names are
						// appended. For example, "Bob" becomes "Bob;", while "Bob;" is kept as it
						// is.
						String lastChar = sendToContacts.substring(sendToContacts.length()-1);
						String usersContacts;
						if(lastChar.equals(";"))
							usersContacts = sendToContacts;
						else
							usersContacts = sendToContacts.toString()+";";
						
						// With "Bob;" and the selection "Ann;Cy;", this gives "Bob;Ann;Cy". The
						// setText calls below add the closing ";" to make "Bob;Ann;Cy;".
						usersContacts = usersContacts.toString()+selectedContacts.substring(0, selectedContacts.length()-1).toString();
						if(callerScreen.equalsIgnoreCase("CreateNewMessageScreenActivity"))
							CreateNewMessageScreenActivity.recipientText.setText(usersContacts.toString()+";");
						else if(callerScreen.equalsIgnoreCase("UpdateDraftMessageScreenActivity"))
							UpdateDraftMessageScreenActivity.recipientText.setText(usersContacts.toString()+";");
						else if(callerScreen.equalsIgnoreCase("UpdateRepeatMessageScreenActivity"))
							UpdateRepeatMessageScreenActivity.recipientText.setText(usersContacts.toString()+";");
						else if(callerScreen.equalsIgnoreCase("UpdateMessageScreenActivity"))
							UpdateMessageScreenActivity.recipientText.setText(usersContacts.toString()+";");
					}
				}
				else if(msgType.equalsIgnoreCase("Email"))
				{
					String sendToContacts = "";
					// selectContactType picks the field. The create-email screen exposes
					// toEditText, ccEditText and bccEditText, while the update screens expose
					// toText, ccText and bccText.
					if(selectContactType.equalsIgnoreCase("to")){ 
						if(callerScreen.equalsIgnoreCase("CreateNewEmailScreenActivity"))
							sendToContacts = CreateNewEmailScreenActivity.toEditText.getText().toString();
						else if(callerScreen.equalsIgnoreCase("UpdateDraftEmailScreenActivity"))
							sendToContacts = UpdateDraftEmailScreenActivity.toText.getText().toString();
						else if(callerScreen.equalsIgnoreCase("UpdateRepeatEmailScreenActivity"))
							sendToContacts = UpdateRepeatEmailScreenActivity.toText.getText().toString();
						else if(callerScreen.equalsIgnoreCase("UpdateEmailScreenActivity"))
							sendToContacts = UpdateEmailScreenActivity.toText.getText().toString();
						
						// The same empty-field rule as the SMS branch: the selection is written as
						// it is, still ending with ";".
						if(sendToContacts.equals(""))
						{
							if(callerScreen.equalsIgnoreCase("CreateNewEmailScreenActivity"))
								CreateNewEmailScreenActivity.toEditText.setText(selectedContacts.substring(0, selectedContacts.length()-1).toString()+";");
							else if(callerScreen.equalsIgnoreCase("UpdateDraftEmailScreenActivity"))
								UpdateDraftEmailScreenActivity.toText.setText(selectedContacts.substring(0, selectedContacts.length()-1).toString()+";");
							else if(callerScreen.equalsIgnoreCase("UpdateRepeatEmailScreenActivity"))
								UpdateRepeatEmailScreenActivity.toText.setText(selectedContacts.substring(0, selectedContacts.length()-1).toString()+";");
							else if(callerScreen.equalsIgnoreCase("UpdateEmailScreenActivity"))
								UpdateEmailScreenActivity.toText.setText(selectedContacts.substring(0, selectedContacts.length()-1).toString()+";");
						
						}
						else
						{
							// Existing "to" text is given a closing ";" if it lacks one, so that
							// names from both sources stay separated.
							String lastChar = sendToContacts.substring(sendToContacts.length()-1);
							String usersContacts;
							if(lastChar.equals(";"))
								usersContacts = sendToContacts;
							else
								usersContacts = sendToContacts.toString()+";";
							usersContacts = usersContacts.toString()+selectedContacts.substring(0, selectedContacts.length()-1).toString();
							if(callerScreen.equalsIgnoreCase("CreateNewEmailScreenActivity"))
								CreateNewEmailScreenActivity.toEditText.setText(usersContacts.toString()+";");
							else if(callerScreen.equalsIgnoreCase("UpdateDraftEmailScreenActivity"))
								UpdateDraftEmailScreenActivity.toText.setText(usersContacts.toString()+";");
							else if(callerScreen.equalsIgnoreCase("UpdateRepeatEmailScreenActivity"))
								UpdateRepeatEmailScreenActivity.toText.setText(usersContacts.toString()+";");
							else if(callerScreen.equalsIgnoreCase("UpdateEmailScreenActivity"))
								UpdateEmailScreenActivity.toText.setText(usersContacts.toString()+";");
						
						}
					}
					else if(selectContactType.equalsIgnoreCase("cc"))
					{
						// The cc branch follows the same read, check and append steps as "to", but
						// uses the cc fields of each caller.
						if(callerScreen.equalsIgnoreCase("CreateNewEmailScreenActivity"))
							sendToContacts = CreateNewEmailScreenActivity.ccEditText.getText().toString();
						else if(callerScreen.equalsIgnoreCase("UpdateDraftEmailScreenActivity"))
							sendToContacts = UpdateDraftEmailScreenActivity.ccText.getText().toString();
						else if(callerScreen.equalsIgnoreCase("UpdateRepeatEmailScreenActivity"))
							sendToContacts = UpdateRepeatEmailScreenActivity.ccText.getText().toString();
						else if(callerScreen.equalsIgnoreCase("UpdateEmailScreenActivity"))
							sendToContacts = UpdateEmailScreenActivity.ccText.getText().toString();
						
						if(sendToContacts.equals(""))
						{
							if(callerScreen.equalsIgnoreCase("CreateNewEmailScreenActivity"))
								CreateNewEmailScreenActivity.ccEditText.setText(selectedContacts.substring(0, selectedContacts.length()-1).toString()+";");
							else if(callerScreen.equalsIgnoreCase("UpdateDraftEmailScreenActivity"))
								UpdateDraftEmailScreenActivity.ccText.setText(selectedContacts.substring(0, selectedContacts.length()-1).toString()+";");
							else if(callerScreen.equalsIgnoreCase("UpdateRepeatEmailScreenActivity"))
								UpdateRepeatEmailScreenActivity.ccText.setText(selectedContacts.substring(0, selectedContacts.length()-1).toString()+";");
							else if(callerScreen.equalsIgnoreCase("UpdateEmailScreenActivity"))
								UpdateEmailScreenActivity.ccText.setText(selectedContacts.substring(0, selectedContacts.length()-1).toString()+";");
						
						}
						else
						{

							String lastChar = sendToContacts.substring(sendToContacts.length()-1);
							String usersContacts;
							if(lastChar.equals(";"))
								usersContacts = sendToContacts;
							else
								usersContacts = sendToContacts.toString()+";";
							usersContacts = usersContacts.toString()+selectedContacts.substring(0, selectedContacts.length()-1).toString();
							if(callerScreen.equalsIgnoreCase("CreateNewEmailScreenActivity"))
								CreateNewEmailScreenActivity.ccEditText.setText(usersContacts.toString()+";");
							else if(callerScreen.equalsIgnoreCase("UpdateDraftEmailScreenActivity"))
								UpdateDraftEmailScreenActivity.ccText.setText(usersContacts.toString()+";");
							else if(callerScreen.equalsIgnoreCase("UpdateRepeatEmailScreenActivity"))
								UpdateRepeatEmailScreenActivity.ccText.setText(usersContacts.toString()+";");
							else if(callerScreen.equalsIgnoreCase("UpdateEmailScreenActivity"))
								UpdateEmailScreenActivity.ccText.setText(usersContacts.toString()+";");
						
						}
					}
					else if(selectContactType.equalsIgnoreCase("bcc"))
					{
						// The bcc branch repeats the same steps against the bcc fields. A
						// selectContactType that is not to, cc or bcc writes nothing.
						if(callerScreen.equalsIgnoreCase("CreateNewEmailScreenActivity"))
							sendToContacts = CreateNewEmailScreenActivity.bccEditText.getText().toString();
						else if(callerScreen.equalsIgnoreCase("UpdateDraftEmailScreenActivity"))
							sendToContacts = UpdateDraftEmailScreenActivity.bccText.getText().toString();
						else if(callerScreen.equalsIgnoreCase("UpdateRepeatEmailScreenActivity"))
							sendToContacts = UpdateRepeatEmailScreenActivity.bccText.getText().toString();
						else if(callerScreen.equalsIgnoreCase("UpdateEmailScreenActivity"))
							sendToContacts = UpdateEmailScreenActivity.bccText.getText().toString();
						
						if(sendToContacts.equals(""))
						{
							if(callerScreen.equalsIgnoreCase("CreateNewEmailScreenActivity"))
								CreateNewEmailScreenActivity.bccEditText.setText(selectedContacts.substring(0, selectedContacts.length()-1).toString()+";");
							else if(callerScreen.equalsIgnoreCase("UpdateDraftEmailScreenActivity"))
								UpdateDraftEmailScreenActivity.bccText.setText(selectedContacts.substring(0, selectedContacts.length()-1).toString()+";");
							else if(callerScreen.equalsIgnoreCase("UpdateRepeatEmailScreenActivity"))
								UpdateRepeatEmailScreenActivity.bccText.setText(selectedContacts.substring(0, selectedContacts.length()-1).toString()+";");
							else if(callerScreen.equalsIgnoreCase("UpdateEmailScreenActivity"))
								UpdateEmailScreenActivity.bccText.setText(selectedContacts.substring(0, selectedContacts.length()-1).toString()+";");
						
						}
						else
						{
							String lastChar = sendToContacts.substring(sendToContacts.length()-1);
							String usersContacts;
							if(lastChar.equals(";"))
								usersContacts = sendToContacts;
							else
								usersContacts = sendToContacts.toString()+";";
							// The existing bcc text, which now ends with ";", is joined with the
							// selection minus its final ";". setText then puts one ";" back at the
							// end.
							usersContacts = usersContacts.toString()+selectedContacts.substring(0, selectedContacts.length()-1).toString();
							if(callerScreen.equalsIgnoreCase("CreateNewEmailScreenActivity"))
								CreateNewEmailScreenActivity.bccEditText.setText(usersContacts.toString()+";");
							else if(callerScreen.equalsIgnoreCase("UpdateDraftEmailScreenActivity"))
								UpdateDraftEmailScreenActivity.bccText.setText(usersContacts.toString()+";");
							else if(callerScreen.equalsIgnoreCase("UpdateRepeatEmailScreenActivity"))
								UpdateRepeatEmailScreenActivity.bccText.setText(usersContacts.toString()+";");
							else if(callerScreen.equalsIgnoreCase("UpdateEmailScreenActivity"))
								UpdateEmailScreenActivity.bccText.setText(usersContacts.toString()+";");
							
						}
					}
				}
				// Reached whenever something was checked, even when no branch matched msgType,
				// selectContactType or callerScreen, so the screen closes after each attempt that
				// has a selection.
				finish();
			}
			break;
		}
	}

	//Called when we press on back button.    
		@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes an Activity by default, so the explicit finish that
		// follows makes no further change to which screen is shown next.
		super.onBackPressed();
		finish();
		return;
	}
		@Override
		protected void onStart() {
			super.onStart();
			// The session is started with the app's license key and then resumed. The matching
			// endSession call is made in onStop.
			AnalyticsSession.startSession(this, AppConstants.licenseKey);
			AnalyticsSession.resumeSession();
		}

		@Override
		protected void onStop() {
			super.onStop();
			// Ends the session opened in onStart, so each visible period of this screen forms one
			// session.
			AnalyticsSession.endSession(this);
		}
}
