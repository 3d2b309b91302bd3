/*
 * Device contact picker that adds the chosen entries to a group. onResume clears the contact list
 * and starts a fresh DeviceContactLoader; the SideBar and a search watcher act on the same
 * ListView. On the select button, the checked keys kept in ContactPickerAdapter's static list are
 * matched against the loaded contacts. Each match is inserted as a contact row and linked to a
 * group through contact_group_details, after which the screen closes. The group type from the
 * intent decides whether the contact detail is stored as email or phone.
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
import com.example.imessageapp.adapter.ContactPickerAdapter;
import com.example.imessageapp.adapter.DatabaseManager;
import com.example.imessageapp.config.AppConstants;
import com.example.imessageapp.customview.SideBar;
import com.example.imessageapp.model.Credentials;
import com.example.imessageapp.util.AppUtils;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;

public class DeviceContactListScreenActivity extends Activity implements View.OnClickListener{
	Button msgListButton,historyListButton,mainMenuButton,groupListButton,infoButton;
    Intent intent;
    ListView listView;
    TextView contactGroupText;
    ProgressDialog progressDialog;
    LinearLayout contactGroupContainer;
    RelativeLayout listContainer;
    ContactPickerAdapter adapter;
    DeviceContactLoader loader; 
    ArrayList<Credentials> contacts;
    Button selectContactButton;
    DatabaseManager dbHelper; 
    String groupType;
    ArrayList selectedContacts;
	EditText searchContactText;
	SideBar sideBar;
	
	@Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.msgListBtn:
		intent = new Intent(this,MessageListScreenActivity.class);
		startActivity(intent);
		break;
		
		case R.id.historyListBtn:
			intent = new Intent(this,HistoryListScreenActivity.class);
			startActivity(intent);
			break;
			
		case R.id.mainMenuBtn:
			LinearLayout navlayout =(LinearLayout) findViewById(R.id.llnav_menu);
			int height = navlayout.getHeight();
			AppUtils.showPopupMenu(this, height);
			break;	
		
		case R.id.groupListBtn:
			intent = new Intent(this,GroupListScreenActivity.class);
			startActivity(intent);
			break;
			
		case R.id.infoBtn:
			intent = new Intent(this,SettingScreenActivity.class);
			startActivity(intent);
			break;
		case R.id.selectContactBtn:
		// The selection lives in ContactPickerAdapter's static checkedContacts list, not in this
		// activity; an empty list only shows a toast and leaves the screen open.
		boolean isContSelected = (ContactPickerAdapter.checkedContacts.size()>0) ?true : false;	
		if(!isContSelected)
			AppUtils.showRedToast(this, getResources().getString(R.string.select_contact_msg));			
		else{
			// The deduplicated list is assigned back to the static field, so the adapter sees the
			// cleaned selection too.
			ContactPickerAdapter.checkedContacts = AppUtils.removeDuplicates(ContactPickerAdapter.checkedContacts);
			// The database is opened once for the whole batch of inserts and closed only after the
			// loops end.
			dbHelper.open();
			for(int i=0;i<ContactPickerAdapter.checkedContacts.size();i++){
				
				String keyData = (String) ContactPickerAdapter.checkedContacts.get(i);
				
				// Each checked key is compared with every loaded contact, so if two loaded
				// contacts share the same detail, both get inserted.
				for(int j=0;j<contacts.size();j++){
					
					if(((Credentials)contacts.get(j)).getContactDetail().equalsIgnoreCase(keyData)){
						String email ="";
						String phone = "";
						String name = ((Credentials)contacts.get(j)).getName();
						// Exactly one of email or phone is filled, by groupType "Email" or "SMS"
						// (case and surrounding spaces ignored); any other type leaves both empty
						// strings and stores only the name.
						if(groupType.trim().equalsIgnoreCase("Email"))
					    email = ((Credentials)contacts.get(j)).getContactDetail();
						
						if(groupType.trim().equalsIgnoreCase("SMS"))
							phone = ((Credentials)contacts.get(j)).getContactDetail();
						
						// Single quotes are doubled so the values stay inside their SQL literals
						dbHelper.insertRow("contact", "null,'"+name.trim().replace("'", "''")+"','"+phone.trim().replace("'", "''")+"','"+email.trim().replace("'", "''")+"'");
						// The link row takes the id getLastInsertedId reports for contact, read
						// right after the insert, together with the id it reports for
						// contact_group.
						String last_id = AppUtils.getLastInsertedId(dbHelper,"contact");
						String last_group_id = AppUtils.getLastInsertedId(dbHelper,"contact_group");
						String currentDate = AppUtils.getCurrentTimestamp();
						dbHelper.insertRow("contact_group_details", "null,'"+last_group_id+"','"+last_id+"','"+currentDate+"'");
						
					}
					
				}
			}
			
			// Success toast and finish run once after all matches are stored, even if no checked
			// key matched a loaded contact.
			AppUtils.showRedToast(this, getResources().getString(R.string.contact_added_text));
			dbHelper.close();
			finish();
			
		}
		break;
		default:
			break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_contact_list_screen);
		dbHelper = new DatabaseManager(this);
		// The ad container is hidden in every branch; only with the check false and a network
		// present is an ad requested, with a DeviceContactAdListener attached.
		if(AppUtils.hasSavedSampleFile(this)){
        	LinearLayout adsContainer = (LinearLayout)findViewById(R.id.adsContaoner);
			adsContainer.setVisibility(View.GONE);
        }else{
        	if(AppUtils.isNetworkAvailable(this)){
        		LinearLayout adsContainer = (LinearLayout)findViewById(R.id.adsContaoner);
    			adsContainer.setVisibility(View.GONE);
            	AdView registerView = (AdView)findViewById(R.id.adView);
    			AdRequest request = new AdRequest();
                registerView.loadAd(request);
                registerView.setAdListener(new DeviceContactAdListener(this));
        		
            }else{
            	LinearLayout adsContainer = (LinearLayout)findViewById(R.id.adsContaoner);
    			adsContainer.setVisibility(View.GONE);
            }
        }
		contacts = new ArrayList();
		selectedContacts = new ArrayList();
		progressDialog  = new ProgressDialog(this);
		contactGroupContainer = (LinearLayout) findViewById(R.id.contactGrpContainer);
		contactGroupText = (TextView) findViewById(R.id.contactGrp);
		contactGroupText.setTextColor(Color.parseColor("#4285F4"));		
		listView = (ListView) findViewById(R.id.listview);
		sideBar=(SideBar)findViewById(R.id.sideBar);
		
		// SideBar is bound to the same ListView the contacts are shown in, so its index jumps act
		// on that list.
		sideBar.setListView(listView);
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
		
		listContainer = (RelativeLayout)findViewById(R.id.listContainer);
		
		
		selectContactButton = (Button) findViewById(R.id.selectContactBtn);
		selectContactButton.setOnClickListener(this);
		
		// groupType stays null when the extra is absent; the select handler calls trim on it.
		if(getIntent().hasExtra("groupType")){
		  groupType = getIntent().getStringExtra("groupType");
		}
		
		searchContactText = (EditText) findViewById(R.id.searchContact);
		
		// The search watcher is given the whole activity, so it can reach the list and adapter
		// fields here.
		searchContactText.addTextChangedListener(new DeviceContactsSearchWatcher(this));
		
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing before the new loader runs means each resume starts from an empty list rather
		// than adding to the last one.
		contacts.clear();
		loader = new DeviceContactLoader(this);
		loader.execute();
		
	}
	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsSession.startSession(this, AppConstants.licenseKey);
		AnalyticsSession.resumeSession();
		
	}
	 @Override
    protected void onStop() {
        super.onStop();
        //End Analytics system.
        AnalyticsSession.endSession(this);
    }

}
