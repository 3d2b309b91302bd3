/*
 * Home screen of the app. Five bottom-bar buttons share one onClick, which opens the message,
 * history, group or settings screen, or shows the AppUtils popup menu placed by the nav bar's
 * height. onResume redoes the ad decision each time the screen comes back. onStart and onStop open
 * and close an AnalyticsSession around each period the screen is visible.
 */
package com.example.imessageapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evvirix.store.AnalyticsSession;
import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.config.AppConstants;
import com.example.imessageapp.util.AppUtils;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class DashboardScreenActivity extends Activity implements View.OnClickListener{
    Button msgListButton,historyListButton,mainMenuButton,groupListButton,infoButton;
    Intent intent;
	
	
	/**
	 * Back does not finish this activity; it launches the launcher's home screen, so this screen
	 * stays in the task and the app simply moves to the background.
	 */
	@Override
    public void onBackPressed() {

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
        

    }
	
	@Override
	public void onClick(View v) {
		// Every button wired in onCreate uses this one listener, so dispatch is by view id; an id
		// with no case falls to default and does nothing.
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
			// getHeight is read at click time, after layout has run; read before the first layout
			// pass it would be 0.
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
		default:
			break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard_screen);
		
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
		
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Logs the same check the branch below uses, so AppUtils.hasSavedSampleFile runs twice per
        // resume.
        Log.e("PRE_RES",""+AppUtils.hasSavedSampleFile(this));
        // The ad container ends up GONE in all three branches; only when the check is false and a
        // network is available does the AdView also get a request and a DashboardAdsListener.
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
                registerView.setAdListener(new DashboardAdsListener(this));
        		
            }else{
            	LinearLayout adsContainer = (LinearLayout)findViewById(R.id.adsContaoner);
    			adsContainer.setVisibility(View.GONE);
            }
        }
        
	}
	/**
	 * Starting the session with the license key here and ending it in onStop makes each visible
	 * period of this screen one analytics session.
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
        //End Analytics system.
        AnalyticsSession.endSession(this);
    }
}
