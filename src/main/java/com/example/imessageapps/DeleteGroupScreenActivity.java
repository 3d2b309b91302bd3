/*
 * Confirmation dialog for deleting one group. It builds its prompt from delete_text plus the group
 * name, and hands the group id to DeleteGroupClickListener. Cancel goes to
 * CloseDeleteGroupListener, and back finishes the dialog.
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

public class DeleteGroupScreenActivity extends Activity {
	Button deleteButton,cancelButton;
	TextView deleteText;
	@Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_delete_group_screen);
		// groupId goes only to the delete listener and groupName only into the prompt; for a group
		// named Work the text reads "<delete_text> Work?".
		String groupId = getIntent().getStringExtra("id");
		String groupName = getIntent().getStringExtra("groupName");
		deleteText = (TextView)findViewById(R.id.delText);
		String delMsg = getResources().getString(R.string.delete_text);
		deleteText.setText(delMsg+" "+groupName+"?");
		deleteButton = (Button) findViewById(R.id.delGrpBtn);
		deleteButton.setOnClickListener(new DeleteGroupClickListener(this, groupId));
		cancelButton = (Button) findViewById(R.id.cancelBtn);
		cancelButton.setOnClickListener(new CloseDeleteGroupListener(this));
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Analytics session spans onStart to onStop, as on the other screens.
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
