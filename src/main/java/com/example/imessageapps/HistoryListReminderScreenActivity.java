/*
 * Read-only dialog listing the reminder entries for one value. It takes a serialized list and a
 * formatDate string from the intent, keeps only the entries whose getPhone() equals that string
 * ignoring case, and shows them through ReminderListAdapter. Item taps go to
 * HistoryItemClickListener; the done button closes the dialog through HistoryCloseListener.
 */
package com.example.imessageapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.evvirix.store.AnalyticsSession;
import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.adapter.ReminderListAdapter;
import com.example.imessageapp.config.AppConstants;
import com.example.imessageapp.model.ContactDetails;

import java.util.ArrayList;

public class HistoryListReminderScreenActivity extends Activity {
	ReminderListAdapter reminderAdapter;
	ListView listView;
	ArrayList reminderStatusModels;
	ArrayList<ContactDetails> filteredModels;
	String formatDate;
	Intent intent;
	Button doneButton;
	@Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_history_list_reminder_screen);
		filteredModels = new ArrayList<ContactDetails>();
		// The list arrives as a raw Serializable extra and every element is cast to
		// ContactDetails, so the caller must put only ContactDetails objects under
		// "reminderStatusModels".
		reminderStatusModels = (ArrayList) getIntent().getSerializableExtra("reminderStatusModels");
		formatDate = getIntent().getStringExtra("formatDate");
		for(int i=0;i<reminderStatusModels.size();i++){
			// The filter compares getPhone() with formatDate, ignoring case; an entry whose
			// getPhone() returns the same text in a different case is still kept.
			if(((ContactDetails)reminderStatusModels.get(i)).getPhone().equalsIgnoreCase(formatDate)){
				filteredModels.add((ContactDetails)reminderStatusModels.get(i));
			}
		}
		listView = (ListView) findViewById(R.id.reminderStatusList);
		// The adapter receives only the filtered subset plus formatDate; the full list is not
		// passed on.
		reminderAdapter = new ReminderListAdapter(this, filteredModels, formatDate);
		listView.setAdapter(reminderAdapter);
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
		doneButton = (Button) findViewById(R.id.doneBtn);
		doneButton.setOnClickListener(new HistoryCloseListener(this));
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Analytics session runs from onStart to onStop.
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
