/*
 * Lets the user pick device contacts and adds them to one group in the local database. onCreate
 * sets up the views and the ad area and reads the group id, the group type and a contact list from
 * the launching intent. onResume starts an AddDeviceContactLoader on a fresh contacts list. The
 * select button reads ContactPickerAdapter.checkedContacts, which is static and shared with the
 * adapter. For each selected detail that matches a loaded contact, it writes a contact row plus a
 * contact_group_details row that links the new contact to groupId.
 */
package com.example.imessageapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.adapter.ContactPickerAdapter;
import com.example.imessageapp.adapter.DatabaseManager;
import com.example.imessageapp.config.AppConstants;
import com.example.imessageapp.customview.SideBar;
import com.example.imessageapp.model.Credentials;
import com.example.imessageapp.util.AppUtils;
import com.evvirix.store.AnalyticsSession;
import com.google.ads.AdView;
import com.google.ads.AdRequest;

import java.util.ArrayList;

public class AddDeviceContactListScreenActivity extends Activity
        implements View.OnClickListener {

    ArrayList pendingContacts;
    ArrayList selectedContacts;
    ProgressDialog progressDialog;

    SideBar sideBar;
    EditText searchBox;
    RelativeLayout listContainer;

    ListView contactListView;
    ContactPickerAdapter contactSelection;
    /**
     * Holds Credentials whose getContactDetail is compared with the strings in
     * ContactPickerAdapter.checkedContacts.
     */
    ArrayList<Credentials> contacts;
    Button selectContactButton;
    /**
     * groupId and groupType are set only when the intent carries a groupType extra, and the select
     * button needs both.
     */
    String groupId;
    String groupType;

    Button messageListButton;
    Button historyListButton;
    Button mainMenuButton;
    Button groupListButton;
    Button infoButton;
    LinearLayout contactGroupContainer;
    TextView contactGroupLabel;

    /**
     * Kept so onResume can tell whether a load is still running before starting another.
     */
    AddDeviceContactLoader loadContactsTask;
    DatabaseManager databaseHelper;
    Intent intent;

    // Doubles single quotes so the value can sit inside an SQL string literal
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.infoBtn:
                intent = new Intent(AddDeviceContactListScreenActivity.this, SettingScreenActivity.class);
                startActivity(intent);
                break;

            case R.id.groupListBtn:
                intent = new Intent(AddDeviceContactListScreenActivity.this, GroupListScreenActivity.class);
                startActivity(intent);
                break;

            case R.id.mainMenuBtn:
                // The popup menu gets the current height of the bottom navigation bar, which is
                // measured at click time, after layout.
                int height = ((LinearLayout) findViewById(R.id.llnav_menu)).getHeight();
                AppUtils.showPopupMenu(this, height);
                break;

            case R.id.historyListBtn:
                intent = new Intent(AddDeviceContactListScreenActivity.this, HistoryListScreenActivity.class);
                startActivity(intent);
                break;

            case R.id.msgListBtn:
                intent = new Intent(AddDeviceContactListScreenActivity.this, MessageListScreenActivity.class);
                startActivity(intent);
                break;

            case R.id.selectContactBtn:
                // checkedContacts is a static list on the adapter, so its contents are whatever
                // the adapter last recorded.
                boolean hasSelected = ContactPickerAdapter.checkedContacts.size() > 0;
                if (!hasSelected) {
                    String message = getResources().getString(R.string.select_contact_msg_text);
                    AppUtils.showRedToast(this, message);
                    return;
                }

                // Process and insert selected contacts
                ContactPickerAdapter.checkedContacts = AppUtils.removeDuplicates(ContactPickerAdapter.checkedContacts);
                // One database session wraps every insert below and is closed only after the loops
                // end.
                databaseHelper.open();

                // Each selected contact detail is matched case-insensitively against every loaded
                // contact without stopping at the first hit, so several matching contacts each
                // insert their own row.
                for (int i = 0; i < ContactPickerAdapter.checkedContacts.size(); i++) {
                    String selected = (String) ContactPickerAdapter.checkedContacts.get(i);
                    for (int j = 0; j < contacts.size(); j++) {
                        if (((Credentials) contacts.get(j)).getContactDetail().equalsIgnoreCase(selected)) {
                            String email = "";
                            String contactName = ((Credentials) contacts.get(j)).getName();
                            // groupType decides where the contact detail goes: Email fills email, SMS
                            // fills phone, and any other value stores only the name with both left
                            // empty.
                            if (groupType.trim().equalsIgnoreCase("Email")) {
                                email = ((Credentials) contacts.get(j)).getContactDetail();
                            }
                            String phone = "";
                            if (groupType.trim().equalsIgnoreCase("SMS")) {
                                phone = ((Credentials) contacts.get(j)).getContactDetail();
                            }
                            // Values go in column order null, name, phone, email, with each quote
                            // doubled. For example, the name O'Neil is stored through the literal
                            // 'O''Neil'.
                            databaseHelper.insertRow("contact", "null,'" + contactName.trim().replace("'", "''") + "','" + phone.trim().replace("'", "''") + "','" + email.trim().replace("'", "''") + "'");
                            // Must run right after the contact insert so the id read back is that
                            // row's, and the link row points at it.
                            String lastInsertedId = AppUtils.getLastInsertedId(databaseHelper, "contact");
                            String timestamp = AppUtils.getCurrentTimestamp();
                            // Links the new contact to the group, stamped with the current time.
                            databaseHelper.insertRow("contact_group_details", "null,'" + escapeQuotes(groupId) + "','" + escapeQuotes(lastInsertedId) + "','" + timestamp + "'");
                        }
                    }
                }

                String successMessage = getResources().getString(R.string.contact_added_text);
                AppUtils.showRedToast(this, successMessage);
                databaseHelper.close();
                // The activity closes after the success toast, even if no loaded contact matched a
                // selection.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_contact_list_screen);

        databaseHelper = new DatabaseManager(this);

        // Every branch hides the ad container. An ad is requested, and AdsVisibilityListener
        // attached, only when no saved sample file exists and the network is available.
        boolean hasSampleFile = AppUtils.hasSavedSampleFile(this);
        if (hasSampleFile) {
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.adsContaoner);
            adContainer.setVisibility(View.GONE);
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                LinearLayout adContainer = (LinearLayout) findViewById(R.id.adsContaoner);
                adContainer.setVisibility(View.GONE);
                AdView adView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdsVisibilityListener(this));
            } else {
                LinearLayout adContainer = (LinearLayout) findViewById(R.id.adsContaoner);
                adContainer.setVisibility(View.GONE);
            }
        }

        // The lists are created here; onResume, which always follows onCreate, then gives each
        // load a fresh contacts list.
        contacts = new ArrayList();
        pendingContacts = new ArrayList();
        // Created here but not shown anywhere in this class.
        progressDialog = new ProgressDialog(this);

        contactGroupContainer = (LinearLayout) findViewById(R.id.contactGrpContainer);
        contactGroupLabel = (TextView) findViewById(R.id.contactGrp);
        contactGroupLabel.setTextColor(Color.parseColor("#4285F4"));
        contactListView = (ListView) findViewById(R.id.listview);
        sideBar = (SideBar) findViewById(R.id.sideBar);
        // The side bar is bound to the list view so it can drive that list.
        sideBar.setListView(contactListView);

        messageListButton = (Button) findViewById(R.id.msgListBtn);
        messageListButton.setOnClickListener(this);
        historyListButton = (Button) findViewById(R.id.historyListBtn);
        historyListButton.setOnClickListener(this);
        mainMenuButton = (Button) findViewById(R.id.mainMenuBtn);
        mainMenuButton.setOnClickListener(this);
        groupListButton = (Button) findViewById(R.id.groupListBtn);
        groupListButton.setOnClickListener(this);
        infoButton = (Button) findViewById(R.id.infoBtn);
        infoButton.setOnClickListener(this);

        listContainer = (RelativeLayout) findViewById(R.id.listContainer);
        selectContactButton = (Button) findViewById(R.id.selectContactBtn);
        selectContactButton.setOnClickListener(this);

        // groupId and contacts are read only when groupType is present, so an intent without
        // groupType leaves all three null.
        if (getIntent().hasExtra("groupType")) {
            groupType = getIntent().getStringExtra("groupType");
            groupId = getIntent().getStringExtra("groupId");
            selectedContacts = getIntent().getStringArrayListExtra("contacts");
        }

        searchBox = (EditText) findViewById(R.id.searchContact);
        // The watcher gets this activity, so it can reach the list fields while the user types.
        searchBox.addTextChangedListener(new AddContactSearchWatcher(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Contacts are reloaded on every resume unless a load is still running, and each load
        // starts from a fresh list so the one on screen is never emptied underneath the adapter.
        if (loadContactsTask != null && loadContactsTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        contacts = new ArrayList<Credentials>();
        loadContactsTask = new AddDeviceContactLoader(this);
        loadContactsTask.execute();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The analytics session opens in onStart and closes in onStop, so each visible period is
        // one session.
        AnalyticsSession.startSession(this, AppConstants.licenseKey);
        AnalyticsSession.resumeSession();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsSession.endSession(this);
    }
}
