/*
 * Dialog for renaming a group. When the intent carries "groupId", the field is pre-filled with the
 * current name. Saving is delegated to GroupNameSaveClickListener, which receives the whole
 * activity and so can read groupId, groupNameText and dbHelper. Cancelling goes to
 * CancelClickListener.
 */
package com.example.imessageapps;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.evvirix.store.AnalyticsSession;
import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.adapter.DatabaseManager;
import com.example.imessageapp.config.AppConstants;

public class EditGroupScreenActivity extends Activity{
	EditText groupNameText;
	Button saveButton,cancelButton;
	String groupId,groupName;
	DatabaseManager dbHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_group_screen);
		dbHelper = new DatabaseManager(this);
		groupNameText = (EditText) findViewById(R.id.editGrpText);
		// Only the presence of "groupId" is checked; groupName is then read without its own check
		// and, if missing, sets empty-looking text from null.
		if(getIntent().hasExtra("groupId")){
			groupId = getIntent().getStringExtra("groupId");
		    groupName = getIntent().getStringExtra("groupName");
			groupNameText.setText(groupName);
		}
		saveButton = (Button) findViewById(R.id.editGrpBtn);
		// The listener gets the activity rather than values, so it reads whatever groupId and the
		// edited text hold at click time.
		saveButton.setOnClickListener(new GroupNameSaveClickListener(this));
		cancelButton = (Button) findViewById(R.id.cancelBtn);
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Analytics session is bracketed by onStart and onStop.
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
