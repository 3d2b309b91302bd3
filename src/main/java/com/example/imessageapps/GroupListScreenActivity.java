/*
 * Group list screen with bottom navigation, search, a SideBar index and an edit mode. onResume and
 * the edit toggle reload the list through LoadGroupsTask, passing "Yes" or "No" for edit mode.
 * Creating a group goes straight to CreateNewGroupScreenActivity when AppUtils.hasSavedSampleFile
 * is true or no group exists yet. Otherwise a dialog offers purchase or later. A purchase runs
 * PurchasePassportActivity under request code 2012; on success onActivityResult writes a private
 * file and relaunches this screen. Ads follow the same saved-file and network check as the other
 * screens.
 */
package com.example.imessageapps;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirix.store.AnalyticsSession;
import com.automaticmessage.autoMessage.R;
import com.a.a.a.a.d;
import com.a.a.a.a.m;
import com.example.imessageapp.adapter.DatabaseManager;
import com.example.imessageapp.adapter.GroupAdapter;
import com.example.imessageapp.application.PurchasePassportActivity;
import com.example.imessageapp.config.AppConstants;
import com.example.imessageapp.customview.SideBar;
import com.example.imessageapp.model.ContactInfo;
import com.example.imessageapp.util.AppUtils;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GroupListScreenActivity extends Activity implements View.OnClickListener{
	Button msgListButton,historyListButton,mainMenuButton,groupListButton,infoButton,createGroupButton;
    Intent intent;
    ListView listView;
    TextView contactGroupText;
    ProgressDialog progressDialog;
    LinearLayout contactGroupContainer;
    RelativeLayout listContainer;
    GroupAdapter groupAdapter;
    LoadGroupsTask loadGroupsTask; 
    ArrayList<ContactInfo> groups;
    Button editButton;
    DatabaseManager dbHelper;
    SideBar sideBar;
    EditText searchGroupText;
    
    /**
     * Name of the private app file that writeFile overwrites after a successful purchase.
     */
    final String sampleFileName = "SAMPLEFILE.txt";
    int counter = 0;
    
    /**
     * MODE_PRIVATE replaces any earlier contents each time; IO errors are only printed, so the
     * caller cannot tell whether the write happened.
     */
    private void writeFile(String data) {
    	
    	try {
			FileOutputStream fos= openFileOutput(sampleFileName, Context.MODE_PRIVATE);
			fos.write(data.getBytes());
			fos.close(); 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
    /**
     * A new instance of this screen is started with transitions off, so the switch is not
     * animated; the current instance is not finished here.
     */
    private void reloadScreen(){

    	Log.d("Passport_Status", "Passport purchased");
    	
       
        startActivity(new Intent(GroupListScreenActivity.this, GroupListScreenActivity.class));
        overridePendingTransition(0, 0);
    }
    private void showPurchaseFailed(){
        Log.d("Passport_Status", "Passport purchase failed");
        
        
    }
   
    /**
     * The request code 2012 must match the check in onActivityResult, or the result is ignored.
     */
    public void startPurchase(){
        startActivityForResult(new Intent(this, PurchasePassportActivity.class), 2012);
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
	    super.onActivityResult(requestCode, resultCode, data);
	    
	    // Results for other request codes are passed only to super.
	    if(2012 == requestCode)
	    {
	        if(RESULT_OK == resultCode)
	        {
	            m purchaseInfo = new m();
	            // The text form of d.a is what gets stored; concatenating with "" turns it into a
	            // String, including the text null if the field is null.
	            String  purchasedJsonData = ""+d.a;
	            writeFile(purchasedJsonData);
	            reloadScreen();
	        }
	        else
	        {
	            showPurchaseFailed();
	        }
	    }
	}
	
	@Override
    public void onBackPressed() {

        super.onBackPressed();
        
        // After the default back handling, CLEAR_TOP brings an existing dashboard to the top of
        // the task and removes the screens above it.
        intent = new Intent(this,DashboardScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
    }
	@Override
	public void onClick(View v) {
		// groupListBtn is registered in onCreate but has no case here, so tapping it on this
		// screen falls to default and does nothing.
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
			
		case R.id.infoBtn:
			intent = new Intent(this,SettingScreenActivity.class);
			startActivity(intent);
			break;
		case R.id.createGroupBtn:
			
			// When the check is true, groups can be created with no limit; the database is not
			// queried.
			if(AppUtils.hasSavedSampleFile(this)){
	    		intent = new Intent(this,CreateNewGroupScreenActivity.class);
				startActivity(intent);
	   		   
	    	  }else{
	    		  dbHelper.open();
	  			Cursor cursor = dbHelper.queryFirst("contact_group", "id, group_name, group_type", "", "group_name");
	  			// Only whether contact_group has any row matters; for example, one existing group
	  			// gives a count of 1, so empty is false and the purchase dialog appears.
	  			boolean empty = (cursor.getCount() <= 0)? true : false;
	  			cursor.close();
	  			dbHelper.close();
	  			if(!empty){
	  				final Dialog dialog = new Dialog(GroupListScreenActivity.this);
	  			 	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	  			    dialog.setContentView(R.layout.create_more_group_alert);
	  			    Button purchaseButton = (Button) dialog.findViewById(R.id.purchaseBtn);
	  			    purchaseButton.setOnClickListener(new PurchaseClickListener(this,dialog));
	  			   
	  			    Button laterButton = (Button) dialog.findViewById(R.id.laterBtn);
	  			    laterButton.setOnClickListener(new GroupListDialogDismissListener(this,dialog));
	  			  
	  			    dialog.show();
	  				
	  				
	  			}else{
	  				// With no groups yet, the first group can be created without the purchase
	  				// dialog.
	  				intent = new Intent(this,CreateNewGroupScreenActivity.class);
				startActivity(intent);
	  			}
	    	  }
			
			break;
			case R.id.editBtn:
			String btnText = editButton.getText().toString();
			// Mode is read from the button's current label: the edit label switches to finish and
			// reloads with "Yes"; any other label switches back and reloads with "No".
			if(btnText.equals(getResources().getString(R.string.edit_text))){
				editButton.setText(getResources().getString(R.string.finish_text));
				// groups is cleared before each new task so the reload does not append to the old
				// list.
				groups.clear();
				loadGroupsTask = new LoadGroupsTask(this,"Yes");
				loadGroupsTask.execute();
			}else{
				editButton.setText(getResources().getString(R.string.edit_text));
				groups.clear();
				loadGroupsTask = new LoadGroupsTask(this,"No");
				loadGroupsTask.execute();
			}
			break;
			default:
			break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_list_screen);
		dbHelper = new DatabaseManager(this);
	    // The ad container is hidden in every branch; only with the check false and a network
	    // present is an ad requested, with a GroupListAdListener attached.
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
                registerView.setAdListener(new GroupListAdListener(this));
        		
            }else{
            	LinearLayout adsContainer = (LinearLayout)findViewById(R.id.adsContaoner);
    			adsContainer.setVisibility(View.GONE);
            }
        }
		
		groups = new ArrayList();
		progressDialog  = new ProgressDialog(this);
		contactGroupContainer = (LinearLayout) findViewById(R.id.contactGrpContainer);
		contactGroupText = (TextView) findViewById(R.id.contactGrp);
		contactGroupText.setTextColor(Color.parseColor("#4285F4"));
		listView = (ListView) findViewById(R.id.listview);
		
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
		
		createGroupButton = (Button) findViewById(R.id.createGroupBtn);
		createGroupButton.setOnClickListener(this);
		 
		listContainer = (RelativeLayout) findViewById(R.id.listContainer);
		
		editButton = (Button) findViewById(R.id.editBtn);
		editButton.setOnClickListener(this);
		
		
		
		listView.setOnItemClickListener(new GroupItemClickListener(this));
		sideBar=(SideBar)findViewById(R.id.sideBar);
		
		sideBar.setListView(listView);
		
		searchGroupText = (EditText) findViewById(R.id.searchGrpName);
		
		searchGroupText.addTextChangedListener(new GroupSearchWatcher(this));
		 
	}
	@Override
	protected void onResume() {
		 super.onResume();
		 // Each resume marks the groups button as the active tab and resets edit mode to its label
		 // and to "No", so the screen never comes back in edit mode.
		 Drawable drawable = getResources().getDrawable(R.drawable.ic_groupicon_hover);
	     groupListButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
	     groupListButton.setBackgroundResource(R.drawable.menu_blue_button);
	     editButton.setText(getResources().getString(R.string.edit_text));
	     groups.clear();
		 loadGroupsTask = new LoadGroupsTask(this,"No");
		 loadGroupsTask.execute();
	}

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsSession.startSession(this, AppConstants.licenseKey);
		AnalyticsSession.resumeSession();
		
	}

	public void onPurchaseItemClick(View view)
    {
    	// Delegates to startPurchase, so the result is handled by the 2012 branch of
    	// onActivityResult.
    	startPurchase();
    }
	
	 @Override
    protected void onStop() {
        super.onStop();
        //End Analytics system.
        AnalyticsSession.endSession(this);
    }
}
