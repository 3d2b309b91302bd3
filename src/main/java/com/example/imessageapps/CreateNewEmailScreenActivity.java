/*
 * Lets the user compose an email, then either send it at once through a mail app chooser or save
 * it to the local database as a scheduled message that may repeat. onCreate binds the form, fills
 * the date and time with the current moment, and applies any intent extras. onClick checks the
 * Save input, then takes one of two paths. The send-now path goes through a confirmation listener.
 * The schedule path writes linked rows whose ids are chained through AppUtils.getLastInsertedId,
 * so the inserts must run in order. sendEmail expands group names into member addresses, and
 * onActivityResult handles the returns from the purchase screen and the email chooser.
 */
package com.example.imessageapps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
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

import com.a.a.a.a.d;
import com.a.a.a.a.m;
import com.evvirix.store.AnalyticsSession;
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
 * Handles clicks from most of the form's controls itself. Date and time fields, dialogs and
 * pickers use separate listener classes that each receive this activity.
 */
public class CreateNewEmailScreenActivity extends FragmentActivity implements View.OnClickListener
{
	/**
	 * Request codes that tell onActivityResult which child activity returned: 2012 for the
	 * purchase screen and 996 for the email chooser.
	 */
	private static final int REQUEST_CODE_PURCHASE=2012,REQUEST_CODE_SEND_EMAIL=996;
	/**
	 * Private app file that writeFile overwrites after a successful purchase result.
	 */
	final String sampleFileName="SAMPLEFILE.txt";
	
	/**
	 * Static, so these three recipient fields can be reached without an instance reference. Each
	 * holds a semicolon-separated list of addresses, contact names or group names, which sendEmail
	 * and the save path split on ';'.
	 */
	public static EditText toEditText,ccEditText,bccEditText;
	/**
	 * Date text is stored as day-month-year and time text as hour:minute, and the repeat branch of
	 * the save path parses these strings back.
	 */
	EditText msgEditText,subjectEditText,dateEditText;
	EditText timeEditText,repeatEditText;
	Button saveButton,groupListButton,mainMenuButton,messageListButton,historyListButton,infoButton;
	CheckBox sendNowCheckBox;
	TextView headerText;
	EditText titleEditText;
	ImageView toContactSelect,ccContactSelect,bccContactSelect;
	Calendar calendar;
	/**
	 * Captured once in onCreate from Calendar.getInstance(). Only used to prefill the date and
	 * time fields, and currentMonth is zero-based as Calendar returns it.
	 */
	int currentYear,currentMonth,currentDay,currentHour,currentMinute;
	/**
	 * Constructed in onCreate but opened only inside the schedule path of onClick, which closes it
	 * again before leaving the screen.
	 */
	DatabaseManager dbManager;
	/**
	 * Reused by every navigation to MessageListScreenActivity. Each one creates a fresh Intent
	 * before starting it.
	 */
	Intent nextIntent;
	/**
	 * Writes the string's bytes to the private sample file. MODE_PRIVATE replaces any earlier
	 * content rather than appending, and exceptions are only printed, so the caller cannot tell
	 * whether the write succeeded.
	 */
	private void writeFile(String sampleFileData)
	{
		try
		{
			FileOutputStream fosfile = openFileOutput(sampleFileName,Context.MODE_PRIVATE);
			// getBytes() with no argument encodes using the platform default charset.
			fosfile.write(sampleFileData.getBytes());
			fosfile.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}	
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Only writes a debug log entry and shows nothing to the user.
	 */
	private void showPurchaseFailed()
	{
		Log.d("Passport_Status","Passport purchase failed");
	}
	
	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal, for example
	 * O'Neil becomes O''Neil. A null value is returned as null unchanged.
	 */
	private static String escapeQuotes(String value)
	{
		return value==null ? null : value.replaceAll("'", "''");
	}
	
	
	/**
	 * Starts a new instance of this screen with no transition animation. This instance is not
	 * finished, so it stays beneath the new one in the back stack.
	 */
	private void reloadScreen()
	{
		Intent dashBoardScreen = new Intent(this,CreateNewEmailScreenActivity.class);
		startActivity(dashBoardScreen);
		overridePendingTransition(0, 0);
	}
	
	/**
	 * Pads only the minute to two digits, so setTime(9, 5) gives "9:05" and setTime(14, 30) gives
	 * "14:30". The save path splits this text on ':' and parses both parts as integers.
	 */
	public void setTime(int hour, int minute)
	{
		String strMin = (minute < 10) ? "0" + minute : "" +minute;		    
		timeEditText.setText(new StringBuilder().append(hour).append(":").append(strMin).toString());
	}
	/**
	 * Writes day-month-year with no zero padding, using the month exactly as passed, so setDate(y,
	 * 3, 7) shows "7-3-y". The repeat branch of the save path subtracts one from the middle
	 * number, so callers must pass a 1-based month.
	 */
	public void setDate(int year, int month, int day)
	{
		dateEditText.setText(new StringBuilder().append(day).append("-").append(month).append("-").append(year).toString());
	}

	/**
	 * Resolves the To, CC and BCC strings into address arrays and opens a chooser for an
	 * ACTION_SEND intent with REQUEST_CODE_SEND_EMAIL. The context argument only opens the
	 * DatabaseManager; the contact lookups use this activity.
	 */
	public void sendEmail(Context context, String addressTo, String content,String ccAddress,String bccAddress,String sub)
	{
		ArrayList<String> toEmailList=new ArrayList<String>();
		ArrayList<String> ccEmailList=new ArrayList<String>();
		ArrayList<String> bccEmailList=new ArrayList<String>();
		DatabaseManager dbManger=new DatabaseManager(context);
		dbManger.open();
		// Splitting an empty string on ';' yields one empty entry, and entries are not trimmed, so
		// "a@x; b@y" gives "a@x" and " b@y". An empty CC or BCC field therefore still puts one
		// resolved entry into its list.
		String[] individualEmail = addressTo.split(";");
		
		String[] ccIndividualEmail = ccAddress.split(";");
		
		String[] bccIndividualEmail = bccAddress.split(";");
		
		// Handles each To entry in one of two ways: a group name expands to its members' stored
		// emails, and anything else becomes one address.
		for(int i=0;i<individualEmail.length;i++)
		{
			
			// A non-null group id means the entry names an email group. The lookup is repeated on
			// the next line to fetch the id itself.
			if(AppUtils.getEmailGroupId(dbManger,individualEmail[i],"")!=null)
			{
				String groupId=AppUtils.getEmailGroupId(dbManger,individualEmail[i],"");
				// Group membership rows give contact ids. Each id is then looked up in the contact
				// table, and every email found for it is added.
				Cursor contactGroupDetailsCursor=dbManger.queryFirst("contact_group_details", "id, contact_id", "group_id="+"'"+groupId+"'", "");
				if(contactGroupDetailsCursor.getCount()>0)
				{
					for(int j=0;j<contactGroupDetailsCursor.getCount();j++)
					{
						if(contactGroupDetailsCursor.moveToPosition(j))
						{
							String contactId=contactGroupDetailsCursor.getString(contactGroupDetailsCursor.getColumnIndex("contact_id"));
							Cursor contactCursor=dbManger.queryFirst("contact", "id, contact_email", "id='"+contactId+"'","");
							if(contactCursor.getCount()>0)
							{
								for(int k=0;k<contactCursor.getCount();k++)
								{
									if(contactCursor.moveToPosition(k))
									{
										String conEmail=contactCursor.getString(contactCursor.getColumnIndex("contact_email"));
										toEmailList.add(conEmail);
									}
								}
							}
							// The per-contact cursor is closed inside the loop, once for each
							// membership row, while the membership cursor is closed only after all
							// rows are read.
							contactCursor.close();
						}
					}
							
				}
				contactGroupDetailsCursor.close();
			}
			else
			{
				// Looks the entry up as a contact using the "Email" kind. An empty result means no
				// contact matched, and the entry text itself is used as the address.
				String conEmail=AppUtils.getContactNumber(this,individualEmail[i],"Email");
				if(!conEmail.equalsIgnoreCase(""))
				{
					toEmailList.add(conEmail);
				}
				else
				{
					toEmailList.add(individualEmail[i]);
				}
			}
		}
		
		// Resolves the CC entries exactly as the To loop does, adding the results to ccEmailList.
		for(int i=0;i<ccIndividualEmail.length;i++)
		{
			
			if(AppUtils.getEmailGroupId(dbManger,ccIndividualEmail[i],"")!=null)
			{
				String groupId=AppUtils.getEmailGroupId(dbManger,ccIndividualEmail[i],"");
				Cursor contactGroupDetailsCursor=dbManger.queryFirst("contact_group_details", "id, contact_id", "group_id="+"'"+groupId+"'", "");
				if(contactGroupDetailsCursor.getCount()>0)
				{
					for(int j=0;j<contactGroupDetailsCursor.getCount();j++)
					{
						if(contactGroupDetailsCursor.moveToPosition(j))
						{
							String contactId=contactGroupDetailsCursor.getString(contactGroupDetailsCursor.getColumnIndex("contact_id"));
							Cursor contactCursor=dbManger.queryFirst("contact", "id, contact_email", "id='"+contactId+"'","");
							if(contactCursor.getCount()>0)
							{
								for(int k=0;k<contactCursor.getCount();k++)
								{
									if(contactCursor.moveToPosition(k))
									{
										String conEmail=contactCursor.getString(contactCursor.getColumnIndex("contact_email"));
										ccEmailList.add(conEmail);
									}
								}
							}
							contactCursor.close();
						}
					}
							
				}
				contactGroupDetailsCursor.close();
			}
			else
			{
				String conEmail=AppUtils.getContactNumber(this,ccIndividualEmail[i],"Email");
				if(!conEmail.equalsIgnoreCase(""))
				{
					ccEmailList.add(conEmail);
				}
				else
				{
					ccEmailList.add(ccIndividualEmail[i]);
				}
			}
		}
		
		// Resolves the BCC entries the same way, adding the results to bccEmailList.
		for(int i=0;i<bccIndividualEmail.length;i++)
		{
			
			if(AppUtils.getEmailGroupId(dbManger,bccIndividualEmail[i],"")!=null)
			{
				String groupId=AppUtils.getEmailGroupId(dbManger,bccIndividualEmail[i],"");
				Cursor contactGroupDetailsCursor=dbManger.queryFirst("contact_group_details", "id, contact_id", "group_id="+"'"+groupId+"'", "");
				if(contactGroupDetailsCursor.getCount()>0)
				{
					for(int j=0;j<contactGroupDetailsCursor.getCount();j++)
					{
						if(contactGroupDetailsCursor.moveToPosition(j))
						{
							String contactId=contactGroupDetailsCursor.getString(contactGroupDetailsCursor.getColumnIndex("contact_id"));
							Cursor contactCursor=dbManger.queryFirst("contact", "id, contact_email", "id='"+contactId+"'","");
							if(contactCursor.getCount()>0)
							{
								for(int k=0;k<contactCursor.getCount();k++)
								{
									if(contactCursor.moveToPosition(k))
									{
										String conEmail=contactCursor.getString(contactCursor.getColumnIndex("contact_email"));
										bccEmailList.add(conEmail);
									}
								}
							}
							contactCursor.close();
						}
					}
							
				}
				contactGroupDetailsCursor.close();
			}
			else
			{
				String conEmail=AppUtils.getContactNumber(this,bccIndividualEmail[i],"Email");
				if(!conEmail.equalsIgnoreCase(""))
				{
					bccEmailList.add(conEmail);
				}
				else
				{
					bccEmailList.add(bccIndividualEmail[i]);
				}
			}
		}
		
		// Duplicates are removed within each list separately, so an address present in both To and
		// CC is kept in both.
		ArrayList<String> toEmailListFinal=AppUtils.removeDuplicates(toEmailList);
		ArrayList<String> ccEmailListFinal=AppUtils.removeDuplicates(ccEmailList);
		ArrayList<String> bccEmailListFinal=AppUtils.removeDuplicates(bccEmailList);
		
		
		// Copies each list into a String array, the form the EXTRA_EMAIL, EXTRA_CC and EXTRA_BCC
		// extras are given here.
		String[] addressArray=new String[toEmailListFinal.size()];
		for(int k=0;k<toEmailListFinal.size();k++)
		{
			addressArray[k]=toEmailListFinal.get(k);
		}
		
		String[] ccAddressArray=new String[ccEmailListFinal.size()];
		for(int k=0;k<ccEmailListFinal.size();k++)
		{
			ccAddressArray[k]=ccEmailListFinal.get(k);
		}
		
		String[] bccAddressArray=new String[bccEmailListFinal.size()];
		for(int k=0;k<bccEmailListFinal.size();k++)
		{
			bccAddressArray[k]=bccEmailListFinal.get(k);
		}
		// The database is closed once all group and contact lookups are done, before the chooser
		// is launched.
		dbManger.close();
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	    emailIntent.setType("plain/text");
	    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, addressArray);
	    // CC and BCC extras are attached only when the raw field was non-empty. This keeps out the
	    // single blank entry that splitting an empty string produces.
	    if(!ccAddress.equalsIgnoreCase(""))
	    {
	    	emailIntent.putExtra(android.content.Intent.EXTRA_CC,ccAddressArray);
	    }
	    
	    if(!bccAddress.equalsIgnoreCase(""))
	    {
	    	emailIntent.putExtra(android.content.Intent.EXTRA_BCC,bccAddressArray);
	    }
	    
	    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, sub);
	    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
	    // The chooser title comes from send_email_text. Its result reaches onActivityResult under
	    // REQUEST_CODE_SEND_EMAIL.
	    startActivityForResult(Intent.createChooser(emailIntent, getResources().getString(R.string.send_email_text)), REQUEST_CODE_SEND_EMAIL);

	    
	}
	/**
	 * Opens PurchasePassportActivity for a result. The outcome is handled in the
	 * REQUEST_CODE_PURCHASE branch of onActivityResult.
	 */
	public void startPurchase()
	{
		Intent purchaseActivity = new Intent(CreateNewEmailScreenActivity.this,PurchasePassportActivity.class);
		startActivityForResult(purchaseActivity, REQUEST_CODE_PURCHASE);
	}
	
	/**
	 * Runs two independent checks in sequence. First, a purchase result with RESULT_OK writes the
	 * sample file and reloads the screen. Second, any result for the email chooser, whatever its
	 * code, returns to the message list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(REQUEST_CODE_PURCHASE==requestCode)
		{
		if(RESULT_OK == resultCode)
		{
			Log.e("IN_PURCHASSE", "YES_IN_PURCHASE");	
			m purchaseInfo = new m();
			purchaseInfo = d.a;
			Log.e("PURCHASE_DET",purchaseInfo +"");	
			// String concatenation turns purchaseInfo into its toString() text, or "null" if it is
			// null. That text becomes the sample file content.
			writeFile(purchaseInfo+"");
			reloadScreen();
		}
		else
		{
			showPurchaseFailed();		
		}
		}
		// Also runs for purchase results, but each switch below has only the
		// REQUEST_CODE_SEND_EMAIL case, so a purchase result passes through without further
		// action.
		if(resultCode==RESULT_OK)
		{
			switch(requestCode)
			{
				
				case REQUEST_CODE_SEND_EMAIL:
					nextIntent = new Intent(CreateNewEmailScreenActivity.this,MessageListScreenActivity.class);
					// CLEAR_TOP removes any activities above an existing message list in the task,
					// and finish() removes this screen. Back then does not return to the form.
					nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(nextIntent);
					finish();
					break;
			}
		}
		else if(resultCode==RESULT_CANCELED)
		{
			switch(requestCode)
			{
				
				case REQUEST_CODE_SEND_EMAIL:
					nextIntent = new Intent(CreateNewEmailScreenActivity.this,MessageListScreenActivity.class);
					nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(nextIntent);
					finish();
					break;
			}
		}
		else if(resultCode==1)
		{
			switch(requestCode)
			{
			
			
			case REQUEST_CODE_SEND_EMAIL:
				nextIntent = new Intent(CreateNewEmailScreenActivity.this,MessageListScreenActivity.class);
				nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(nextIntent);
				finish();
				break;
		}
		}
		else
		{
			switch(requestCode)
			{
			
			
			case REQUEST_CODE_SEND_EMAIL:
				nextIntent = new Intent(CreateNewEmailScreenActivity.this,MessageListScreenActivity.class);
				nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(nextIntent);
				finish();
				break;
		}
		}
		
	}
	/**
	 * Replaces the default back behaviour, since super is not called, with a confirmation dialog.
	 * setCancelable(false) forces the user to choose Yes or No.
	 */
	@Override
	public void onBackPressed()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(getResources().getString(R.string.save_sms_email_text));
		builder.setMessage(getResources().getString(R.string.sms_email_save_text))
			   .setCancelable(false)
			   .setPositiveButton(getResources().getString(R.string.yes_btn), new FinishActivityClickListener(this))
			   .setNegativeButton(getResources().getString(R.string.no_btn), new DismissDialogClickListener(this));
	    AlertDialog dialog = builder.create();
	    dialog.show();
	}

	/**
	 * Dispatches on the id of the clicked view. Save, navigation, repeat and recipient-picker
	 * buttons all route here.
	 */
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.saveBtn:
				// Checks run in order: title, To, subject and message must be non-empty, and the
				// title must not already exist for an EMAIL message. The first failure shows a red
				// toast and nothing is saved or sent.
				if(titleEditText.getText().toString().equals(""))
				{
					AppUtils.showRedToast(CreateNewEmailScreenActivity.this, getResources().getString(R.string.please_enter_title));
				}
				else if(toEditText.getText().toString().equals(""))
				{
					AppUtils.showRedToast(CreateNewEmailScreenActivity.this, getResources().getString(R.string.please_enter_reciepient));
				}
				else if(subjectEditText.getText().toString().equals(""))
				{
					AppUtils.showRedToast(CreateNewEmailScreenActivity.this, getResources().getString(R.string.please_enter_subject));
				}
				else if(msgEditText.getText().toString().equals(""))
				{
					AppUtils.showRedToast(CreateNewEmailScreenActivity.this, getResources().getString(R.string.please_enter_message));
				}
				else if(AppUtils.isMessageTitleExists(CreateNewEmailScreenActivity.this, titleEditText.getText().toString(), "EMAIL"))
				{
					AppUtils.showRedToast(CreateNewEmailScreenActivity.this, getResources().getString(R.string.same_email_validation));
				}
				else
				{
				    // To, repeat, CC, BCC and subject are trimmed, while title and message are
				    // kept exactly as typed.
				    String titleName = titleEditText.getText().toString();
				    String messageText = msgEditText.getText().toString();
					String repeatDate = dateEditText.getText().toString();
					String repeatTime = timeEditText.getText().toString();
					String selectedContacts = toEditText.getText().toString().trim();
					String repeatIntervalText = repeatEditText.getText().toString().trim();
					String ccAddress=ccEditText.getText().toString().trim();
					String bccAddress=bccEditText.getText().toString().trim();
					String subject=subjectEditText.getText().toString().trim();
					
					// Send now needs a network connection, then an app that can handle the email.
					// The confirmation dialog passes every collected value to
					// SaveMessageClickListener, and this method itself saves nothing on that path.
					if(sendNowCheckBox.isChecked())
					{
						if(AppUtils.isNetworkAvailable(CreateNewEmailScreenActivity.this))
						{
							// Check whether a mail client can handle the e-mail
							if(AppUtils.isHtmlShareAvailable(CreateNewEmailScreenActivity.this))
							{
								//Send Email
								AlertDialog.Builder builder = new AlertDialog.Builder(this);
								builder.setTitle(getResources().getString(R.string.send_email_text));
								builder.setMessage(getResources().getString(R.string.sure_send_email_text))
									   .setCancelable(false)
									   .setPositiveButton(getResources().getString(R.string.yes_btn), 
											              new SaveMessageClickListener(this,repeatIntervalText, repeatDate, repeatTime,titleName,messageText,subject,selectedContacts,ccAddress,bccAddress))
									   .setNegativeButton(getResources().getString(R.string.no_btn), new CancelDialogClickListener(this));
							    AlertDialog dialog = builder.create();
							    dialog.show();
							}
							else
							{
								AlertDialog.Builder builder = new AlertDialog.Builder(this);
								builder.setTitle(getResources().getString(R.string.send_email_text));
								builder.setMessage(getResources().getString(R.string.mail_client_confirmation))
									   .setCancelable(false)
									   .setPositiveButton(getResources().getString(R.string.yes_btn), new MailClientYesListener(this))
									   .setNegativeButton(getResources().getString(R.string.no_btn), new DialogDismissClickListener(this));
							    AlertDialog dialog = builder.create();
							    dialog.show();
							}
						}
						else
						{
							AppUtils.showRedToast(CreateNewEmailScreenActivity.this, getResources().getString(R.string.network_info));
						}
					}
					else
					{
						// The schedule path opens the shared database. CC and BCC are escaped once
						// here so every later insert uses the escaped values.
						dbManager.open();
						ccAddress=escapeQuotes(ccAddress);
						bccAddress=escapeQuotes(bccAddress);
						// Compared case-insensitively with the localized no-repeat string, so the
						// repeat field must hold exactly that text to take the single-send branch.
						if(repeatIntervalText.equalsIgnoreCase(getResources().getString(R.string.no_repeat_text)))
						{
							// When the scheduled time is in the future, the message goes into both
							// message and message_repeat, with a last flag of '1'. When it is
							// past, it goes only into message, with '0'. The third value is '0'
							// here and '1' in the repeating branch.
							if(AppUtils.isDateTimeAfterNow(repeatDate, repeatTime))
							{
								dbManager.insertRow("message", "null,"+"'"+titleName.replaceAll("'", "''")+"','"+messageText.replaceAll("'", "''")+"','0','EMAIL','"+repeatDate+"','"+repeatTime+"','0','NO','1','"+subject.replaceAll("'", "''")+"'");
								dbManager.insertRow("message_repeat", "null,"+"'"+titleName.replaceAll("'", "''")+"','"+messageText.replaceAll("'", "''")+"','0','EMAIL','"+repeatDate+"','"+repeatTime+"','0','NO','1','"+subject.replaceAll("'", "''")+"'");
							}
							else
							{
								dbManager.insertRow("message", "null,"+"'"+titleName.replaceAll("'", "''")+"','"+messageText.replaceAll("'", "''")+"','0','EMAIL','"+repeatDate+"','"+repeatTime+"','0','NO','0','"+subject.replaceAll("'", "''")+"'");
							}
							
							// Writes a history row for each entry, linked by id to the message row
							// just inserted, so the message insert must come first. Group members
							// get type '4' with group and contact ids, and other entries get type
							// '2' with both ids '0'.
							String[] individualContact = selectedContacts.split(";");
							
							for(int i=0;i<individualContact.length;i++)
							{
								if(AppUtils.getEmailGroupId(dbManager,individualContact[i],"")!=null)
								{
									String groupId=AppUtils.getEmailGroupId(dbManager,individualContact[i],"");	
									Cursor contactGroupDetailsCursor=dbManager.queryFirst("contact_group_details", "id,contact_id", "group_id="+"'"+groupId+"'", "");
									if(contactGroupDetailsCursor.getCount()>0)
									{
										for(int j=0;j<contactGroupDetailsCursor.getCount();j++)
										{
											if(contactGroupDetailsCursor.moveToPosition(j))
											{
												String contactId=contactGroupDetailsCursor.getString(contactGroupDetailsCursor.getColumnIndex("contact_id"));
												Cursor contactCursor=dbManager.queryFirst("contact", "contact_email", "id='"+contactId+"'", "");
												if(contactCursor.getCount()>0)
												{
													for(int k=0;k<contactCursor.getCount();k++)
													{
														if(contactCursor.moveToPosition(k))
														{
															String individual=escapeQuotes(contactCursor.getString(contactCursor.getColumnIndex("contact_email")));
															// Re-evaluated for each member. Rows go into
															// message_history_repeat only for a future time,
															// matching the rule that message_repeat was written
															// only then.
															if(AppUtils.isDateTimeAfterNow(repeatDate, repeatTime))
															{
																dbManager.insertRow("message_history","null,"+"'"+AppUtils.getLastInsertedId(dbManager,"message")+"','4','"+groupId+"','"+contactId+"','"+individual+"','"+ccAddress+"','"+bccAddress+"'");
																dbManager.insertRow("message_history_repeat","null,"+"'"+AppUtils.getLastInsertedId(dbManager,"message_repeat")+"','4','"+groupId+"','"+contactId+"','"+individual+"','"+ccAddress+"','"+bccAddress+"'");
															}
															else
															{
																dbManager.insertRow("message_history","null,"+"'"+AppUtils.getLastInsertedId(dbManager,"message")+"','4','"+groupId+"','"+contactId+"','"+individual+"','"+ccAddress+"','"+bccAddress+"'");
															}
														}
													}
												
												}
												contactCursor.close();
											}
										}
									}
									contactGroupDetailsCursor.close();
								}
								else
								{
									// A matched contact email is stored; otherwise the raw entry
									// text, escaped, is stored as the recipient.
									String conEmail=escapeQuotes(AppUtils.getContactNumber(this,individualContact[i],"Email"));
									if(AppUtils.isDateTimeAfterNow(repeatDate, repeatTime))
									{
										if(!conEmail.equalsIgnoreCase(""))
										{
											dbManager.insertRow("message_history","null,"+"'"+AppUtils.getLastInsertedId(dbManager,"message")+"','2','0','0','"+conEmail+"','"+ccAddress+"','"+bccAddress+"'");
											dbManager.insertRow("message_history_repeat","null,"+"'"+AppUtils.getLastInsertedId(dbManager,"message_repeat")+"','2','0','0','"+conEmail+"','"+ccAddress+"','"+bccAddress+"'");
										}
										else
										{
											dbManager.insertRow("message_history","null,"+"'"+AppUtils.getLastInsertedId(dbManager,"message")+"','2','0','0','"+escapeQuotes(individualContact[i])+"','"+ccAddress+"','"+bccAddress+"'");
											dbManager.insertRow("message_history_repeat","null,"+"'"+AppUtils.getLastInsertedId(dbManager,"message_repeat")+"','2','0','0','"+escapeQuotes(individualContact[i])+"','"+ccAddress+"','"+bccAddress+"'");
										}
									}
									else
									{
										if(!conEmail.equalsIgnoreCase(""))
										{
											dbManager.insertRow("message_history","null,"+"'"+AppUtils.getLastInsertedId(dbManager,"message")+"','2','0','0','"+conEmail+"','"+ccAddress+"','"+bccAddress+"'");
										}
										else
										{
											dbManager.insertRow("message_history","null,"+"'"+AppUtils.getLastInsertedId(dbManager,"message")+"','2','0','0','"+escapeQuotes(individualContact[i])+"','"+ccAddress+"','"+bccAddress+"'");
										}
									}
								}
								
								
							}
							// Stores the whole recipient string alongside the message id. The
							// repeat copy again exists only when the time is in the future.
							if(AppUtils.isDateTimeAfterNow(repeatDate, repeatTime))
							{
								dbManager.insertRow("sms_email_contacts","null,"+"'"+AppUtils.getLastInsertedId(dbManager,"message")+"',"+"'"+escapeQuotes(selectedContacts)+"','"+ccAddress+"','"+bccAddress+"'");
								dbManager.insertRow("sms_email_contacts_repeat","null,"+"'"+AppUtils.getLastInsertedId(dbManager,"message_repeat")+"',"+"'"+escapeQuotes(selectedContacts)+"','"+ccAddress+"','"+bccAddress+"'");
							}
							else
							{
								dbManager.insertRow("sms_email_contacts","null,"+"'"+AppUtils.getLastInsertedId(dbManager,"message")+"',"+"'"+escapeQuotes(selectedContacts)+"','"+ccAddress+"','"+bccAddress+"'");
							}
						}
						else
						{
							// The repeat text must be "<count> <unit>", such as "15 Minutes".
							// Token 0 is parsed as an int and token 1 is mapped to a reminder type
							// id.
							String[] repeatedInterval = repeatIntervalText.split(" ");
							String reminderDate="";
							String reminderTime="";
							Calendar c= Calendar.getInstance();
							
							// Parses the "d-M-yyyy" and "H:mm" strings written by onCreate,
							// setDate and setTime. Subtracting one from the month converts it to
							// Calendar's zero-based month.
							String[] date_array = repeatDate.split("-");
							String[] time_array = repeatTime.split(":");
							
							
							c.set(Calendar.DAY_OF_MONTH,Integer.parseInt(date_array[0]));
							c.set(Calendar.MONTH,Integer.parseInt(date_array[1])-1);
							c.set(Calendar.YEAR,Integer.parseInt(date_array[2]));
							c.set(Calendar.HOUR_OF_DAY,Integer.parseInt(time_array[0]));
							c.set(Calendar.MINUTE,Integer.parseInt(time_array[1]));
							
							// Next reminder = scheduled time plus one repeat interval
							String reminderTypeId=AppUtils.getReminderTypeId(CreateNewEmailScreenActivity.this, dbManager, repeatedInterval[1]);
							// Adds one interval to the scheduled time to get the first reminder.
							// Type ids 1 to 6 add minutes, hours, days (24 h), weeks (168 h),
							// 30-day months (720 h) or 365-day years (8760 h). For example,
							// "10-3-Y" "23:50" with type 1 and count 15 gives "11-3-Y" and "0:05".
							// An id outside 1 to 6 leaves both strings empty.
							if(reminderTypeId.equals("1"))
							{
								c.add(Calendar.MINUTE, Integer.parseInt(repeatedInterval[0]));
								
								reminderDate=c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.YEAR);
								String mins=(c.get(Calendar.MINUTE)<10) ? "0"+c.get(Calendar.MINUTE) : ""+c.get(Calendar.MINUTE);
								reminderTime=c.get(Calendar.HOUR_OF_DAY)+":"+mins;
							}
							else if(reminderTypeId.equals("2"))
							{
								c.add(Calendar.HOUR_OF_DAY, Integer.parseInt(repeatedInterval[0]));
								
								reminderDate=c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.YEAR);
								String mins=(c.get(Calendar.MINUTE)<10) ? "0"+c.get(Calendar.MINUTE) : ""+c.get(Calendar.MINUTE);
								reminderTime=c.get(Calendar.HOUR_OF_DAY)+":"+mins;
							}
							else if(reminderTypeId.equals("3"))
							{
								c.add(Calendar.HOUR_OF_DAY, Integer.parseInt(repeatedInterval[0])*24);
								
								reminderDate=c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.YEAR);
								String mins=(c.get(Calendar.MINUTE)<10) ? "0"+c.get(Calendar.MINUTE) : ""+c.get(Calendar.MINUTE);
								reminderTime=c.get(Calendar.HOUR_OF_DAY)+":"+mins;
							}
							else if(reminderTypeId.equals("4"))
							{
								c.add(Calendar.HOUR_OF_DAY, Integer.parseInt(repeatedInterval[0])*24*7);
								reminderDate=c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.YEAR);
								String mins=(c.get(Calendar.MINUTE)<10) ? "0"+c.get(Calendar.MINUTE) : ""+c.get(Calendar.MINUTE);
								reminderTime=c.get(Calendar.HOUR_OF_DAY)+":"+mins;
							}
							else if(reminderTypeId.equals("5"))
							{
								// Uses a fixed 30 days rather than a calendar month, so one month
								// added to "1-1-Y 9:00" gives "31-1-Y 9:00".
								c.add(Calendar.HOUR_OF_DAY, Integer.parseInt(repeatedInterval[0])*24*30);
								reminderDate=c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.YEAR);
								String mins=(c.get(Calendar.MINUTE)<10) ? "0"+c.get(Calendar.MINUTE) : ""+c.get(Calendar.MINUTE);
								reminderTime=c.get(Calendar.HOUR_OF_DAY)+":"+mins;
							}
							else if(reminderTypeId.equals("6"))
							{
								// Uses a fixed 365 days, so a span that includes a 29 February
								// lands one calendar day earlier than the same date next year.
								c.add(Calendar.HOUR_OF_DAY, Integer.parseInt(repeatedInterval[0])*24*365);
								reminderDate=c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.YEAR);
								String mins=(c.get(Calendar.MINUTE)<10) ? "0"+c.get(Calendar.MINUTE) : ""+c.get(Calendar.MINUTE);
								reminderTime=c.get(Calendar.HOUR_OF_DAY)+":"+mins;
							}
							
							// In the repeating branch both tables are always written. Only the
							// last flag depends on whether the scheduled time is still ahead.
							if(AppUtils.isDateTimeAfterNow(repeatDate, repeatTime))
							{
								dbManager.insertRow("message", "null,"+"'"+titleName.replaceAll("'", "''")+"','"+messageText.replaceAll("'", "''")+"','1','EMAIL','"+repeatDate+"','"+repeatTime+"','0','NO','1','"+subject.replaceAll("'", "''")+"'");
								dbManager.insertRow("message_repeat", "null,"+"'"+titleName.replaceAll("'", "''")+"','"+messageText.replaceAll("'", "''")+"','1','EMAIL','"+repeatDate+"','"+repeatTime+"','0','NO','1','"+subject.replaceAll("'", "''")+"'");
								
							}
							else
							{
								dbManager.insertRow("message","null,"+"'"+titleName.replaceAll("'", "''")+"','"+messageText.replaceAll("'", "''")+"','1','EMAIL','"+repeatDate+"','"+repeatTime+"','0','NO','0','"+subject.replaceAll("'", "''")+"'");
								dbManager.insertRow("message_repeat","null,"+"'"+titleName.replaceAll("'", "''")+"','"+messageText.replaceAll("'", "''")+"','1','EMAIL','"+repeatDate+"','"+repeatTime+"','0','NO','0','"+subject.replaceAll("'", "''")+"'");
							}
							// Insert order matters. The reminder_value row must exist before both
							// reminder rows, which read its last id together with the last message
							// and message_repeat ids.
							dbManager.insertRow("reminder_value","null,"+"'"+reminderTypeId+"'"+",'"+repeatedInterval[0]+"'");
							dbManager.insertRow("reminder","null,"+"'"+AppUtils.getLastInsertedId(dbManager,"message")+"'"+",'"+reminderDate+"','"+reminderTime+"','"+reminderTypeId+"','"+AppUtils.getLastInsertedId(dbManager,"reminder_value")+"'");
							dbManager.insertRow("reminder_repeat","null,"+"'"+AppUtils.getLastInsertedId(dbManager,"message_repeat")+"'"+",'"+reminderDate+"','"+reminderTime+"','"+reminderTypeId+"','"+AppUtils.getLastInsertedId(dbManager,"reminder_value")+"'");
							
							// In the repeating branch, history rows go into both tables whatever
							// the time, unlike the single-send branch.
							String[] individualContact = selectedContacts.split(";");
							
							for(int i=0;i<individualContact.length;i++)
							{
								if(AppUtils.getEmailGroupId(dbManager,individualContact[i],"")!=null)
								{
									String groupId=AppUtils.getEmailGroupId(dbManager,individualContact[i],"");	
									Cursor contactGroupDetailsCursor=dbManager.queryFirst("contact_group_details", "id,contact_id", "group_id="+"'"+groupId+"'", "");
									if(contactGroupDetailsCursor.getCount()>0)
									{
										for(int j=0;j<contactGroupDetailsCursor.getCount();j++)
										{
											if(contactGroupDetailsCursor.moveToPosition(j))
											{
												String contactId=contactGroupDetailsCursor.getString(contactGroupDetailsCursor.getColumnIndex("contact_id"));
												Cursor contactCursor=dbManager.queryFirst("contact", "contact_email", "id='"+contactId+"'", "");
												if(contactCursor.getCount()>0)
												{
													for(int k=0;k<contactCursor.getCount();k++)
													{
														if(contactCursor.moveToPosition(k))
														{
															String individual=escapeQuotes(contactCursor.getString(contactCursor.getColumnIndex("contact_email")));
															dbManager.insertRow("message_history","null,"+"'"+AppUtils.getLastInsertedId(dbManager,"message")+"','4','"+groupId+"','"+contactId+"','"+individual+"','"+ccAddress+"','"+bccAddress+"'");
															dbManager.insertRow("message_history_repeat","null,"+"'"+AppUtils.getLastInsertedId(dbManager,"message_repeat")+"','4','"+groupId+"','"+contactId+"','"+individual+"','"+ccAddress+"','"+bccAddress+"'");
														}
													}
												
												}
												contactCursor.close();
											}
										}
									}
									contactGroupDetailsCursor.close();
								}
								else
								{
									String conEmail=escapeQuotes(AppUtils.getContactNumber(this,individualContact[i],"Email"));
									if(!conEmail.equalsIgnoreCase(""))
									{
										dbManager.insertRow("message_history","null,"+"'"+AppUtils.getLastInsertedId(dbManager,"message")+"','2','0','0','"+conEmail+"','"+ccAddress+"','"+bccAddress+"'");
										dbManager.insertRow("message_history_repeat","null,"+"'"+AppUtils.getLastInsertedId(dbManager,"message_repeat")+"','2','0','0','"+conEmail+"','"+ccAddress+"','"+bccAddress+"'");
									}
									else
									{
										dbManager.insertRow("message_history","null,"+"'"+AppUtils.getLastInsertedId(dbManager,"message")+"','2','0','0','"+escapeQuotes(individualContact[i])+"','"+ccAddress+"','"+bccAddress+"'");
										dbManager.insertRow("message_history_repeat","null,"+"'"+AppUtils.getLastInsertedId(dbManager,"message_repeat")+"','2','0','0','"+escapeQuotes(individualContact[i])+"','"+ccAddress+"','"+bccAddress+"'");
									}
								}
								
								
							}
							dbManager.insertRow("sms_email_contacts","null,"+"'"+AppUtils.getLastInsertedId(dbManager,"message")+"',"+"'"+escapeQuotes(selectedContacts)+"','"+ccAddress+"','"+bccAddress+"'");
							dbManager.insertRow("sms_email_contacts_repeat","null,"+"'"+AppUtils.getLastInsertedId(dbManager,"message_repeat")+"',"+"'"+escapeQuotes(selectedContacts)+"','"+ccAddress+"','"+bccAddress+"'");
						}
						
						
						// Closes the database opened for the schedule path, confirms with a toast,
						// and returns to the message list, clearing activities above it.
						dbManager.close();
						
						AppUtils.showRedToast(CreateNewEmailScreenActivity.this, getResources().getString(R.string.msg_save_text));
						
						nextIntent = new Intent(CreateNewEmailScreenActivity.this,MessageListScreenActivity.class);
						nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(nextIntent);
						finish();
					}
				}
			  break;
			case R.id.msgListBtn:
				// Navigation targets are passed as fully qualified class-name strings, so renaming
				// or moving those activities requires updating these literals.
				AppUtils.showContextSaveDialog(CreateNewEmailScreenActivity.this, "com.example.imessageapps.MessageListScreenActivity");
				break;
			case R.id.historyListBtn:
				AppUtils.showContextSaveDialog(CreateNewEmailScreenActivity.this, "com.example.imessageapps.HistoryListScreenActivity");
				break;
			case R.id.mainMenuBtn:
				// Positions the popup by the navigation bar's measured height, which is 0 until
				// the layout has been laid out.
				LinearLayout navLayout=(LinearLayout)findViewById(R.id.llnav_menu);
				int yAxis=navLayout.getHeight();
				AppUtils.showGroupPopupMenu(CreateNewEmailScreenActivity.this, "Yes", yAxis);
				break;
			case R.id.groupListBtn:
				AppUtils.showContextSaveDialog(CreateNewEmailScreenActivity.this, "com.example.imessageapps.GroupListScreenActivity");
				break;
			case R.id.infoBtn:
				AppUtils.showContextSaveDialog(CreateNewEmailScreenActivity.this, "com.example.imessageapps.SettingScreenActivity");
				break;
			case R.id.repeatText:
				// Repeating is gated on the sample-file check. Without it, a dialog offers the
				// purchase flow or "later" instead of the interval picker.
				if(!AppUtils.hasSavedSampleFile(this))
				{
					final Dialog unlockPurchaseDialog=new Dialog(CreateNewEmailScreenActivity.this);
					unlockPurchaseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					unlockPurchaseDialog.setContentView(R.layout.purchase_app_alert);
					Button openPurchaseBtn=(Button)unlockPurchaseDialog.findViewById(R.id.purchaseBtn);
					openPurchaseBtn.setOnClickListener(new CreateEmailPurchaseListener(this,unlockPurchaseDialog));
					Button laterBtn=(Button)unlockPurchaseDialog.findViewById(R.id.laterBtn);
					laterBtn.setOnClickListener(new CreateEmailDialogCloseListener(this,unlockPurchaseDialog));
					unlockPurchaseDialog.show();
				}
				else
				{
					// Each of the seven radio buttons' listeners receives the other six buttons.
					// The confirm listener receives all seven plus the dialog, so it can read
					// which one is chosen.
					final Dialog repeatDialog=new Dialog(CreateNewEmailScreenActivity.this);
					repeatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					repeatDialog.setContentView(R.layout.repeat_msg_selector_dailog);
					final RadioButton noRptRadioBtn = (RadioButton) repeatDialog.findViewById(R.id.noRptRdBtn);
					final RadioButton minRadioBtn = (RadioButton) repeatDialog.findViewById(R.id.minRdBtn);
					final RadioButton hourRadioBtn = (RadioButton) repeatDialog.findViewById(R.id.hourRdBtn);
					final RadioButton dayRadioBtn = (RadioButton) repeatDialog.findViewById(R.id.daysRdBtn);
					final RadioButton weekRadioBtn = (RadioButton) repeatDialog.findViewById(R.id.weekRdBtn);
					final RadioButton monthRadioBtn = (RadioButton) repeatDialog.findViewById(R.id.monthRdBtn);
					final RadioButton yearRadioBtn = (RadioButton) repeatDialog.findViewById(R.id.yearRdBtn);
					
					noRptRadioBtn.setOnCheckedChangeListener(new CreateEmailNoRepeatListener(this,minRadioBtn, hourRadioBtn, dayRadioBtn, weekRadioBtn, monthRadioBtn, yearRadioBtn));
					minRadioBtn.setOnCheckedChangeListener(new CreateEmailMinuteListener(this,noRptRadioBtn, hourRadioBtn, dayRadioBtn, weekRadioBtn, monthRadioBtn, yearRadioBtn));
					hourRadioBtn.setOnCheckedChangeListener(new CreateEmailHourListener(this,noRptRadioBtn, minRadioBtn, dayRadioBtn, weekRadioBtn, monthRadioBtn, yearRadioBtn));
					dayRadioBtn.setOnCheckedChangeListener(new CreateEmailDayListener(this,noRptRadioBtn, minRadioBtn, hourRadioBtn, weekRadioBtn, monthRadioBtn, yearRadioBtn));
					weekRadioBtn.setOnCheckedChangeListener(new CreateEmailWeekListener(this,noRptRadioBtn, minRadioBtn, hourRadioBtn,dayRadioBtn,monthRadioBtn,yearRadioBtn));
					monthRadioBtn.setOnCheckedChangeListener(new CreateEmailMonthListener(this,noRptRadioBtn, minRadioBtn, hourRadioBtn,dayRadioBtn,weekRadioBtn,yearRadioBtn));
					yearRadioBtn.setOnCheckedChangeListener(new CreateEmailYearListener(this,noRptRadioBtn, minRadioBtn, hourRadioBtn,dayRadioBtn,weekRadioBtn,monthRadioBtn));
					
					Button ok = (Button) repeatDialog.findViewById(R.id.confirmBtn);
					ok.setOnClickListener(new IntervalDialogOkListener(this,noRptRadioBtn, minRadioBtn, hourRadioBtn,dayRadioBtn,weekRadioBtn,monthRadioBtn,yearRadioBtn,repeatDialog));
					Button cancel = (Button) repeatDialog.findViewById(R.id.cancelBtn);
					cancel.setOnClickListener(new DialogCancelClickListener(this,repeatDialog));
					repeatDialog.show();
				}
				break;
			case R.id.toContactSelect:
				// The To, CC and BCC pickers inflate the same recipient-selector layout and differ
				// only in the listener classes attached to its three buttons.
				final Dialog idSelectDialog=new Dialog(CreateNewEmailScreenActivity.this);
				idSelectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				idSelectDialog.setContentView(R.layout.receptient_selector_dailog);
				Button addIdBtn=(Button)idSelectDialog.findViewById(R.id.contactListBtn);
				addIdBtn.setOnClickListener(new OpenContactListToClickListener(this,idSelectDialog));
				Button groupBtn=(Button)idSelectDialog.findViewById(R.id.groupBtn);
				groupBtn.setOnClickListener(new OpenGroupListToClickListener(this,idSelectDialog));
				Button cancelBtn=(Button)idSelectDialog.findViewById(R.id.cancelBtn);
				cancelBtn.setOnClickListener(new CloseDialogClickListener(this,idSelectDialog));
				idSelectDialog.show();
				break;
			case R.id.ccContactSelect:
				final Dialog ccIdSelectDialog=new Dialog(CreateNewEmailScreenActivity.this);
				ccIdSelectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				ccIdSelectDialog.setContentView(R.layout.receptient_selector_dailog);
				Button addId=(Button)ccIdSelectDialog.findViewById(R.id.contactListBtn);
				addId.setOnClickListener(new OpenContactListCcClickListener(this,ccIdSelectDialog));
				Button grpBtn=(Button)ccIdSelectDialog.findViewById(R.id.groupBtn);
				grpBtn.setOnClickListener(new OpenGroupListCcClickListener(this,ccIdSelectDialog));
				Button cancelTxt=(Button)ccIdSelectDialog.findViewById(R.id.cancelBtn);
				cancelTxt.setOnClickListener(new CloseCcDialogClickListener(this,ccIdSelectDialog));
				ccIdSelectDialog.show();
				break;
			case R.id.bccContactSelect:
				final Dialog bccIdSelectDialog=new Dialog(CreateNewEmailScreenActivity.this);
				bccIdSelectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				bccIdSelectDialog.setContentView(R.layout.receptient_selector_dailog);
				Button id=(Button)bccIdSelectDialog.findViewById(R.id.contactListBtn);
				id.setOnClickListener(new CreateEmailContactListener(this,bccIdSelectDialog));
				Button groupBtn1=(Button)bccIdSelectDialog.findViewById(R.id.groupBtn);
				groupBtn1.setOnClickListener(new CreateEmailGroupListener(this, bccIdSelectDialog));
				Button cancelText=(Button)bccIdSelectDialog.findViewById(R.id.cancelBtn);
				cancelText.setOnClickListener(new CreateEmailCancelListener(this,bccIdSelectDialog));
				bccIdSelectDialog.show();
				break;
		}
	}
	
	/**
	 * Builds the form, loads an ad only when the sample-file check fails and a network is
	 * available, fills in defaults, then lets intent extras override them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_new_email_screen);
		
		dbManager=new DatabaseManager(this);
		
		// The ad container is set to GONE in all three branches. The ad view itself is loaded only
		// in the middle one.
		if(AppUtils.hasSavedSampleFile(this))
		{
			findViewById(R.id.adsContaoner).setVisibility(View.GONE);
		}
		else
		{
			if(AppUtils.isNetworkAvailable(this))
			{
				findViewById(R.id.adsContaoner).setVisibility(View.GONE);
				AdView adView=(AdView)findViewById(R.id.adView);
			    AdRequest adRequest=new AdRequest();
				adView.loadAd(adRequest);
				adView.setAdListener(new CreateEmailAdListener(this));
			}
			else
			{
				findViewById(R.id.adsContaoner).setVisibility(View.GONE);
			}
		}
		
		calendar = Calendar.getInstance();
	    currentYear = calendar.get(Calendar.YEAR);
	    currentMonth = calendar.get(Calendar.MONTH);
	    currentDay = calendar.get(Calendar.DAY_OF_MONTH);
	    currentHour = calendar.get(Calendar.HOUR_OF_DAY);
	    currentMinute = calendar.get(Calendar.MINUTE);
	    
	    saveButton=(Button)findViewById(R.id.saveBtn);
	    saveButton.setOnClickListener(this);
	    
	    headerText=(TextView)findViewById(R.id.headerText);
	    titleEditText=(EditText)findViewById(R.id.titleText);
	    msgEditText=(EditText)findViewById(R.id.msgText);
	    toEditText=(EditText)findViewById(R.id.totext);
	    subjectEditText=(EditText)findViewById(R.id.subjectText);
	    ccEditText=(EditText)findViewById(R.id.ccText);
	    bccEditText=(EditText)findViewById(R.id.bccText);
	    dateEditText=(EditText)findViewById(R.id.dateText);
	    dateEditText.setOnClickListener(new SelectDateClickListener(this));
	    timeEditText=(EditText)findViewById(R.id.timeText);
	    timeEditText.setOnClickListener(new SelectTimeClickListener(this));
	    repeatEditText=(EditText)findViewById(R.id.repeatText);
	    repeatEditText.setOnClickListener(this);
	    sendNowCheckBox=(CheckBox)findViewById(R.id.sendNowCheckBox);
	    saveButton=(Button)findViewById(R.id.saveBtn);
	    messageListButton=(Button)findViewById(R.id.msgListBtn);
	    messageListButton.setOnClickListener(this);
	    historyListButton=(Button)findViewById(R.id.historyListBtn);
	    historyListButton.setOnClickListener(this);
	    mainMenuButton=(Button)findViewById(R.id.mainMenuBtn);
	    mainMenuButton.setOnClickListener(this);
	    groupListButton=(Button)findViewById(R.id.groupListBtn);
	    groupListButton.setOnClickListener(this);
	    infoButton=(Button)findViewById(R.id.infoBtn);
	    infoButton.setOnClickListener(this);
	    toContactSelect=(ImageView)findViewById(R.id.toContactSelect);
	    toContactSelect.setOnClickListener(this);
	    ccContactSelect=(ImageView)findViewById(R.id.ccContactSelect);
	    ccContactSelect.setOnClickListener(this);
	    bccContactSelect=(ImageView)findViewById(R.id.bccContactSelect);
	    bccContactSelect.setOnClickListener(this);
	    
	    // Adds one to the zero-based month so the field shows a 1-based month, which the save path
	    // converts back by subtracting one.
	    dateEditText.setText(new StringBuilder().append(currentDay).append("-").append(currentMonth+1).append("-").append(currentYear).toString());
		String strMin = (currentMinute < 10) ? "0" +currentMinute : "" +currentMinute;
		timeEditText.setText(new StringBuilder().append(currentHour).append(":").append(strMin).toString());
		repeatEditText.setText(getResources().getString(R.string.no_repeat_text));
		headerText.setText(getResources().getString(R.string.create_new_email));
		
		// The key spelled "messgeId" must match the sender. Its presence alone triggers prefilling
		// date, time, To and message from the other extras.
		if(getIntent().hasExtra("messgeId"))
		{
			dateEditText.setText(getIntent().getStringExtra("date"));
			timeEditText.setText(getIntent().getStringExtra("time"));
			toEditText.setText(getIntent().getStringExtra("contactDetail"));
			msgEditText.setText(getIntent().getStringExtra("msg"));
		}
		if(getIntent().hasExtra("msgTitle"))
		{
			titleEditText.setText(getIntent().getStringExtra("msgTitle"));
		}
		
		// A supplied repeat text must be the no-repeat string or "<count> <unit>", or Save cannot
		// parse it in the repeating branch.
		if(getIntent().hasExtra("repeatText"))
		{
			repeatEditText.setText(getIntent().getStringExtra("repeatText"));
		}
	}
	
	/**
	 * Has the public, single-View-parameter signature that an XML onClick attribute requires, and
	 * simply starts the purchase flow.
	 */
	public void onPurchaseItemClick(View view)
	{
		startPurchase();			
	}
	
	
	/**
	 * Starts and resumes an analytics session each time the screen becomes visible. onStop ends
	 * it, so sessions pair with visibility.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsSession.startSession(this, AppConstants.licenseKey);
		AnalyticsSession.resumeSession();
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsSession.endSession(this);
	}
	
	/**
	 * Shows a date picker fragment built with this activity, under the fragment tag "DatePicker".
	 */
	public void selectDate(View v)
 	{
	    new CreateEmailDatePickerFragment(this).show(getSupportFragmentManager(), "DatePicker");
	}
	/**
	 * Shows a time picker fragment built with this activity, under the fragment tag "TimePicker".
	 */
	public void selectTime(View v)
 	{
		new CreateEmailTimePickerFragment(this).show(getSupportFragmentManager(), "TimePicker");
	}
}
