/*
 * Form for creating a contact group with a name and a type chosen by radio button. The create
 * button rejects an empty name. It then loads the groups of the same type and compares their names
 * without regard to case. Only when no name matches does it insert a contact_group row and open
 * DeviceContactListScreenActivity. The SMS choice is stored as the type "Message".
 */
package com.example.imessageapps;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.adapter.DatabaseManager;
import com.example.imessageapp.config.AppConstants;
import com.example.imessageapp.util.AppUtils;
import com.evvirix.store.AnalyticsSession;

public class CreateNewGroupScreenActivity extends Activity implements View.OnClickListener {

    Intent intent;
    EditText groupNameText;
    Button createGroupButton;
    Button cancelButton;
    private RadioGroup groupTypeGroup;
    private RadioButton selectedTypeButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.createGrpBtn:
                // The name is trimmed before the check, so input of only spaces counts as empty.
                if (groupNameText.getText().toString().trim().equals("")) {
                    String message = getResources().getString(R.string.please_enter_group_name);
                    AppUtils.showRedToast(this, message);
                    break;
                }

                // Check if group name already exists
                DatabaseManager db = new DatabaseManager(this);
                db.open();

                // Reads whichever radio button is checked. The stored type and the extra passed on
                // below both come from its label.
                selectedTypeButton = (RadioButton) findViewById(groupTypeGroup.getCheckedRadioButtonId());
                String selectedType = selectedTypeButton.getText().toString().trim();
                // "SMS" in any case maps to "Message", and other labels are kept as shown. For
                // example, the label SMS queries group_type='Message'.
                String dbType = selectedType.equalsIgnoreCase("SMS") ? "Message" : selectedType;

                String query = "group_type='" + dbType + "'";
                // Only groups of the same type are fetched, so one name can exist once as an SMS
                // group and once as an Email group.
                Cursor cursor = db.queryFirst("contact_group", "id,group_name", query, "");

                boolean nameExists = false;
                if (cursor.getCount() > 0) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        if (cursor.moveToPosition(i)) {
                            String existingName = cursor.getString(cursor.getColumnIndex("group_name"));
                            // Names are compared trimmed and without regard to case, so "Friends"
                            // and " friends " count as the same name.
                            if (existingName.equalsIgnoreCase(groupNameText.getText().toString().trim())) {
                                nameExists = true;
                                break;
                            }
                            nameExists = false;
                        }
                    }
                }

                cursor.close();
                if (nameExists) {
                    String errorMsg = getResources().getString(R.string.group_exists_already_text);
                    AppUtils.showRedToast(this, errorMsg);
                } else {
                    // Create new group
                    String typeToSave = selectedTypeButton.getText().toString().trim();
                    typeToSave = typeToSave.equalsIgnoreCase("SMS") ? "Message" : typeToSave;

                    String timestamp = AppUtils.getCurrentTimestamp();
                    // Values go in column order null, name, type, timestamp, with each quote in
                    // the name doubled.
                    db.insertRow("contact_group", "null,'" + groupNameText.getText().toString().trim().replace("'", "''") + "','" + typeToSave + "','" + timestamp + "'");
                    db.close();

                    intent = new Intent(CreateNewGroupScreenActivity.this, DeviceContactListScreenActivity.class);
                    // The raw label is passed, for example "SMS", not the stored value "Message".
                    intent.putExtra("groupType", selectedTypeButton.getText().toString());
                    startActivity(intent);
                    finish();
                }
                // Runs in both branches, so the success path closes the database a second time
                // here.
                db.close();
                break;

            case R.id.cancelBtn:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_create_new_group_screen);

        groupNameText = (EditText) findViewById(R.id.groupNameText);
        createGroupButton = (Button) findViewById(R.id.createGrpBtn);
        createGroupButton.setOnClickListener(this);
        groupTypeGroup = (RadioGroup) findViewById(R.id.buttonTypeGroup);
        cancelButton = (Button) findViewById(R.id.cancelBtn);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The analytics session opens in onStart and closes in onStop.
        AnalyticsSession.startSession(this, AppConstants.licenseKey);
        AnalyticsSession.resumeSession();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsSession.endSession(this);
    }
}
