/*
 * Confirmation dialog for removing one contact. It shows the remove_contact_text prompt followed
 * by the contact name and a question mark, and passes the intent's contact id to
 * DeleteContactClickListener; cancel is handled by CloseDeleteContactListener.
 */
package com.example.imessageapps;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evvirix.store.AnalyticsSession;
import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.config.AppConstants;

public class DeleteContactScreenActivity extends Activity{
	Button deleteButton,cancelButton;
	TextView messageText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_delete_contact_screen);
		messageText = (TextView)findViewById(R.id.msgText);
		// Both extras are read as strings; if "contactName" is missing, string concatenation
		// prints it as the word null, giving "<prompt> null?".
		String id = getIntent().getStringExtra("id");
		String contactName = getIntent().getStringExtra("contactName");
		String delMsg = getResources().getString(R.string.remove_contact_text);
		messageText.setText(delMsg+" "+contactName+"?");
		deleteButton = (Button) findViewById(R.id.delBtn);
		deleteButton.setOnClickListener(new DeleteContactClickListener(this, id));
		
		cancelButton = (Button) findViewById(R.id.cancelBtn);
		cancelButton.setOnClickListener(new CloseDeleteContactListener(this));
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Session is opened on every onStart and closed in onStop.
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
