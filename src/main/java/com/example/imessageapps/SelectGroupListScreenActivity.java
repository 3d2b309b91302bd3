/*
 * Shows a list of groups and appends the ones the user checks to a recipient field of the screen
 * that opened it. onCreate binds the views and ad area and reads the intent extras groupType,
 * selectContactType, stringClass and groupText. Each onResume clears the lists, splits groupText
 * on ";" and starts a fresh SelectGroupLoadTask. Pressing the select button reads the static
 * ContactNameAdapter.checkedNames, matches each name against the ContactInfo rows in contacts, and
 * writes a ";"-separated result into a static text field of the caller activity named by
 * callerScreen, then finishes. The state shared between these screens is those static fields.
 */
package com.example.imessageapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirix.store.AnalyticsSession;
import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.adapter.ContactNameAdapter;
import com.example.imessageapp.adapter.DatabaseManager;
import com.example.imessageapp.config.AppConstants;
import com.example.imessageapp.customview.SideBar;
import com.example.imessageapp.model.ContactInfo;
import com.example.imessageapp.util.AppUtils;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;

/**
 * This activity lets the user pick groups and appends them to the recipient field of the screen that opened it
 * 
 */
public class SelectGroupListScreenActivity extends Activity implements View.OnClickListener {
	DatabaseManager dbHelper;
	Intent intent;
	Button messageListButton, historyListButton, mainMenuButton, groupListButton, infoButton, selectGroupButton, createGroupButton;
	LinearLayout contactGroupContainer;
	RelativeLayout listContainer;
	TextView contactGroupLabel;
	ListView listView;
	/**
	 * Holds ContactInfo objects, which onClick casts and matches by group name; it is emptied at
	 * the start of every onResume.
	 */
	ArrayList contacts;
	/**
	 * Filled in onResume with the ";"-separated parts of groupText.
	 */
	ArrayList groupNames;
	ContactNameAdapter groupSelection;
	/**
	 * These start as empty strings, so an absent extra leaves a value that matches none of the
	 * named branches in onClick, and nothing is written for it.
	 */
	String groupType = "", selectContactType = "", callerScreen = "", groupText = "";
	/**
	 * Replaced by a new instance on each onResume, since an AsyncTask instance can be executed
	 * only once.
	 */
	SelectGroupLoadTask groupLoadTask;
	SideBar sideBar;
	EditText searchGroupInput;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_group_list_screen);
		dbHelper = new DatabaseManager(SelectGroupListScreenActivity.this);
		groupNames = new ArrayList();
		// The ad container ends up hidden in all three branches; the branches differ only in
		// whether an ad load is requested.
		if (AppUtils.hasSavedSampleFile(SelectGroupListScreenActivity.this)) {
			LinearLayout adsContaoner = (LinearLayout) findViewById(R.id.adsContaoner);
			adsContaoner.setVisibility(View.GONE);
		} else {
			// The AdView is asked to load only when a network is available and no saved sample
			// file exists.
			if (AppUtils.isNetworkAvailable(SelectGroupListScreenActivity.this)) {
				LinearLayout adsContaoner = (LinearLayout) findViewById(R.id.adsContaoner);
				adsContaoner.setVisibility(View.GONE);
				// loading ads
				AdView adView = (AdView) findViewById(R.id.adView);
				AdRequest adEmailRequest1 = new AdRequest();
				adView.loadAd(adEmailRequest1);
				// The listener receives this activity so that it can act on the ad result.
				adView.setAdListener(new SelectGroupAdListener(SelectGroupListScreenActivity.this));

			} else {
				LinearLayout adsContaoner = (LinearLayout) findViewById(R.id.adsContaoner);
				adsContaoner.setVisibility(View.GONE);
			}
		}
		contacts = new ArrayList();
		progressDialog = new ProgressDialog(this);
		// Initialization
		contactGroupContainer = (LinearLayout) findViewById(R.id.contactGrpContainer);
		contactGroupLabel = (TextView) findViewById(R.id.contactGrp);
		contactGroupLabel.setTextColor(Color.parseColor("#4285F4"));
		listView = (ListView) findViewById(R.id.listview);
		// add sidebar to listview
		sideBar = (SideBar) findViewById(R.id.sideBar);
		// Ties the side bar to the list so the bar can drive that list.
		sideBar.setListView(listView);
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
		selectGroupButton = (Button) findViewById(R.id.selectGrpBtn);
		selectGroupButton.setOnClickListener(this);
		createGroupButton = (Button) findViewById(R.id.createGroupBtn);
		createGroupButton.setOnClickListener(this);
		// selectContactType is read only when a groupType extra is present; otherwise it stays
		// empty and the email branches in onClick write nothing.
		if (getIntent().hasExtra("groupType")) {
			groupType = getIntent().getStringExtra("groupType");
			if (getIntent().hasExtra("selectContactType")) {
				selectContactType = getIntent().getStringExtra("selectContactType");
			}
		}
		// callerScreen decides which other activity's static fields onClick reads and writes.
		if (getIntent().hasExtra("stringClass")) {
			callerScreen = getIntent().getStringExtra("stringClass");
		}
		// groupText holds ";"-separated group names and is split on every onResume.
		if (getIntent().hasExtra("groupText")) {
			groupText = getIntent().getStringExtra("groupText");
		}

		searchGroupInput = (EditText) findViewById(R.id.searchGroup);
		// The watcher is given this activity so search input can reach its list state.
		searchGroupInput.addTextChangedListener(new SelectGroupSearchTextWatcher(SelectGroupListScreenActivity.this));

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * This runs after onCreate and again on every return to this screen. Both lists are cleared
	 * first so repeated resumes do not pile up entries. For example, a groupText of "Family;Work"
	 * gives groupNames [Family, Work]. String.split drops trailing empty parts, so "Family;Work;"
	 * gives the same two entries.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		groupNames.clear();
		contacts.clear();

		String[] message = groupText.split(";");
		for (int i = 0; i < message.length; i++) {
			groupNames.add(message[i]);
		}

		// A new task is built on each resume.
		groupLoadTask = new SelectGroupLoadTask(SelectGroupListScreenActivity.this);
		groupLoadTask.execute();
	}

	// Called to respond to clicks on the buttons
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The height of the navigation layout is passed so the popup menu can be placed
			// relative to it.
			case R.id.mainMenuBtn:
				LinearLayout navigation = (LinearLayout) findViewById(R.id.llnav_menu);
				int navigationHeight = navigation.getHeight();
				AppUtils.showPopupMenu(SelectGroupListScreenActivity.this, navigationHeight);
				break;
			case R.id.infoBtn:
				// The navigation buttons open other screens without finishing this one, so back
				// returns here.
				intent = new Intent(SelectGroupListScreenActivity.this, SettingScreenActivity.class);
				startActivity(intent);
				break;
			case R.id.groupListBtn:

				intent = new Intent(SelectGroupListScreenActivity.this, GroupListScreenActivity.class);
				startActivity(intent);
				break;
			case R.id.historyListBtn:

				intent = new Intent(SelectGroupListScreenActivity.this, HistoryListScreenActivity.class);
				startActivity(intent);
				break;
			case R.id.msgListBtn:

				intent = new Intent(SelectGroupListScreenActivity.this, MessageListScreenActivity.class);
				startActivity(intent);
				break;
			case R.id.createGroupBtn:

				intent = new Intent(SelectGroupListScreenActivity.this, CreateNewGroupScreenActivity.class);
				startActivity(intent);
				break;
			case R.id.selectGrpBtn:

				// The selection lives in a static list on ContactNameAdapter that this activity
				// shares with the adapter. When it is empty, a red toast is shown and the screen
				// stays open.
				boolean isChecked = false;
				if (ContactNameAdapter.checkedNames.size() > 0) {
					isChecked = true;
				}
				if (!isChecked) {
					String selectGroupMsg = getResources().getString(R.string.select_grp_msg_text);
					AppUtils.showRedToast(SelectGroupListScreenActivity.this, selectGroupMsg);
				} else {
					StringBuilder sb1 = new StringBuilder();
					// The result of removeDuplicates replaces the shared static list, so later
					// readers of checkedNames see the deduplicated version.
					ContactNameAdapter.checkedNames = AppUtils.removeDuplicates(ContactNameAdapter.checkedNames);
					for (int i = 0; i < ContactNameAdapter.checkedNames.size(); i++) {
						String selectedGroupName = (String) ContactNameAdapter.checkedNames.get(i);
						// A checked name is matched against getGroupName(), ignoring case, and the
						// stored getGroupName() value is appended with its own ";" separator. Every
						// match ends with ";", so sb1 always ends with a separator when it is not
						// empty.
						for (int j = 0; j < contacts.size(); j++) {
							// Each matching contacts row appends a name, so a group held by two
							// rows is appended twice. For example, two rows with group "Work" give
							// "Work;Work;".
							if (((ContactInfo) contacts.get(j)).getGroupName().equalsIgnoreCase(selectedGroupName)) {
								sb1.append(((ContactInfo) contacts.get(j)).getGroupName()).append(";");

							}
						}

					}
					// groupType decides which caller field receives the names. "Message" writes to
					// recipientText. "Email" writes to the to, cc or bcc field, as selectContactType is
					// "to", "cc" or "bcc".
					if (groupType.equalsIgnoreCase("Message")) {

						// The current text is read from the recipientText field of the caller
						// named by callerScreen. An unrecognised caller leaves textval empty, and
						// none of the setText branches below match it, so nothing is written.
						String textval = "";
						if (callerScreen.equalsIgnoreCase("CreateNewMessageScreenActivity")) {
							textval = CreateNewMessageScreenActivity.recipientText.getText().toString();
						} else if (callerScreen.equalsIgnoreCase("UpdateDraftMessageScreenActivity")) {
							textval = UpdateDraftMessageScreenActivity.recipientText.getText().toString();
						} else if (callerScreen.equalsIgnoreCase("UpdateRepeatMessageScreenActivity")) {
							textval = UpdateRepeatMessageScreenActivity.recipientText.getText().toString();
						} else if (callerScreen.equalsIgnoreCase("UpdateMessageScreenActivity")) {
							textval = UpdateMessageScreenActivity.recipientText.getText().toString();
						}

						// For an empty field, the trailing ";" is cut from sb1 and then added
						// back. For example, "Family;Work;" becomes "Family;Work" and then
						// "Family;Work;", so the field receives sb1 unchanged.
						if (textval.equals("")) {

							if (callerScreen.equalsIgnoreCase("CreateNewMessageScreenActivity")) {
								CreateNewMessageScreenActivity.recipientText.setText(sb1.substring(0, sb1.length() - 1).toString() + ";");
							} else if (callerScreen.equalsIgnoreCase("UpdateDraftMessageScreenActivity")) {
								UpdateDraftMessageScreenActivity.recipientText.setText(sb1.substring(0, sb1.length() - 1).toString() + ";");
							} else if (callerScreen.equalsIgnoreCase("UpdateRepeatMessageScreenActivity")) {
								UpdateRepeatMessageScreenActivity.recipientText.setText(sb1.substring(0, sb1.length() - 1).toString() + ";");
							} else if (callerScreen.equalsIgnoreCase("UpdateMessageScreenActivity")) {
								UpdateMessageScreenActivity.recipientText.setText(sb1.substring(0, sb1.length() - 1).toString() + ";");
							}
						} else {

							// Existing text is kept and given a closing ";" if it lacks one,
							// before the new names are joined on. For example, "Ann" becomes
							// "Ann;Family;Work;", and "Ann;" gives the same result. Names already
							// in the field are not checked, so an existing "Family;" followed by a
							// new "Family" yields "Family;Family;".
							if (!textval.substring(textval.length() - 1).equals(";")) {
								textval = textval + ";";
							}
							textval = textval + sb1.substring(0, sb1.length() - 1).toString();
							if (callerScreen.equalsIgnoreCase("CreateNewMessageScreenActivity")) {

								CreateNewMessageScreenActivity.recipientText.setText(textval.toString() + ";");
							} else if (callerScreen.equalsIgnoreCase("UpdateDraftMessageScreenActivity")) {

								UpdateDraftMessageScreenActivity.recipientText.setText(textval.toString() + ";");
							} else if (callerScreen.equalsIgnoreCase("UpdateRepeatMessageScreenActivity")) {
								UpdateRepeatMessageScreenActivity.recipientText.setText(textval.toString() + ";");
							} else if (callerScreen.equalsIgnoreCase("UpdateMessageScreenActivity")) {
								UpdateMessageScreenActivity.recipientText.setText(textval.toString() + ";");
							}
						}
					} else if (groupType.equalsIgnoreCase("Email")) {
						// The "to" field is updated. The test ignores case, as do the callerScreen
						// tests.
						if (selectContactType.equalsIgnoreCase("to")) {
							String textval = "";
							if (callerScreen.equalsIgnoreCase("CreateNewEmailScreenActivity")) {
								textval = CreateNewEmailScreenActivity.toEditText.getText().toString();
							} else if (callerScreen.equalsIgnoreCase("UpdateDraftEmailScreenActivity")) {
								textval = UpdateDraftEmailScreenActivity.toText.getText().toString();
							} else if (callerScreen.equalsIgnoreCase("UpdateRepeatEmailScreenActivity")) {
								textval = UpdateRepeatEmailScreenActivity.toText.getText().toString();
							} else if (callerScreen.equalsIgnoreCase("UpdateEmailScreenActivity")) {
								textval = UpdateEmailScreenActivity.toText.getText().toString();
							}

							// An empty "to" field receives sb1 as built, ending in ";".
							if (textval.equals("")) {

								if (callerScreen.equalsIgnoreCase("CreateNewEmailScreenActivity")) {
									CreateNewEmailScreenActivity.toEditText.setText(sb1.substring(0, sb1.length() - 1).toString() + ";");
								} else if (callerScreen.equalsIgnoreCase("UpdateDraftEmailScreenActivity")) {
									UpdateDraftEmailScreenActivity.toText.setText(sb1.substring(0, sb1.length() - 1).toString() + ";");
								} else if (callerScreen.equalsIgnoreCase("UpdateRepeatEmailScreenActivity")) {
									UpdateRepeatEmailScreenActivity.toText.setText(sb1.substring(0, sb1.length() - 1).toString() + ";");
								} else if (callerScreen.equalsIgnoreCase("UpdateEmailScreenActivity")) {
									UpdateEmailScreenActivity.toText.setText(sb1.substring(0, sb1.length() - 1).toString() + ";");
								}
							} else {

								// A non-empty "to" field gets a ";" separator if it lacks one,
								// then the new names followed by a final ";".
								if (!textval.substring(textval.length() - 1).equals(";")) {
									textval = textval + ";";
								}
								textval = textval + sb1.substring(0, sb1.length() - 1).toString();
								if (callerScreen.equalsIgnoreCase("CreateNewEmailScreenActivity")) {
									CreateNewEmailScreenActivity.toEditText.setText(textval.toString() + ";");
								} else if (callerScreen.equalsIgnoreCase("UpdateDraftEmailScreenActivity")) {
									UpdateDraftEmailScreenActivity.toText.setText(textval.toString() + ";");
								} else if (callerScreen.equalsIgnoreCase("UpdateRepeatEmailScreenActivity")) {
									UpdateRepeatEmailScreenActivity.toText.setText(textval.toString() + ";");
								} else if (callerScreen.equalsIgnoreCase("UpdateEmailScreenActivity")) {
									UpdateEmailScreenActivity.toText.setText(textval.toString() + ";");
								}

							}
						} else if (selectContactType.equalsIgnoreCase("cc")) {
							String textval = "";
							if (callerScreen.equalsIgnoreCase("CreateNewEmailScreenActivity")) {
								textval = CreateNewEmailScreenActivity.ccEditText.getText().toString();
							} else if (callerScreen.equalsIgnoreCase("UpdateDraftEmailScreenActivity")) {
								textval = UpdateDraftEmailScreenActivity.ccText.getText().toString();
							} else if (callerScreen.equalsIgnoreCase("UpdateRepeatEmailScreenActivity")) {
								textval = UpdateRepeatEmailScreenActivity.ccText.getText().toString();
							} else if (callerScreen.equalsIgnoreCase("UpdateEmailScreenActivity")) {
								textval = UpdateEmailScreenActivity.ccText.getText().toString();
							}

							// An empty cc field receives sb1 as built.
							if (textval.equals("")) {

								if (callerScreen.equalsIgnoreCase("CreateNewEmailScreenActivity")) {
									CreateNewEmailScreenActivity.ccEditText.setText(sb1.substring(0, sb1.length() - 1).toString() + ";");
								} else if (callerScreen.equalsIgnoreCase("UpdateDraftEmailScreenActivity")) {
									UpdateDraftEmailScreenActivity.ccText.setText(sb1.substring(0, sb1.length() - 1).toString() + ";");
								} else if (callerScreen.equalsIgnoreCase("UpdateRepeatEmailScreenActivity")) {
									UpdateRepeatEmailScreenActivity.ccText.setText(sb1.substring(0, sb1.length() - 1).toString() + ";");
								} else if (callerScreen.equalsIgnoreCase("UpdateEmailScreenActivity")) {
									UpdateEmailScreenActivity.ccText.setText(sb1.substring(0, sb1.length() - 1).toString() + ";");
								}

							} else {

								// A non-empty cc field keeps its text, gains a separator if
								// needed, and then gets the new names and a closing ";".
								if (!textval.substring(textval.length() - 1).equals(";")) {
									textval = textval + ";";
								}
								textval = textval + sb1.substring(0, sb1.length() - 1).toString();
								if (callerScreen.equalsIgnoreCase("CreateNewEmailScreenActivity")) {
									CreateNewEmailScreenActivity.ccEditText.setText(textval.toString() + ";");
								} else if (callerScreen.equalsIgnoreCase("UpdateDraftEmailScreenActivity")) {
									UpdateDraftEmailScreenActivity.ccText.setText(textval.toString() + ";");
								} else if (callerScreen.equalsIgnoreCase("UpdateRepeatEmailScreenActivity")) {
									UpdateRepeatEmailScreenActivity.ccText.setText(textval.toString() + ";");
								} else if (callerScreen.equalsIgnoreCase("UpdateEmailScreenActivity")) {
									UpdateEmailScreenActivity.ccText.setText(textval.toString() + ";");
								}

							}
						} else if (selectContactType.equalsIgnoreCase("bcc")) {
							String textval = "";
							if (callerScreen.equalsIgnoreCase("CreateNewEmailScreenActivity")) {
								textval = CreateNewEmailScreenActivity.bccEditText.getText().toString();
							} else if (callerScreen.equalsIgnoreCase("UpdateDraftEmailScreenActivity")) {
								textval = UpdateDraftEmailScreenActivity.bccText.getText().toString();
							} else if (callerScreen.equalsIgnoreCase("UpdateRepeatEmailScreenActivity")) {
								textval = UpdateRepeatEmailScreenActivity.bccText.getText().toString();
							} else if (callerScreen.equalsIgnoreCase("UpdateEmailScreenActivity")) {
								textval = UpdateEmailScreenActivity.bccText.getText().toString();
							}

							// An empty bcc field receives sb1 as built.
							if (textval.equals("")) {

								if (callerScreen.equalsIgnoreCase("CreateNewEmailScreenActivity")) {
									CreateNewEmailScreenActivity.bccEditText.setText(sb1.substring(0, sb1.length() - 1).toString() + ";");
								} else if (callerScreen.equalsIgnoreCase("UpdateDraftEmailScreenActivity")) {
									UpdateDraftEmailScreenActivity.bccText.setText(sb1.substring(0, sb1.length() - 1).toString() + ";");
								} else if (callerScreen.equalsIgnoreCase("UpdateRepeatEmailScreenActivity")) {
									UpdateRepeatEmailScreenActivity.bccText.setText(sb1.substring(0, sb1.length() - 1).toString() + ";");
								} else if (callerScreen.equalsIgnoreCase("UpdateEmailScreenActivity")) {
									UpdateEmailScreenActivity.bccText.setText(sb1.substring(0, sb1.length() - 1).toString() + ";");
								}

							} else {

								// A non-empty bcc field keeps its text, gains a separator if
								// needed, and then gets the new names and a closing ";".
								if (!textval.substring(textval.length() - 1).equals(";")) {
									textval = textval + ";";
								}
								textval = textval + sb1.substring(0, sb1.length() - 1).toString();
								if (callerScreen.equalsIgnoreCase("CreateNewEmailScreenActivity")) {
									CreateNewEmailScreenActivity.bccEditText.setText(textval.toString() + ";");
								} else if (callerScreen.equalsIgnoreCase("UpdateDraftEmailScreenActivity")) {
									UpdateDraftEmailScreenActivity.bccText.setText(textval.toString() + ";");
								} else if (callerScreen.equalsIgnoreCase("UpdateRepeatEmailScreenActivity")) {
									UpdateRepeatEmailScreenActivity.bccText.setText(textval.toString() + ";");
								} else if (callerScreen.equalsIgnoreCase("UpdateEmailScreenActivity")) {
									UpdateEmailScreenActivity.bccText.setText(textval.toString() + ";");
								}

							}
						}
					}
					// This is reached whenever the selection was non-empty, whatever groupType
					// held. Closing the screen returns to the caller, whose field has already been
					// set through the static reference.
					finish();

				}
				break;

		}

	}

	/**
	 * The analytics session is started and resumed each time the screen becomes visible, using the
	 * license key from AppConstants.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsSession.startSession(SelectGroupListScreenActivity.this, AppConstants.licenseKey);
		AnalyticsSession.resumeSession();
	}

	/**
	 * This ends the session begun in onStart, so the two calls stay paired across each visible
	 * period.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsSession.endSession(SelectGroupListScreenActivity.this);
	}

}
