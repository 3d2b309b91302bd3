/*
 * Confirmation dialog for deleting one message. It reads the message id and type from the intent
 * and passes both to DeleteMessageClickListener, which acts on the delete button. Cancel goes to
 * CloseDeleteMessageListener.
 */
package com.example.imessageapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.evvirix.store.AnalyticsSession;
import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.config.AppConstants;

public class DeleteMessageScreenActivity extends Activity {
	Button deleteButton,cancelButton;
	ProgressDialog progressDialog;
	DeleteMessageTask deleteTask;
	@Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_delete_message_screen);
		progressDialog = new ProgressDialog(this);
		// Neither extra is used by this activity itself; both travel unchanged to the delete
		// listener, so the caller must supply them under "id" and "messageType".
		String id = getIntent().getStringExtra("id");
		String messageType = getIntent().getStringExtra("messageType");
		// The button is found by R.id.delGrpBtn, the same id the group deletion screen uses for
		// its delete button.
		deleteButton = (Button) findViewById(R.id.delGrpBtn);
		deleteButton.setOnClickListener(new DeleteMessageClickListener(this, id,messageType));
	
		cancelButton = (Button) findViewById(R.id.cancelBtn);
		cancelButton.setOnClickListener(new CloseDeleteMessageListener(this));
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
