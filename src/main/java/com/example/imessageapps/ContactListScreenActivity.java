/*
 * Shows the contacts of one group and adds a contact picked from the device address book to it.
 * onCreate reads groupId and groupName from the intent and turns the stored group type into SMS or
 * Email. onResume empties the lists and runs a LoadContactsTask for groupId. A result with request
 * code 1 carries a contact URI. Its id is looked up in the phone and email tables of the contacts
 * provider, checked against same-named contacts already in the group, then inserted as a contact
 * row plus a contact_group_details link. The add button passes groupId, groupType and
 * selectedContacts on to AddDeviceContactListScreenActivity.
 */
package com.example.imessageapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.adapter.ContactAdapter;
import com.example.imessageapp.adapter.DatabaseManager;
import com.example.imessageapp.config.AppConstants;
import com.example.imessageapp.customview.SideBar;
import com.example.imessageapp.model.ProfileInfo;
import com.example.imessageapp.util.AppUtils;
import com.evvirix.store.AnalyticsSession;
import com.google.ads.AdView;
import com.google.ads.AdRequest;

import java.util.ArrayList;

public class ContactListScreenActivity extends Activity
        implements View.OnClickListener {

    ListView contactListView;
    ContactAdapter contactAdapter;
    TextView headerText;
    String groupName;
    String groupId;
    DatabaseManager databaseHelper;

    Button editButton;
    Button addContactButton;
    ArrayList<ProfileInfo> groupContacts;

    SideBar sideBar;
    EditText searchBox;
    RelativeLayout listContainer;
    TextView contactGroupLabel;
    LinearLayout contactGroupContainer;

    ProgressDialog progressDialog;
    LoadContactsTask loadContactsTask;
    Intent intent;

    Button messageListButton;
    Button historyListButton;
    Button mainMenuButton;
    Button groupListButton;
    Button infoButton;
    ArrayList selectedContacts;
    /**
     * Holds "SMS" or "Email" after onCreate, the spelling AddDeviceContactListScreenActivity tests
     * for.
     */
    String groupType;

    // Doubles single quotes so the value can sit inside an SQL string literal
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled, and only request code 1 has a case. Other codes are
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String phone = "";
                    String email = "";
                    String parent = "";
                    String contactName = "";
                    Cursor phoneCursor = null;
                    Cursor emailCursor = null;
                    Cursor contactCursor = null;

                    try {
                        // The last path segment of the returned contact URI is used as the
                        // contact_id for both provider queries.
                        parent = data.getData().getLastPathSegment();

                        // Query phone number
                        phoneCursor = getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                "contact_id = ?",
                                new String[]{parent},
                                null
                        );

                        // Only the first phone row is used, and data1 holds the number for phone
                        // rows. A contact with several numbers keeps only the first.
                        if (phoneCursor.moveToNext()) {
                            phone = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                            contactName = phoneCursor.getString(phoneCursor.getColumnIndex("display_name"));
                        }
                        // Closed and set to null at once, so the finally block does not close it a
                        // second time.
                        phoneCursor.close();
                        phoneCursor = null;

                        // Query email
                        emailCursor = getContentResolver().query(
                                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?",
                                new String[]{parent},
                                null
                        );

                        if (emailCursor.getCount() > 0) {
                            int emailIndex = emailCursor.getColumnIndex("data1");
                            int nameIndex = emailCursor.getColumnIndex("display_name");

                            if (emailCursor.moveToFirst()) {
                                email = emailCursor.getString(emailIndex);
                                // The email row's display name is used only when the phone query
                                // gave no name.
                                if (emailCursor.getString(nameIndex) != null && contactName.equals("")) {
                                    contactName = emailCursor.getString(nameIndex);
                                }
                            }
                        }
                        emailCursor.close();
                        emailCursor = null;

                        // Check if contact already exists in group
                        if (contactName.equals("")) {
                            // An empty name falls back to the phone number, then the email, then
                            // "Unknown". For example, a picked contact with no name and number 555
                            // is stored and checked as 555.
                            contactName = !phone.equals("") ? phone : (!email.equals("") ? email : "Unknown");
                        }
                        databaseHelper.open();
                        // Finds every stored contact with exactly this name, which may be in any
                        // group.
                        contactCursor = databaseHelper.queryFirst(
                                "contact",
                                "id",
                                "contact_name='" + escapeQuotes(contactName) + "'",
                                ""
                        );

                        // canAdd stays true when no contact has this name. When some do, it
                        // becomes true only if none of them is already linked to groupId.
                        boolean canAdd = true;
                        if (contactCursor.getCount() > 0) {
                            canAdd = false;
                            for (int i = 0; i < contactCursor.getCount(); i++) {
                                if (contactCursor.moveToPosition(i)) {
                                    String contactId = contactCursor.getString(contactCursor.getColumnIndex("id"));
                                    Cursor groupQuery = databaseHelper.queryFirst(
                                            "contact_group_details",
                                            "id",
                                            "contact_id='" + escapeQuotes(contactId) + "' and group_id='" + escapeQuotes(groupId) + "'",
                                            ""
                                    );
                                    // Each same-named contact is checked for a link row to this
                                    // group. The first one found stops the loop with canAdd false.
                                    canAdd = !(groupQuery.getCount() > 0);
                                    groupQuery.close();
                                    // Any same-named contact already in the group blocks the add
                                    if (!canAdd) {
                                        break;
                                    }
                                }
                            }
                        }

                        if (canAdd) {
                            // An empty name falls back to phone, then email, then the text
                            // Unknown; the duplicate check above already used this fallback.
                            if (contactName.equals("")) {
                                if (!phone.equals("")) {
                                    contactName = phone;
                                } else if (!email.equals("")) {
                                    contactName = email;
                                } else {
                                    contactName = "Unknown";
                                }
                            }

                            databaseHelper.insertRow(
                                    "contact",
                                    "null,'" + escapeQuotes(contactName) + "','" + escapeQuotes(phone) + "','" + escapeQuotes(email) + "'"
                            );

                            // Read right after the contact insert so the group link below points
                            // at the new row.
                            String lastInsertedId = AppUtils.getLastInsertedId(databaseHelper, "contact");
                            String timestamp = AppUtils.getCurrentTimestamp();
                            databaseHelper.insertRow(
                                    "contact_group_details",
                                    "null,'" + escapeQuotes(groupId) + "','" + escapeQuotes(lastInsertedId) + "','" + timestamp + "'"
                            );
                        } else {
                            String errorMsg = getResources().getString(R.string.contact_already_added_to_group);
                            AppUtils.showRedToast(this, errorMsg);
                        }

                        databaseHelper.close();

                    } catch (Exception e) {
                        // Ignored: the picked contact is simply not added
                    } finally {
                        // Cursors still open because an exception stopped the try block early are
                        // closed here. The cursors already closed above were set to null.
                        if (phoneCursor != null) phoneCursor.close();
                        if (emailCursor != null) emailCursor.close();
                        if (contactCursor != null) contactCursor.close();
                    }
                    break;
            }
        }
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
            // Going to the group list also finishes this screen, unlike the other navigation
            // buttons.
            case R.id.groupListBtn:
                intent = new Intent(ContactListScreenActivity.this, GroupListScreenActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.infoBtn:
                intent = new Intent(ContactListScreenActivity.this, SettingScreenActivity.class);
                startActivity(intent);
                break;

            case R.id.mainMenuBtn:
                int navBarHeight = ((LinearLayout) findViewById(R.id.llnav_menu)).getHeight();
                AppUtils.showPopupMenu(this, navBarHeight);
                break;

            case R.id.historyListBtn:
                intent = new Intent(ContactListScreenActivity.this, HistoryListScreenActivity.class);
                startActivity(intent);
                break;

            case R.id.msgListBtn:
                intent = new Intent(ContactListScreenActivity.this, MessageListScreenActivity.class);
                startActivity(intent);
                break;

            // These extra keys match the ones AddDeviceContactListScreenActivity reads in its
            // onCreate.
            case R.id.addContactBtn:
                intent = new Intent(ContactListScreenActivity.this, AddDeviceContactListScreenActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("groupType", groupType);
                intent.putStringArrayListExtra("contacts", selectedContacts);
                startActivity(intent);
                break;

            case R.id.editBtn:
                intent = new Intent(ContactListScreenActivity.this, EditGroupScreenActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("groupName", groupName);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list_screen);

        // Ads
        boolean hasAccount = AppUtils.hasSavedSampleFile(this);
        // Every branch hides the ad container. An ad is loaded, and AdVisibilityListener attached,
        // only when no saved sample file exists and the network is available.
        if (hasAccount) {
            LinearLayout adsContainer = (LinearLayout) findViewById(R.id.adsContaoner);
            adsContainer.setVisibility(View.GONE);
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                LinearLayout adsContainer = (LinearLayout) findViewById(R.id.adsContaoner);
                adsContainer.setVisibility(View.GONE);
                AdView adView = (AdView) findViewById(R.id.adView);
                AdRequest request = new AdRequest();
                adView.loadAd(request);
                adView.setAdListener(new AdVisibilityListener(this));
            } else {
                LinearLayout adsContainer = (LinearLayout) findViewById(R.id.adsContaoner);
                adsContainer.setVisibility(View.GONE);
            }
        }

        // Setup UI
        databaseHelper = new DatabaseManager(this);
        progressDialog = new ProgressDialog(this);
        groupContacts = new ArrayList();
        selectedContacts = new ArrayList();

        headerText = (TextView) findViewById(R.id.headrText);
        editButton = (Button) findViewById(R.id.editBtn);
        editButton.setOnClickListener(this);
        // INVISIBLE rather than GONE, so the button keeps its space in the layout.
        editButton.setVisibility(View.INVISIBLE);

        contactListView = (ListView) findViewById(R.id.listview);
        listContainer = (RelativeLayout) findViewById(R.id.listContainer);
        contactGroupLabel = (TextView) findViewById(R.id.contactGrp);
        contactGroupLabel.setTextColor(Color.parseColor("#4285F4"));
        contactGroupContainer = (LinearLayout) findViewById(R.id.contactGrpContainer);
        addContactButton = (Button) findViewById(R.id.addContactBtn);
        addContactButton.setOnClickListener(this);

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

        // Without a groupId extra the header text is not set, and groupId stays null for the
        // group-type lookup below.
        if (getIntent().hasExtra("groupId")) {
            groupId = getIntent().getStringExtra("groupId");
            groupName = getIntent().getStringExtra("groupName");
            String title = groupName + " " + getResources().getString(R.string.contacts_text);
            headerText.setText(title);
        }

        sideBar = (SideBar) findViewById(R.id.sideBar);
        sideBar.setListView(contactListView);
        searchBox = (EditText) findViewById(R.id.searchContact);
        searchBox.addTextChangedListener(new ContactListSearchWatcher(this));

        // Get group type
        databaseHelper.open();
        groupType = AppUtils.getGroupType(databaseHelper, groupId);
        // A stored type of "Message" in any case becomes "SMS", and every other value becomes
        // "Email". This matches CreateNewGroupScreenActivity, which saves SMS groups as "Message".
        groupType = groupType.equalsIgnoreCase("Message") ? "SMS" : "Email";
        databaseHelper.close();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both lists are emptied before each new LoadContactsTask for groupId. Unlike
        // AddDeviceContactListScreenActivity, a task already running does not stop a new one from
        // starting.
        selectedContacts.clear();
        groupContacts.clear();
        loadContactsTask = new LoadContactsTask(this, groupId);
        loadContactsTask.execute();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The analytics session runs from onStart to onStop.
        AnalyticsSession.startSession(this, AppConstants.licenseKey);
        AnalyticsSession.resumeSession();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsSession.endSession(this);
    }
}
