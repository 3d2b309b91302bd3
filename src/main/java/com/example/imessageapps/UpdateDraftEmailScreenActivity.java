/*
 * Lets the user edit a stored email message and then either send it at once through a mail app
 * chooser or save it into local database tables. The fields are title, To, CC, BCC, subject, body,
 * date, time and repeat interval. onCreate first fills the fields with the current date and time,
 * then overwrites them from intent extras. isFormUnchanged re-reads those same extras to decide
 * whether leaving the screen should prompt to save. Saving and sending both split recipients on
 * ";" and expand each group name into its members' emails through contact_group_details and
 * contact. The repeat picker is offered only after a purchase; a successful purchase result is
 * written to a private file and the screen is restarted.
 */
package com.example.imessageapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.adapter.DatabaseManager;
import com.example.imessageapp.application.PurchasePassportActivity;
import com.example.imessageapp.config.AppConstants;
import com.example.imessageapp.util.AppUtils;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen for editing a saved email message and saving or sending it.
 * */
public class UpdateDraftEmailScreenActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Static, so the value outlives this instance. onCreate sets it from the contactDetail extra,
	 * and if that is null or empty it falls back to the contactDetailName extra.
	 */
	public static String contactDetail = "";
	/**
	 * Filled in onCreate from Calendar; month is kept 0-based as Calendar returns it, and the one
	 * is added only when it is displayed.
	 */
	int day, month, year, hour, minute;
	/**
	 * Id of the message being edited, with single quotes already doubled in onCreate so it can go
	 * straight into SQL text; it stays empty when there is no messgeId extra.
	 */
	String messageId = "", contactDetailName = "";
	/**
	 * Static view references, replaced by each new instance in onCreate.
	 */
	public static EditText toText, ccText, bccText;
	EditText msgText, subjectText, dateText, timeText,
			repeatText, titleText;
	Button saveButton, msgListButton, groupListButton, infoButton,
			historyListButton, mainMenuButton;
	CheckBox sendNowCheckBox;
	TextView headerText;
	Calendar calendar;
	DatabaseManager dbHelper;
	Intent nextIntent;
	ImageView toContactSelect, ccContactSelect, bccContactSelect;
	/**
	 * Name of the private file that saveToFile writes after a successful purchase result.
	 */
	final String fileName = "SAMPLEFILE.txt";

	/**
	 * Writes the string's bytes in the platform default charset to a private app file;
	 * MODE_PRIVATE replaces any earlier content. I/O errors are printed and swallowed, so callers
	 * go on as if the write worked.
	 */
	private void saveToFile(String encryptedString) {
		FileOutputStream fos;
		try {
			fos = openFileOutput(fileName, MODE_PRIVATE);
			fos.write(encryptedString.getBytes());

			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Doubles each single quote so the value can sit inside a '...' SQL literal: O'Neil becomes
	 * O''Neil. A null value is returned as null.
	 */
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	private void logPurchaseFailure() {
		Log.d("Passport_Status", "Passport purchase failed");
	}

	/**
	 * Starts a fresh copy of this screen with no transition animation so it reloads with the new
	 * purchase state; this instance is not finished here.
	 */
	private void restartActivity() {
		Intent intent = new Intent(
				UpdateDraftEmailScreenActivity.this,
				UpdateDraftEmailScreenActivity.class);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

	/* Set Time Function */
	public void setTime(int hour, int min) {
		String mint;
		if (min < 10) {
			mint = "0" + min;
		} else {
			mint = "" + min;
		}

		timeText.setText(hour + ":" + mint);
	}

	/* Set Date Function */
	public void setDate(int year, int month, int day) {

		// Writes the month exactly as passed, with no adjustment, whereas onCreate adds one to
		// Calendar's 0-based month. The save path later parses the middle part as a 1-based month.
		dateText.setText(day + "-" + month + "-" + year);
	}

	/**
	 * Builds one address list for each of To, CC and BCC, removes duplicates, and hands everything
	 * to a mail app chooser. The result comes back to onActivityResult under request code 996.
	 * Each ";"-separated token is a group name, a contact looked up by name, or a raw address.
	 */
	public void sendEmail(Context context, String emailTO, String emailTEXT,
			String emailCC, String emailBCC, String subject) {

		ArrayList<String> toNumberArrayList = new ArrayList<String>();
		ArrayList<String> ccNumberArrayList = new ArrayList<String>();
		ArrayList<String> bccNumberArrayList = new ArrayList<String>();

		// Uses its own DatabaseManager on the given context rather than the field, and closes it
		// before the intent is launched.
		DatabaseManager dbHelper = new DatabaseManager(context);
		dbHelper.open();

		// For example, "Team;Ann" becomes ["Team", "Ann"]. An empty field still yields one empty
		// token, because String.split returns [""] for "".
		String[] toAddress = emailTO.split(";");

		String[] ccAddress = emailCC.split(";");

		String[] bccAddress = emailBCC.split(";");

		for (int i = 0; i < toAddress.length; i++) {
			String gId;
			gId = AppUtils.getGroupIdByName(dbHelper, toAddress[i]);

			// A non-null id means the token matched a group name, so the group's members are
			// expanded instead of treating the token as an address.
			if (gId != null) {
				String gpId = AppUtils.getGroupIdByName(dbHelper,
						toAddress[i]);
				// Each membership row gives a contact id, and each contact row found for that id
				// adds its contact_email to the list.
				Cursor records = dbHelper
						.queryFirst("contact_group_details", "id, contact_id",
								"group_id='" + gpId + "'", "");

				if (records.getCount() > 0) {
					for (int j = 0; j < records.getCount(); j++) {
						if (records.moveToPosition(j)) {
							String contactId = records.getString(records
									.getColumnIndex("contact_id"));
							Cursor emails = dbHelper.queryFirst("contact",
									"id, contact_email",
									"id='" + contactId + "'", "");
							if (emails.getCount() > 0) {
								for (int t = 0; t < emails.getCount(); t++) {
									if (emails.moveToPosition(t)) {
										String newEmail = emails.getString(emails
												.getColumnIndex("contact_email"));
										toNumberArrayList.add(newEmail);
									}
								}
							}
							// Each inner cursor is closed inside the loop, so one cursor per
							// member does not stay open until the method ends.
							emails.close();
						}
					}
				}
				records.close();

			} else {

				// With the "Email" kind this looks up the token as a contact; an empty result
				// means no match, and the raw token is then used as the address.
				String contactID = AppUtils.getContactNumber(UpdateDraftEmailScreenActivity.this,
						toAddress[i], "Email");
				if (!contactID.equalsIgnoreCase("")) {
					toNumberArrayList.add(contactID);
				} else {
					toNumberArrayList.add(toAddress[i]);
				}
			}

		}

		// Same group-or-contact expansion as the To loop, feeding the CC list.
		for (int i = 0; i < ccAddress.length; i++) {
			String gId;
			gId = AppUtils.getGroupIdByName(dbHelper, ccAddress[i]);
			if (gId != null) {
				String gpId = AppUtils.getGroupIdByName(dbHelper,
						ccAddress[i]);
				Cursor records = dbHelper
						.queryFirst("contact_group_details", "id, contact_id",
								"group_id='" + gpId + "'", "");
				if (records.getCount() > 0) {
					for (int j = 0; j < records.getCount(); j++) {
						if (records.moveToPosition(j)) {
							String contactId = records.getString(records
									.getColumnIndex("contact_id"));
							Cursor emails = dbHelper.queryFirst("contact",
									"id, contact_email",
									"id='" + contactId + "'", "");
							if (emails.getCount() > 0) {
								for (int t = 0; t < emails.getCount(); t++) {
									if (emails.moveToPosition(t)) {
										String newEmail = emails.getString(emails
												.getColumnIndex("contact_email"));
										ccNumberArrayList.add(newEmail);
									}
								}
							}

							emails.close();
						}
					}
				}
				records.close();

			} else {

				String contactID = AppUtils.getContactNumber(UpdateDraftEmailScreenActivity.this, ccAddress[i],
						"Email");
				if (!contactID.equalsIgnoreCase("")) {
					ccNumberArrayList.add(contactID);
				} else {
					ccNumberArrayList.add(ccAddress[i]);
				}
			}

		}

		// Same expansion again, feeding the BCC list.
		for (int i = 0; i < bccAddress.length; i++) {
			String gId;
			gId = AppUtils.getGroupIdByName(dbHelper, bccAddress[i]);

			if (gId != null) {
				String gpId = AppUtils.getGroupIdByName(dbHelper,
						bccAddress[i]);
				Cursor records = dbHelper
						.queryFirst("contact_group_details", "id, contact_id",
								"group_id='" + gpId + "'", "");
				if (records.getCount() > 0) {
					for (int j = 0; j < records.getCount(); j++) {
						if (records.moveToPosition(j)) {
							String contactId = records.getString(records
									.getColumnIndex("contact_id"));
							Cursor emails = dbHelper.queryFirst("contact",
									"id, contact_email",
									"id='" + contactId + "'", "");
							if (emails.getCount() > 0) {
								for (int t = 0; t < emails.getCount(); t++) {
									if (emails.moveToPosition(t)) {
										String newEmail = emails.getString(emails
												.getColumnIndex("contact_email"));
										bccNumberArrayList.add(newEmail);
									}
								}
							}

							emails.close();
						}
					}
				}
				records.close();
			} else {

				String contactID = AppUtils.getContactNumber(UpdateDraftEmailScreenActivity.this, bccAddress[i],
						"Email");
				if (!contactID.equalsIgnoreCase("")) {
					bccNumberArrayList.add(contactID);
				} else {
					bccNumberArrayList.add(bccAddress[i]);
				}
			}
		}

		// Removes duplicates, so an address reached both through a group and directly, or through
		// two groups, is listed once.
		ArrayList<String> newToRecipientList = AppUtils
				.removeDuplicates(toNumberArrayList);
		ArrayList<String> newCCRecipientList = AppUtils
				.removeDuplicates(ccNumberArrayList);
		ArrayList<String> newBCCRecipientList = AppUtils
				.removeDuplicates(bccNumberArrayList);

		// EXTRA_EMAIL, EXTRA_CC and EXTRA_BCC take String arrays, so each list is copied into an
		// array of the same size and order.
		String newToRecipients[] = new String[newToRecipientList.size()];

		for (int k = 0; k < newToRecipientList.size(); k++) {
			newToRecipients[k] = newToRecipientList.get(k);
		}

		String newCCRecipients[] = new String[newCCRecipientList.size()];

		for (int l = 0; l < newCCRecipientList.size(); l++) {
			newCCRecipients[l] = newCCRecipientList.get(l);
		}

		String newBCCRecipients[] = new String[newBCCRecipientList.size()];

		for (int m = 0; m < newBCCRecipientList.size(); m++) {
			newBCCRecipients[m] = newBCCRecipientList.get(m);
		}

		dbHelper.close();
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				newToRecipients);
		// Because an empty CC field still yields one empty token, the CC array is attached only
		// when the original field text is not empty; BCC follows the same rule.
		if (!emailCC.equalsIgnoreCase("")) {
			emailIntent.putExtra(android.content.Intent.EXTRA_CC,
					newCCRecipients);
		}
		if (!emailBCC.equalsIgnoreCase("")) {
			emailIntent.putExtra(android.content.Intent.EXTRA_BCC,
					newBCCRecipients);
		}
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailTEXT);

		// Request code 996 is matched in onActivityResult, which returns to the message list
		// whatever result code the mail app gives back.
		startActivityForResult(
				Intent.createChooser(emailIntent, getResources().getString(
						R.string.send_email_text)), 996);

	}

	/* Check if form is unchanged or not */
	public boolean isFormUnchanged() {
		String ccTextValue = "", bccTextValue = "", messageDate = "", messageTime = "", messageTextp = "";
		String titlep = "", contactDetailName2 = "", subjectpText = "", repatMsgStatus = "";

		// CC and BCC are both read only when ccTextVal is present, the same rule onCreate uses to
		// fill them.
		if (this.getIntent().hasExtra("ccTextVal")) {
			ccTextValue = this.getIntent().getStringExtra("ccTextVal");
			bccTextValue = this.getIntent().getStringExtra("bccTextVal");
		}

		if (this.getIntent().hasExtra("messgeId")) {
			messageDate = this.getIntent().getStringExtra("date");
			messageTime = this.getIntent().getStringExtra("time");
			messageTextp = this.getIntent().getStringExtra("msg");
			subjectpText = this.getIntent().getStringExtra("subjectText");
		}

		if (this.getIntent().hasExtra("msgTitle")) {
			titlep = this.getIntent().getStringExtra("msgTitle");

		}

		// A present but null repeatText extra maps to the no-repeat string, as in onCreate, so an
		// untouched field still matches.
		if (this.getIntent().hasExtra("repeatText")) {
			if (this.getIntent().getStringExtra("repeatText") != null) {
				repatMsgStatus = this.getIntent().getStringExtra("repeatText");
			} else {
				repatMsgStatus = getResources().getString(
						R.string.no_repeat_text);
			}
		}

		if (this.getIntent().hasExtra("contactDetailName")) {
			contactDetailName2 = this.getIntent().getStringExtra(
					"contactDetailName");

		}

		if (!titleText.getText().toString().trim()
				.equalsIgnoreCase(titlep.trim())) {
			return false;
		} else if (!toText.getText().toString().trim()
				.equalsIgnoreCase(contactDetailName2.trim())) {
			return false;
		} else if (!msgText.getText().toString().trim()
				.equalsIgnoreCase(messageTextp.trim())) {
			return false;
		} else if (!dateText.getText().toString().trim()
				.equalsIgnoreCase(messageDate.trim())) {
			return false;
		} else if (!timeText.getText().toString().trim()
				.equalsIgnoreCase(messageTime.trim())) {
			return false;
		} else if (!repeatText.getText().toString().trim()
				.equalsIgnoreCase(repatMsgStatus.trim())) {
			return false;
		} else if (!ccText.getText().toString().trim()
				.equalsIgnoreCase(ccTextValue.trim())) {
			return false;
		} else if (!bccText.getText().toString().trim()
				.equalsIgnoreCase(bccTextValue.trim())) {
			return false;
		} else if (!subjectText.getText().toString().trim()
				.equalsIgnoreCase(subjectpText.trim())) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * Request code 2012 marks the purchase flow in onActivityResult.
	 */
	public void startPurchase() {
		Intent it = new Intent(UpdateDraftEmailScreenActivity.this,
				PurchasePassportActivity.class);
		startActivityForResult(it, 2012);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {		
		// Two independent checks run in turn. Request 2012 is the purchase result, and request 996
		// is the send chooser, which falls through every result-code branch to the same return to
		// the message list. Code 2012 reaches only the default case of each switch below.
		super.onActivityResult(requestCode, resultCode, data);
		if (2012 == requestCode) {
			// On success the purchase details are logged and their string form is written to the
			// private file. The screen is then restarted so onCreate and the repeat check see the
			// saved file.
			if (RESULT_OK == resultCode) {
				final com.a.a.a.a.m purchaseInfo = new com.a.a.a.a.m();
				final com.a.a.a.a.m info = com.a.a.a.a.d.a;
				Log.e("PURCHASE_DET", "" + info);
				saveToFile("" + info);
				restartActivity();
			} else {
				// Any result other than RESULT_OK for the purchase only logs a message; the screen
				// stays as it was.
				logPurchaseFailure();
			}
		}
		
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

			case 996:
				// FLAG_ACTIVITY_CLEAR_TOP brings an existing message list to the front and removes
				// the activities stacked above it; finish drops this editor.
				nextIntent = new Intent(UpdateDraftEmailScreenActivity.this,
						MessageListScreenActivity.class);
				nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(nextIntent);
				finish();
				break;

			default:
				break;

			}
		}

		else if (resultCode == Activity.RESULT_CANCELED) {
			switch (requestCode) {

			case 996:
				// Same return path as on success, so cancelling the mail chooser also leaves the
				// editor.
				nextIntent = new Intent(UpdateDraftEmailScreenActivity.this,
						MessageListScreenActivity.class);
				nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(nextIntent);
				finish();
				break;

			default:
				break;

			}
		} else if (resultCode == Activity.RESULT_FIRST_USER) {
			switch (requestCode) {

			case 996:
				// RESULT_FIRST_USER and any other code lead to the same navigation for request
				// 996.
				nextIntent = new Intent(UpdateDraftEmailScreenActivity.this,
						MessageListScreenActivity.class);
				nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(nextIntent);
				finish();
				break;

			default:
				break;

			}
		} else {
			switch (requestCode) {

			case 996:
				nextIntent = new Intent(UpdateDraftEmailScreenActivity.this,
						MessageListScreenActivity.class);
				nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(nextIntent);
				finish();
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onBackPressed() {
		if (isFormUnchanged()) {
			finish();
		} else {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle(getResources().getString(
					R.string.save_sms_email_text));
			dialogBuilder
					.setMessage(
							getResources().getString(
									R.string.sms_email_save_text))
					.setCancelable(false)
					.setPositiveButton(
							getResources().getString(R.string.yes_btn),
							new FinishActivityListener(this))
					.setNegativeButton(
							getResources().getString(R.string.no_btn),
							new CancelPromptListener(this));
			AlertDialog alertDialog = dialogBuilder.create();
			alertDialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_draft_email_screen);
		dbHelper = new DatabaseManager(this);

		// When the sample file exists the ad container is hidden and no ad is requested. Otherwise
		// an ad is loaded only if a network is available; the container is hidden in every branch.
		if (AppUtils.hasSavedSampleFile(this)) {

			LinearLayout adsContaoner = (LinearLayout) findViewById(R.id.adsContaoner);
			adsContaoner.setVisibility(View.GONE);
		} else {
			if (AppUtils.isNetworkAvailable(this)) {

				LinearLayout adsContaoner = (LinearLayout) findViewById(R.id.adsContaoner);
				adsContaoner.setVisibility(View.GONE);

				/*
				 * AdView creation
				 */
				AdView ad = (AdView) findViewById(com.automaticmessage.autoMessage.R.id.adView);
				
				ad.loadAd(new AdRequest());
				ad.setAdListener(new DraftAdListener(UpdateDraftEmailScreenActivity.this));
				
			} else {
				LinearLayout adsContaoner = (LinearLayout) findViewById(R.id.adsContaoner);
				adsContaoner.setVisibility(View.GONE);
			}
		}
		

		// get the current date and time
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);

		saveButton = (Button) findViewById(R.id.saveBtn);
		saveButton.setOnClickListener(this);

		headerText = (TextView) findViewById(R.id.headerText);

		titleText = (EditText) findViewById(R.id.titleText);

		msgText = (EditText) findViewById(R.id.msgText);

		toText = (EditText) findViewById(R.id.totext);

		subjectText = (EditText) findViewById(R.id.subjectText);

		ccText = (EditText) findViewById(R.id.ccText);

		bccText = (EditText) findViewById(R.id.bccText);

		dateText = (EditText) findViewById(R.id.dateText);

		// Tapping the date or time field opens a listener that holds this activity; setDate and
		// setTime are the public methods that write a chosen value back.
		dateText.setOnClickListener(new DraftDateClickListener(this));

		timeText = (EditText) findViewById(R.id.timeText);

		timeText.setOnClickListener(new UpdateDraftEmailSelectTimeClickListener(this));

		repeatText = (EditText) findViewById(R.id.repeatText);
		repeatText.setOnClickListener(this);

		sendNowCheckBox = (CheckBox) findViewById(R.id.sendNowCheckBox);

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

		toContactSelect = (ImageView) findViewById(R.id.toContactSelect);
		toContactSelect.setOnClickListener(this);

		ccContactSelect = (ImageView) findViewById(R.id.ccContactSelect);
		ccContactSelect.setOnClickListener(this);

		bccContactSelect = (ImageView) findViewById(R.id.bccContactSelect);
		bccContactSelect.setOnClickListener(this);

		/* show current date */
		dateText.setText(new StringBuilder()
				// Month is 0 based, just add 1
				.append(day).append("-").append(month + 1).append("-")
				.append(year));
		// Same minute padding as setTime, so 8:07 shows as "8:07" and not "8:7".
		String mint;
		if (minute < 10) {
			mint = "0" + minute;
		} else {
			mint = "" + minute;
		}

		/* show current time */
		timeText.setText(new StringBuilder().append(hour).append(":")
				.append(mint));

		/* show repetition status */
		repeatText.setText(getResources().getString(R.string.no_repeat_text));

		// The default header is later replaced by msgTitle when that extra exists.
		headerText.setText(getResources()
				.getString(R.string.create_new_email));

		// The extra key is spelled messgeId, and the same key is used in isFormUnchanged. The id
		// is quote-escaped once here, and every later SQL string uses it as it is.
		if (this.getIntent().hasExtra("messgeId")) {
			messageId = escapeQuotes(this.getIntent().getStringExtra("messgeId"));
			dateText.setText(this.getIntent().getStringExtra("date"));
			timeText.setText(this.getIntent().getStringExtra("time"));
			// May be null here; the fallback after the contactDetailName extra covers that case.
			contactDetail = this.getIntent().getStringExtra("contactDetail");
			msgText.setText(this.getIntent().getStringExtra("msg"));
			subjectText.setText(this.getIntent().getStringExtra("subjectText"));
		}

		if (this.getIntent().hasExtra("msgTitle")) {
			titleText.setText(this.getIntent().getStringExtra("msgTitle"));
			headerText.setText(this.getIntent().getStringExtra("msgTitle"));
		}

		if (this.getIntent().hasExtra("repeatText")) {
			if (this.getIntent().getStringExtra("repeatText") != null) {
				repeatText.setText(this.getIntent()
						.getStringExtra("repeatText"));
			} else {
				repeatText.setText(getResources().getString(
						R.string.no_repeat_text));
			}
		}

		// BCC is read only under the CC key, matching isFormUnchanged.
		if (this.getIntent().hasExtra("ccTextVal")) {
			ccText.setText(this.getIntent().getStringExtra("ccTextVal"));
			bccText.setText(this.getIntent().getStringExtra("bccTextVal"));
		}

		if (this.getIntent().hasExtra("contactDetailName")) {
			contactDetailName = this.getIntent().getStringExtra(
					"contactDetailName");
			toText.setText(this.getIntent().getStringExtra("contactDetailName"));
			// Keeps contactDetail usable when the extra was absent or blank by using the displayed
			// To text instead.
			if (contactDetail == null || contactDetail.equalsIgnoreCase("")) {
				contactDetail = contactDetailName;
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.repeatText:

			// Without the saved sample file the repeat picker is not shown. A purchase popup
			// appears instead, and the method returns so no repeat dialog opens.
			if (!AppUtils.hasSavedSampleFile(this)) {

				final Dialog passportPopUpDialog = new Dialog(
						this);
				passportPopUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				passportPopUpDialog.setContentView(R.layout.purchase_app_alert);
				Button purchase = (Button) passportPopUpDialog
						.findViewById(R.id.purchaseBtn);
				Button later = (Button) passportPopUpDialog
						.findViewById(R.id.laterBtn);
				purchase.setOnClickListener(new DraftPurchaseListener(this,
						passportPopUpDialog));
				later.setOnClickListener(new DraftCancelListener(
						this, passportPopUpDialog));
				passportPopUpDialog.show();
				return;
			}

			// custom dialog
			final Dialog dialog = new Dialog(
					UpdateDraftEmailScreenActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.repeat_msg_selector_dailog);

			final RadioButton noRepeatRadioBtn = (RadioButton) dialog
					.findViewById(R.id.noRptRdBtn);
			final RadioButton rptMintRadioBtn = (RadioButton) dialog
					.findViewById(R.id.minRdBtn);
			final RadioButton rptHourRadioBtn = (RadioButton) dialog
					.findViewById(R.id.hourRdBtn);
			final RadioButton rptDayRadioBtn = (RadioButton) dialog
					.findViewById(R.id.daysRdBtn);
			final RadioButton rptWeekRadioBtn = (RadioButton) dialog
					.findViewById(R.id.weekRdBtn);
			final RadioButton rptMonthRadioBtn = (RadioButton) dialog
					.findViewById(R.id.monthRdBtn);
			final RadioButton rptYearRadioBtn = (RadioButton) dialog
					.findViewById(R.id.yearRdBtn);

			noRepeatRadioBtn
					.setOnCheckedChangeListener(new DraftNoRepeatListener(
							UpdateDraftEmailScreenActivity.this, rptMintRadioBtn, rptHourRadioBtn,
							rptDayRadioBtn, rptWeekRadioBtn, rptMonthRadioBtn,
							rptYearRadioBtn));
			rptMintRadioBtn
					.setOnCheckedChangeListener(new DraftMinuteRepeatListener(
							UpdateDraftEmailScreenActivity.this, noRepeatRadioBtn, rptHourRadioBtn,
							rptDayRadioBtn, rptWeekRadioBtn, rptMonthRadioBtn,
							rptYearRadioBtn));
			rptHourRadioBtn
					.setOnCheckedChangeListener(new DraftHourRepeatListener(
							UpdateDraftEmailScreenActivity.this, noRepeatRadioBtn, rptMintRadioBtn,
							rptDayRadioBtn, rptWeekRadioBtn, rptMonthRadioBtn,
							rptYearRadioBtn));
			rptDayRadioBtn
					.setOnCheckedChangeListener(new DraftDayRepeatListener(
							UpdateDraftEmailScreenActivity.this, noRepeatRadioBtn, rptMintRadioBtn,
							rptHourRadioBtn, rptWeekRadioBtn, rptMonthRadioBtn,
							rptYearRadioBtn));
			rptWeekRadioBtn
					.setOnCheckedChangeListener(new DraftWeekRepeatListener(
							UpdateDraftEmailScreenActivity.this, noRepeatRadioBtn, rptMintRadioBtn,
							rptHourRadioBtn, rptDayRadioBtn, rptMonthRadioBtn,
							rptYearRadioBtn));
			rptMonthRadioBtn
					.setOnCheckedChangeListener(new DraftMonthRepeatListener(
							UpdateDraftEmailScreenActivity.this, noRepeatRadioBtn, rptMintRadioBtn,
							rptHourRadioBtn, rptDayRadioBtn, rptWeekRadioBtn,
							rptYearRadioBtn));
			rptYearRadioBtn.setOnCheckedChangeListener(
					new RadioExclusiveListener(UpdateDraftEmailScreenActivity.this, noRepeatRadioBtn, rptMintRadioBtn,
							rptHourRadioBtn, rptDayRadioBtn, rptWeekRadioBtn,
							rptMonthRadioBtn));

			final Button okBtn = (Button) dialog
					.findViewById(R.id.confirmBtn);
			final Button cancelBtn = (Button) dialog
					.findViewById(R.id.cancelBtn);

			okBtn.setOnClickListener(new RepeatDialogOkListener(
					UpdateDraftEmailScreenActivity.this, noRepeatRadioBtn, rptMintRadioBtn, rptHourRadioBtn,
					rptDayRadioBtn, rptWeekRadioBtn, rptMonthRadioBtn,
					rptYearRadioBtn, dialog));

			cancelBtn.setOnClickListener(new UpdateDraftEmailDismissDialogListener(UpdateDraftEmailScreenActivity.this,
					dialog));
			dialog.show();
			break;

		case R.id.msgListBtn:
			// Passes the target class name and whether the form is unchanged; the helper chooses
			// between launching and asking to save.
			AppUtils.launchContextActivityOrShowSaveDialog(
					UpdateDraftEmailScreenActivity.this,
					"com.example.imessageapps.MessageListScreenActivity",
					isFormUnchanged());
			break;

		case R.id.historyListBtn:
			AppUtils.launchContextActivityOrShowSaveDialog(
					UpdateDraftEmailScreenActivity.this,
					"com.example.imessageapps.HistoryListScreenActivity",
					isFormUnchanged());
			break;

		case R.id.mainMenuBtn:
			// The navigation bar's current height is passed to the popup menu along with the
			// unchanged state.
			int popHeight = ((LinearLayout) findViewById(R.id.llnav_menu))
					.getHeight();
			AppUtils.showPopupMenuWithOptions(
					UpdateDraftEmailScreenActivity.this, "Yes", popHeight,
					isFormUnchanged());
			break;

		case R.id.groupListBtn:
			AppUtils.launchContextActivityOrShowSaveDialog(
					UpdateDraftEmailScreenActivity.this,
					"com.example.imessageapps.GroupListScreenActivity",
					isFormUnchanged());
			break;

		case R.id.infoBtn:
			AppUtils.launchContextActivityOrShowSaveDialog(
					UpdateDraftEmailScreenActivity.this,
					"com.example.imessageapps.SettingScreenActivity",
					isFormUnchanged());
			break;

		case R.id.saveBtn:

			// Checks run in the order title, To, subject, message, and the first empty one shows a
			// red toast and stops. Only exact empty text fails, so spaces alone pass.
			if (titleText.getText().toString().equals("")) {
				AppUtils.showRedToast(
						UpdateDraftEmailScreenActivity.this,
						getResources()
								.getString(R.string.please_enter_title));
			} else if (toText.getText().toString().equals("")) {
				AppUtils.showRedToast(
						UpdateDraftEmailScreenActivity.this,
						getResources()
								.getString(R.string.please_enter_reciepient));
			} else if (subjectText.getText().toString().equals("")) {
				AppUtils.showRedToast(
						UpdateDraftEmailScreenActivity.this,
						getResources().getString(R.string.please_enter_subject));
			} else if (msgText.getText().toString().equals("")) {
				AppUtils.showRedToast(
						UpdateDraftEmailScreenActivity.this,
						getResources()
								.getString(R.string.please_enter_message));
			} else {
				// Title, body, date, time and To are taken untrimmed, while repeat, CC and BCC are
				// trimmed.
				String title = titleText.getText().toString();
				String msg = msgText.getText().toString();
				String msgDate = dateText.getText().toString();
				String msgTime = timeText.getText().toString();
				String msgTo = toText.getText().toString();

				String repeatstatus = repeatText.getText().toString().trim();
				String msgCC = ccText.getText().toString().trim();
				String msgBCC = bccText.getText().toString().trim();
				String subject = subjectText.getText().toString();

				// Send now writes nothing to the database from this method. It needs a network,
				// then either asks about a mail client or confirms sending through
				// SaveMessageListener, which receives every field value.
				if (sendNowCheckBox.isChecked()) {
					if (!AppUtils
							.isNetworkAvailable(UpdateDraftEmailScreenActivity.this)) {
						AppUtils.showRedToast(
								UpdateDraftEmailScreenActivity.this,
								getResources().getString(
										R.string.network_info));
					} else {
						if (!AppUtils.isHtmlShareAvailable(UpdateDraftEmailScreenActivity.this)) {
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
									this);
							dialogBuilder.setTitle(getResources().getString(
									R.string.send_email_text));
							dialogBuilder
									.setMessage(
											getResources()
													.getString(
															R.string.mail_client_confirmation))
									.setCancelable(false)
									.setPositiveButton(
											getResources().getString(
													R.string.yes_btn),
											new MailClientYesListener(
													UpdateDraftEmailScreenActivity.this))
									.setNegativeButton(
											getResources().getString(
													R.string.no_btn),
											new CancelAlertListener(this));
							AlertDialog alertDialog = dialogBuilder.create();
							alertDialog.show();
						} else {
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
									this);
							dialogBuilder.setTitle(getResources().getString(
									R.string.send_email_text));
							dialogBuilder
									.setMessage(
											getResources()
													.getString(
															R.string.sure_send_email_text))
									.setCancelable(false)
									.setPositiveButton(
											getResources().getString(
													R.string.yes_btn),
											new SaveMessageListener(this,
													repeatstatus, msgDate,
													msgTime, title, msg,
													subject, msgTo, msgCC,
													msgBCC))
									.setNegativeButton(
											getResources().getString(
													R.string.no_btn),
											new UpdateDraftEmailCancelDialogListener(this));
							AlertDialog alertDialog = dialogBuilder.create();
							alertDialog.show();
						}
					}
				} else {
					// Date, time, CC and BCC are escaped once here and reused in every SQL string
					// below; title, body and subject are escaped inline with replaceAll at each
					// insert.
					dbHelper.open();
					msgDate = escapeQuotes(msgDate);
					msgTime = escapeQuotes(msgTime);
					msgCC = escapeQuotes(msgCC);
					msgBCC = escapeQuotes(msgBCC);
					// The no-repeat branch compares the repeat text with the no-repeat string. A
					// future date and time adds a new message_repeat row with the third field '0';
					// otherwise the existing message row is updated by id.
					if (repeatstatus
							.equalsIgnoreCase(getResources().getString(
									R.string.no_repeat_text))) {

						if (AppUtils.isDateTimeAfterNow(msgDate, msgTime)) {
							dbHelper.insertRow(
									"message_repeat",
									"null,'"
											+ title.replaceAll("'", "''")
											+ "','"
											+ msg.replaceAll("'", "''")
											+ "','0',"
											+ "'EMAIL','"
											+ msgDate
											+ "','"
											+ msgTime
											+ "','0','NO','1','"
											+ subject.replaceAll("'", "''")
											+ "'");
						} else {
							dbHelper.updateRows(
									"message",
									"msgTitle='"
											+ title.replaceAll("'", "''")
											+ "',"
											+ " msgText='"
											+ msg.replaceAll("'", "''")
											+ "', reminder_status='0',"
											+ "date='"
											+ msgDate
											+ "',"
											+ "time='"
											+ msgTime
											+ "',"
											+ "subject='"
											+ subject.replaceAll("'", "''")
											+ "',"
											+ "send_now='0',is_one_tme='0'",
									"id='" + messageId + "'");
						}

						// Old history and contact rows for this message are deleted before the
						// recipients are written again, so re-saving does not duplicate them.
						dbHelper.deleteRow("message_history", "msg_id",
								messageId);
						dbHelper.deleteRow("sms_email_contacts", "message_id",
								messageId);
						/* Save SMS EMAIL data. */
						String[] sms_email = msgTo.split(";");

						for (int j = 0; j < sms_email.length; j++) {
							String grId = AppUtils.getGroupIdByName(dbHelper,
									sms_email[j]);

							// A group token is expanded to its members. Each member gets a
							// message_history row with type '3', the group id, the contact id and
							// the email.
							if (grId != null) {

								String gId = AppUtils.getGroupIdByName(dbHelper,
										sms_email[j]);

								Cursor records = dbHelper.queryFirst(
										"contact_group_details",
										"id,contact_id", "group_id='" + gId
												+ "'", "");

								if (records.getCount() > 0) {

									for (int k = 0; k < records.getCount(); k++) {

										if (records.moveToPosition(k)) {
											String cId = records
													.getString(records
															.getColumnIndex("contact_id"));

											Cursor contactDetails = dbHelper
													.queryFirst(
															"contact",
															"contact_email",
															"id='" + cId + "'",
															"");
											if (contactDetails.getCount() > 0) {
												for (int m = 0; m < contactDetails
														.getCount(); m++) {
													if (contactDetails
															.moveToPosition(m)) {
														String email = escapeQuotes(contactDetails
																.getString(contactDetails
																		.getColumnIndex("contact_email")));

														if (AppUtils
																.isDateTimeAfterNow(
																		msgDate,
																		msgTime)) {
															// getLastInsertedId on message_repeat refers to the
															// row inserted above, which exists only in the
															// future-time case where this insert runs.
															dbHelper.insertRow(
																	"message_history_repeat",
																	"null,'"
																			+ AppUtils
																					.getLastInsertedId(
																							dbHelper,
																							"message_repeat")
																			+ "','3','"
																			+ gId
																			+ "','"
																			+ cId
																			+ "','"
																			+ email
																			+ "','"
																			+ msgCC
																			+ "','"
																			+ msgBCC
																			+ "'");
															dbHelper.insertRow(
																	"message_history",
																	"null,'"
																			+ messageId
																			+ "','3','"
																			+ gId
																			+ "','"
																			+ cId
																			+ "','"
																			+ email
																			+ "','"
																			+ msgCC
																			+ "','"
																			+ msgBCC
																			+ "'");

														} else {
															dbHelper.insertRow(
																	"message_history",
																	"null,'"
																			+ messageId
																			+ "','3','"
																			+ gId
																			+ "','"
																			+ cId
																			+ "','"
																			+ email
																			+ "','"
																			+ msgCC
																			+ "','"
																			+ msgBCC
																			+ "'");
														}
													}
												}
											}

											contactDetails.close();
										}
									}
								}
								records.close();

							} else {

								// A non-group token is stored with type '1' and '0' for group and
								// contact id, using the matched contact email if there is one,
								// else the raw token.
								String contactID = escapeQuotes(AppUtils
										.getContactNumber(UpdateDraftEmailScreenActivity.this,
												sms_email[j], "Email"));
								String address = escapeQuotes(sms_email[j]);

								if (AppUtils.isDateTimeAfterNow(msgDate,
										msgTime)) {
									if (!contactID.equalsIgnoreCase("")) {
										dbHelper.insertRow(
												"message_history_repeat",
												"null,'"
														+ AppUtils
																.getLastInsertedId(
																		dbHelper,
																		"message_repeat")
														+ "','1','0','0','"
														+ contactID
														+ "','"
														+ msgCC
														+ "','"
														+ msgBCC
														+ "'");
										dbHelper.insertRow("message_history",
												"null,'" + messageId
														+ "','1','0','0','"
														+ contactID + "','"
														+ msgCC + "','"
														+ msgBCC + "'");
									} else {
										dbHelper.insertRow(
												"message_history_repeat",
												"null,'"
														+ AppUtils
																.getLastInsertedId(
																		dbHelper,
																		"message_repeat")
														+ "','1','0','0','"
														+ address
														+ "','" + msgCC
														+ "','" + msgBCC
														+ "'");
										dbHelper.insertRow("message_history",
												"null,'" + messageId
														+ "','1','0','0','"
														+ address + "','"
														+ msgCC + "','"
														+ msgBCC + "'");
									}
								} else {
									if (!contactID.equalsIgnoreCase("")) {
										dbHelper.insertRow("message_history",
												"null,'" + messageId
														+ "','1','0','0','"
														+ contactID + "','"
														+ msgCC + "','"
														+ msgBCC + "'");
									} else {
										dbHelper.insertRow("message_history",
												"null,'" + messageId
														+ "','1','0','0','"
														+ address + "','"
														+ msgCC + "','"
														+ msgBCC + "'");
									}
								}

							}
						}
						/* Save data SMS_EMAIL_CONTACTS */
						if (AppUtils.isDateTimeAfterNow(msgDate, msgTime)) {
							dbHelper.insertRow(
									"sms_email_contacts",
									"null,'" + messageId + "','"
											+ escapeQuotes(toText.getText().toString())
											+ "','" + msgCC + "','" + msgBCC
											+ "'");

							dbHelper.insertRow(
									"sms_email_contacts_repeat",
									"null,'"
											+ AppUtils.getLastInsertedId(
													dbHelper, "message_repeat")
											+ "','"
											+ escapeQuotes(toText.getText().toString())
											+ "','" + msgCC + "','" + msgBCC
											+ "'");
						} else {
							dbHelper.insertRow(
									"sms_email_contacts",
									"null,'" + messageId + "','"
											+ escapeQuotes(toText.getText().toString())
											+ "','" + msgCC + "','" + msgBCC
											+ "'");
						}

						// The database is closed before leaving. The save toast is shown and the
						// message list is brought back with CLEAR_TOP.
						dbHelper.close();

						AppUtils.showRedToast(
								UpdateDraftEmailScreenActivity.this,
								getResources()
										.getString(R.string.msg_save_text));

						nextIntent = new Intent(
								UpdateDraftEmailScreenActivity.this,
								MessageListScreenActivity.class);
						nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(nextIntent);
						finish();

					} else {

						// The repeat text is read as "<amount> <unit>": time[0] is the amount and
						// time[1] the unit passed to getReminderTypeId. Text without a space has
						// no time[1].
						String[] time = repeatstatus.split(" ");
						String repeatDate = "";
						String repeatTime = "";

						Calendar newTime = Calendar.getInstance();

						// The date is parsed as day-month-year with month minus one for Calendar,
						// and the time as hour:minute. Seconds and milliseconds stay from the
						// current instant.
						String[] dateMain = msgDate.split("-");

						String[] timeMain = msgTime.split(":");

						newTime.set(Calendar.DAY_OF_MONTH,
								Integer.parseInt(dateMain[0]));
						newTime.set(Calendar.MONTH,
								Integer.parseInt(dateMain[1]) - 1);
						newTime.set(Calendar.YEAR,
								Integer.parseInt(dateMain[2]));

						newTime.set(Calendar.HOUR_OF_DAY,
								Integer.parseInt(timeMain[0]));
						newTime.set(Calendar.MINUTE,
								Integer.parseInt(timeMain[1]));

						String message_repeat_id = AppUtils
								.getReminderTypeId(
										UpdateDraftEmailScreenActivity.this,
										dbHelper, time[1]);

						// Id 1 adds the amount in minutes and id 2 in hours. Ids 3 to 6 add the
						// amount times 24, 168, 720 or 8760 hours, and Calendar rolls the date
						// over. For example, 23:30 with id 2 and amount 2 gives 1:30 on the next
						// day. Any other id leaves repeatDate and repeatTime empty.
						if (message_repeat_id.equals("1")) {
							newTime.add(Calendar.MINUTE,
									Integer.parseInt(time[0]));
							repeatDate = newTime.get(Calendar.DAY_OF_MONTH)
									+ "-" + (newTime.get(Calendar.MONTH) + 1)
									+ "-" + (newTime.get(Calendar.YEAR));

							String minn;
							int mnt = newTime.get(Calendar.MINUTE);
							if (mnt < 10) {
								minn = "0" + mnt;
							} else {
								minn = "" + mnt;
							}

							repeatTime = newTime.get(Calendar.HOUR_OF_DAY)
									+ ":" + minn;

						} else if (message_repeat_id.equals("2")) {
							newTime.add(Calendar.HOUR_OF_DAY,
									Integer.parseInt(time[0]));
							repeatDate = newTime.get(Calendar.DAY_OF_MONTH)
									+ "-" + (newTime.get(Calendar.MONTH) + 1)
									+ "-" + (newTime.get(Calendar.YEAR));

							String minn;
							int mnt = newTime.get(Calendar.MINUTE);
							if (mnt < 10) {
								minn = "0" + mnt;
							} else {
								minn = "" + mnt;
							}

							repeatTime = newTime.get(Calendar.HOUR_OF_DAY)
									+ ":" + minn;

						} else if (message_repeat_id.equals("3")) {
							newTime.add(Calendar.HOUR_OF_DAY,
									(Integer.parseInt(time[0]) * 24));
							repeatDate = newTime.get(Calendar.DAY_OF_MONTH)
									+ "-" + (newTime.get(Calendar.MONTH) + 1)
									+ "-" + (newTime.get(Calendar.YEAR));

							String minn;
							int mnt = newTime.get(Calendar.MINUTE);
							if (mnt < 10) {
								minn = "0" + mnt;
							} else {
								minn = "" + mnt;
							}

							repeatTime = newTime.get(Calendar.HOUR_OF_DAY)
									+ ":" + minn;

						} else if (message_repeat_id.equals("4")) {

							newTime.add(Calendar.HOUR_OF_DAY,
									(Integer.parseInt(time[0]) * 24 * 7));
							repeatDate = newTime.get(Calendar.DAY_OF_MONTH)
									+ "-" + (newTime.get(Calendar.MONTH) + 1)
									+ "-" + (newTime.get(Calendar.YEAR));

							String minn;
							int mnt = newTime.get(Calendar.MINUTE);
							if (mnt < 10) {
								minn = "0" + mnt;
							} else {
								minn = "" + mnt;
							}

							repeatTime = newTime.get(Calendar.HOUR_OF_DAY)
									+ ":" + minn;

						} else if (message_repeat_id.equals("5")) {
							newTime.add(Calendar.HOUR_OF_DAY,
									(Integer.parseInt(time[0]) * 24 * 30));
							repeatDate = newTime.get(Calendar.DAY_OF_MONTH)
									+ "-" + (newTime.get(Calendar.MONTH) + 1)
									+ "-" + (newTime.get(Calendar.YEAR));

							String minn;
							int mnt = newTime.get(Calendar.MINUTE);
							if (mnt < 10) {
								minn = "0" + mnt;
							} else {
								minn = "" + mnt;
							}

							repeatTime = newTime.get(Calendar.HOUR_OF_DAY)
									+ ":" + minn;

						} else if (message_repeat_id.equals("6")) {
							newTime.add(Calendar.HOUR_OF_DAY,
									(Integer.parseInt(time[0]) * 24 * 365));
							repeatDate = newTime.get(Calendar.DAY_OF_MONTH)
									+ "-" + (newTime.get(Calendar.MONTH) + 1)
									+ "-" + (newTime.get(Calendar.YEAR));

							String minn;
							int mnt = newTime.get(Calendar.MINUTE);
							if (mnt < 10) {
								minn = "0" + mnt;
							} else {
								minn = "" + mnt;
							}

							repeatTime = newTime.get(Calendar.HOUR_OF_DAY)
									+ ":" + minn;
						}

						// Both branches insert a message_repeat row with the third field '1'. The
						// second-last field is '1' when the start is in the future and '0'
						// otherwise.
						if (AppUtils.isDateTimeAfterNow(msgDate, msgTime)) {
							dbHelper.insertRow(
									"message_repeat",
									"null,'"
											+ title.replaceAll("'", "''")
											+ "','"
											+ msg.replaceAll("'", "''")
											+ "','1',"
											+ "'EMAIL','"
											+ msgDate
											+ "','"
											+ msgTime
											+ "','0','NO','1','" + subject.replaceAll("'", "''")
											+ "'");
						} else {
							dbHelper.insertRow(
									"message_repeat",
									"null,'"
											+ title.replaceAll("'", "''")
											+ "','"
											+ msg.replaceAll("'", "''")
											+ "','1',"
											+ "'EMAIL','"
											+ msgDate
											+ "','"
											+ msgTime
											+ "','0','NO','0','" + subject.replaceAll("'", "''")
											+ "'");
						}

						// The reminder_value row must exist before reminder_repeat is written,
						// because that row links the latest message_repeat id and the latest
						// reminder_value id with the next occurrence's date and time.
						dbHelper.insertRow("reminder_value", "null,'"
								+ message_repeat_id + "','" + escapeQuotes(time[0]) + "'");
						dbHelper.insertRow("reminder_repeat", "null,'"
								+ AppUtils.getLastInsertedId(dbHelper,
										"message_repeat") + "','" + repeatDate
								+ "','" + repeatTime + "','"
								+ message_repeat_id + "','"
								+ AppUtils.getLastInsertedId(dbHelper,
										"reminder_value") + "'");

						/* Save SMS EMAIL data. */
						String[] sms_email = msgTo.split(";");

						// In the repeat branch recipients go only to message_history_repeat,
						// linked to the message_repeat row just inserted. The message's existing
						// message_history rows are not removed here.
						for (int j = 0; j < sms_email.length; j++) {

							String gpId = AppUtils.getGroupIdByName(dbHelper,
									sms_email[j]);

							if (gpId != null) {

								String gId = AppUtils.getGroupIdByName(dbHelper,
										sms_email[j]);

								Cursor records = dbHelper.queryFirst(
										"contact_group_details",
										"id,contact_id", "group_id='" + gId
												+ "'", "");

								if (records.getCount() > 0) {

									for (int k = 0; k < records.getCount(); k++) {

										if (records.moveToPosition(k)) {
											String cId = records
													.getString(records
															.getColumnIndex("contact_id"));

											Cursor contactDetails = dbHelper
													.queryFirst(
															"contact",
															"contact_email",
															"id='" + cId + "'",
															"");
											if (contactDetails.getCount() > 0) {
												for (int m = 0; m < contactDetails
														.getCount(); m++) {
													if (contactDetails
															.moveToPosition(m)) {
														String email = escapeQuotes(contactDetails
																.getString(contactDetails
																		.getColumnIndex("contact_email")));

														dbHelper.insertRow(
																"message_history_repeat",
																"null,'"
																		+ AppUtils
																				.getLastInsertedId(
																						dbHelper,
																						"message_repeat")
																		+ "','3','"
																		+ gId
																		+ "','"
																		+ cId
																		+ "','"
																		+ email
																		+ "','"
																		+ msgCC
																		+ "','"
																		+ msgBCC
																		+ "'");
													}
												}
											}

											contactDetails.close();
										}
									}
								}

								records.close();
							} else {

								// Same contact-or-raw-address choice as in the no-repeat branch,
								// with type '1' and zero group and contact ids.
								String contactID = escapeQuotes(AppUtils
										.getContactNumber(UpdateDraftEmailScreenActivity.this,
												sms_email[j], "Email"));
								String address = escapeQuotes(sms_email[j]);

								if (!contactID.equalsIgnoreCase("")) {
									dbHelper.insertRow("message_history_repeat",
											"null,'"
													+ AppUtils
															.getLastInsertedId(
																	dbHelper,
																	"message_repeat")
													+ "','1','0','0','"
													+ contactID + "','" + msgCC
													+ "','" + msgBCC + "'");
								} else {
									dbHelper.insertRow("message_history_repeat",
											"null,'"
													+ AppUtils
															.getLastInsertedId(
																	dbHelper,
																	"message_repeat")
													+ "','1','0','0','"
													+ address + "','"
													+ msgCC + "','" + msgBCC
													+ "'");
								}
							}
						}

						/* Save data SMS_EMAIL_CONTACTS */

						dbHelper.insertRow(
								"sms_email_contacts_repeat",
								"null,'"
										+ AppUtils.getLastInsertedId(dbHelper,
												"message_repeat") + "','"
										+ escapeQuotes(toText.getText().toString()) + "','"
										+ msgCC + "','" + msgBCC + "'");

						dbHelper.close();

						AppUtils.showRedToast(
								UpdateDraftEmailScreenActivity.this,
								getResources()
										.getString(R.string.msg_save_text));

						nextIntent = new Intent(UpdateDraftEmailScreenActivity.this,
								MessageListScreenActivity.class);
						nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(nextIntent);
						finish();
					}
				}
			}
			break;

		case R.id.toContactSelect:
			// To, CC and BCC each open the same recipient dialog layout with their own contact,
			// group and cancel listeners. Each listener is given the dialog.
			final Dialog dialog1 = new Dialog(
					UpdateDraftEmailScreenActivity.this);
			dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog1.setContentView(R.layout.receptient_selector_dailog);
			Button emailToContactSelectBtn = (Button) dialog1
					.findViewById(R.id.contactListBtn);
			emailToContactSelectBtn
					.setOnClickListener(new SelectContactClickListener(
							UpdateDraftEmailScreenActivity.this, dialog1));
			Button emailToGroupSelectBtn = (Button) dialog1
					.findViewById(R.id.groupBtn);
			emailToGroupSelectBtn
					.setOnClickListener(new EmailToGroupListClickListener(this,
							dialog1));
			Button cancelEmailToBtn = (Button) dialog1
					.findViewById(R.id.cancelBtn);
			cancelEmailToBtn
					.setOnClickListener(new EmailToDialogDismissListener(
							UpdateDraftEmailScreenActivity.this, dialog1));
			dialog1.show();
			break;

		case R.id.ccContactSelect:
			final Dialog dialog2 = new Dialog(
					UpdateDraftEmailScreenActivity.this);
			dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog2.setContentView(R.layout.receptient_selector_dailog);
			final Button emailCCContactSelectBtn = (Button) dialog2
					.findViewById(R.id.contactListBtn);
			emailCCContactSelectBtn
					.setOnClickListener(new EmailCcContactClickListener(
							UpdateDraftEmailScreenActivity.this, dialog2));
			final Button emailCCGroupSelectBtn = (Button) dialog2
					.findViewById(R.id.groupBtn);
			emailCCGroupSelectBtn
					.setOnClickListener(new EmailCcGroupClickListener(this,
							dialog2));
			final Button cancelEmailCCBtn = (Button) dialog2
					.findViewById(R.id.cancelBtn);
			cancelEmailCCBtn
					.setOnClickListener(new EmailCcDialogDismissListener(UpdateDraftEmailScreenActivity.this,
							dialog2));
			dialog2.show();
			break;

		case R.id.bccContactSelect:
			final Dialog dialog3 = new Dialog(
					UpdateDraftEmailScreenActivity.this);
			dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog3.setContentView(R.layout.receptient_selector_dailog);
			final Button emailBCCContactSelectBtn = (Button) dialog3
					.findViewById(R.id.contactListBtn);
			emailBCCContactSelectBtn
					.setOnClickListener(new DraftContactPickerListener(
							UpdateDraftEmailScreenActivity.this, dialog3));
			final Button emailBCCGroupSelectBtn = (Button) dialog3
					.findViewById(R.id.groupBtn);
			emailBCCGroupSelectBtn
					.setOnClickListener(new DraftGroupPickerListener(this,
							dialog3));
			final Button cancelEmailBCCBtn = (Button) dialog3
					.findViewById(R.id.cancelBtn);
			cancelEmailBCCBtn
					.setOnClickListener(new DraftDismissListener(
							UpdateDraftEmailScreenActivity.this, dialog3));
			dialog3.show();
			break;

		default:
			break;
		}
	}

	/**
	 * Click callback that starts the purchase flow, whose result comes back under request code
	 * 2012.
	 */
	public void onPurchaseItemClick(View v) {
		startPurchase();
	}

	public void selectDate(View v) {

		// Shows the date picker fragment, which holds this activity to write the chosen date back.
		DialogFragment newFragment = new UpdateDraftEmailDatePickerFragment(
				UpdateDraftEmailScreenActivity.this);
		newFragment.show(getSupportFragmentManager(), "DatePicker");
	}

	public void selectTime(View v) {

		// Shows the time picker fragment with the "TimePicker" tag.
		DialogFragment newFragment = new UpdateDraftEmailTimePickerFragment(
				UpdateDraftEmailScreenActivity.this);
		newFragment.show(getSupportFragmentManager(), "TimePicker");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts the analytics session with the app license key and resumes it while the screen is
		// visible; onStop ends it.
		com.evvirix.store.AnalyticsSession.startSession(this, AppConstants.licenseKey);

		com.evvirix.store.AnalyticsSession.resumeSession();
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.evvirix.store.AnalyticsSession.endSession(this);
	}

}
