/*
 * Loads the device's phone contacts, or in "Email" group mode their email addresses, into
 * screen.contacts on a background thread. Names already in screen.selectedContacts are skipped,
 * and each name added by the per-contact pass is also recorded in screen.pendingContacts. The work
 * follows AsyncTask order: onPreExecute shows the screen's progress dialog, doInBackground runs
 * loadContacts, and onPostExecute hands the result to an AddDeviceContactListUpdater through
 * runOnUiThread. loadContacts reorders each name so its first word goes last, removes repeated
 * entries in two passes, relabels entries whose name equals a contact detail, and sorts the list
 * by name.
 */
package com.example.imessageapps;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.util.Log;

import com.automaticmessage.autoMessage.R;

import java.util.ArrayList;

public class AddDeviceContactLoader extends AsyncTask<Void, Void, Void>
{
	/**
	 * Activity whose contacts, selectedContacts, pendingContacts, groupType and progressDialog
	 * this task reads and fills.
	 */
	final AddDeviceContactListScreenActivity screen;
	/**
	 * Cursor for the pass being read. In Email mode it first holds the phone rows and is then
	 * replaced by all email rows; whichever it holds last is closed near the end of loadContacts.
	 */
	Cursor cursor;

	public AddDeviceContactLoader(AddDeviceContactListScreenActivity screen) 
	{
		this.screen = screen;
	}

	protected Void loadContacts(Void... params) {



		this.cursor = null;
		// Returns one row per phone number with all columns, so a contact with two numbers is
		// visited twice.
		this.cursor = this.screen.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				null, null, null, null); 

		String name = "Unknown";
		String phnNumber="";
		String contactId = ""; 

		while (this.cursor.moveToNext())
		{
			contactId = this.cursor.getString(this.cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
			phnNumber = this.cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			name = this.cursor.getString(this.cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

		
			// In Email mode a phone row only locates its contact. The first email row returned
			// replaces the number as the detail, and the continue below skips the rest of the loop
			// even for contacts with no email.
			if(screen.groupType.trim().equalsIgnoreCase("Email"))
			{
				Cursor cursor = this.screen.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
						null,
						ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?", 
						new String[] { contactId },
						null
						);
				if(cursor.getCount()>0)
				{
					int emailIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
					int emailpos = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

					if (cursor.moveToFirst())
					{
						phnNumber = cursor.getString(emailIdx);
						String str_email_name = cursor.getString(emailpos);
						if(str_email_name!=null)
						{
							// The email row's display name is used only when the phone row's name
							// is empty.
							name = name.equals("")? cursor.getString(emailpos) : name;	
						}
					}
					if(name.equals(""))
						name = !phnNumber.equals("")? phnNumber:"Unknown";
					// Moves the first word to the end. "John Smith" builds "Smith " + " John",
					// which trims to "Smith  John" with two spaces; a single word such as "Alice"
					// trims back to "Alice".
					String[] splitLocalPart = name.split(" ");
					StringBuilder tempLocalPart = new StringBuilder();
					for (int j = 1; j < splitLocalPart.length; j++) {
						tempLocalPart.append(splitLocalPart[j] + " ");
					}
					tempLocalPart.append(" "+ splitLocalPart[0]);

				name = tempLocalPart.toString();
				name = name.trim();
					// Names already selected are left out. Each added name also goes into
					// pendingContacts so that the second email pass can skip it.
					if(!screen.selectedContacts.contains(name))
						{
					
				com.example.imessageapp.model.Credentials credentialInfo = new com.example.imessageapp.model.Credentials();
				credentialInfo.setName(name);
				screen.pendingContacts.add(name);
				credentialInfo.setContactDetail(phnNumber.trim());
				screen.contacts.add(credentialInfo);
					}

					
				}
				cursor.close();
				continue;
			}
			// A nameless contact falls back to its number, or to "Unknown" when the number is
			// empty too, and that fallback is kept unreordered. For example, "555 0100" stays "555
			// 0100" instead of becoming "0100  555".
			boolean noName = name.equals("");
			name = name.equals("")? !phnNumber.equals("")? phnNumber:"Unknown": name;
			String[] splitLocalPart = name.split(" ");
			StringBuilder tempLocalPart = new StringBuilder();
			for (int j = 1; j < splitLocalPart.length; j++) 
			{
				tempLocalPart.append(splitLocalPart[j] + " ");
			}
			tempLocalPart.append(" "+ splitLocalPart[0]);



			name = noName? name : tempLocalPart.toString();
			

			// ///////////Check for Duplicate Contacts
			name = name.trim();
			if(!screen.selectedContacts.contains(name))
			{
			com.example.imessageapp.model.Credentials cntInfo = new com.example.imessageapp.model.Credentials();
			cntInfo.setName(name);
			screen.pendingContacts.add(name);
			cntInfo.setContactDetail(phnNumber.trim());
			screen.contacts.add(cntInfo);
			}
		}

		// The second Email pass reads every email row on the device, so it also picks up addresses
		// that no phone row led to. Names already selected, or added by the first pass, are
		// skipped.
		if(screen.groupType.trim().equalsIgnoreCase("Email"))
		{
			this.cursor.close();
			this.cursor = null;
			this.cursor = this.screen.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, null, null, null);
			if(cursor.getCount()>0)
			{
				while (cursor.moveToNext())
				{

					String email = null;
					int emailIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
					int emailpos = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

					email = cursor.getString(emailIdx);

					name = cursor.getString(emailpos);

					name = name.equals("")? !email.equals("")? email:"Unknown": name;
					String[] splitLocalPart = name.split(" ");
					StringBuilder tempLocalPart = new StringBuilder();
					for (int j = 1; j < splitLocalPart.length; j++) 
					{
						tempLocalPart.append(splitLocalPart[j] + " ");
					}

					tempLocalPart.append(" "+splitLocalPart[0]);



					name = tempLocalPart.toString();



					
					name = name.trim();
					
					if(!screen.selectedContacts.contains(name) && !screen.pendingContacts.contains(name))
					{
						com.example.imessageapp.model.Credentials cntInfo = new com.example.imessageapp.model.Credentials();
						cntInfo.setName(name);
						cntInfo.setContactDetail(email.trim());
						screen.contacts.add(cntInfo);
					}
				}
			}
		}


		// Closes this.cursor, which in Email mode is the email cursor because the phone cursor was
		// closed before being replaced.
		cursor.close();
		
		// First dedupe: for each pair i<j with the same trimmed detail and the same trimmed name,
		// ignoring case, the later index j is appended as text. For example, three identical
		// entries give "1;2;2;".
		StringBuilder duplicateContactIndexes = new StringBuilder();
		for (int i = 0; i < screen.contacts.size(); i++) 
		{
			for (int j = i + 1; j < screen.contacts.size(); j++) 
			{
				if (screen.contacts.get(i).getContactDetail().trim()
						.equalsIgnoreCase(screen.contacts.get(j).getContactDetail().trim())
						&& screen.contacts.get(i).getName().trim()
						.equalsIgnoreCase(screen.contacts.get(j).getName().trim()))
				{
					duplicateContactIndexes.append(j+";");
				}
			}
		}
		
		String tempDuplicateContactIndex = duplicateContactIndexes.toString();
		String[] splitDuplicateContactIndex;
		// split drops trailing empty strings, so "1;2;" gives {"1","2"}. An empty builder gives a
		// single empty string, which the check below skips.
		splitDuplicateContactIndex = tempDuplicateContactIndex.split(";");
		// The indexes count in the list as it was before any removal, so entries are looked up there.
		ArrayList<com.example.imessageapp.model.Credentials> indexedContacts = new ArrayList<com.example.imessageapp.model.Credentials>(screen.contacts);
		for (int i = 0; i < splitDuplicateContactIndex.length; i++) 
		{
			if (!splitDuplicateContactIndex[i].equalsIgnoreCase(";")&& !splitDuplicateContactIndex[i].equalsIgnoreCase("")) 
			{
				try 
				{
					// Entries are removed by object looked up in the snapshot, so earlier removals
					// do not shift which entry an index names. Any exception is ignored and the
					// loop moves on.
					screen.contacts.remove(indexedContacts.get(Integer.parseInt(splitDuplicateContactIndex[i])));
				} 
				catch (Exception e) 
				{
				}
			}

		}

		// Second dedupe: any later entry whose untrimmed detail matches an earlier one, ignoring
		// case, is collected whatever its name. With the same detail at indexes 0, 2 and 5, only
		// index 0 remains.
		ArrayList<com.example.imessageapp.model.Credentials> removableContacts = new ArrayList<com.example.imessageapp.model.Credentials>();

		for (int i = 0; i < screen.contacts.size(); i++) 
		{
			for (int j = i + 1; j < screen.contacts.size(); j++) 
			{
				if (screen.contacts.get(i).getContactDetail()
						.equalsIgnoreCase(screen.contacts.get(j).getContactDetail())) {
					removableContacts.add(screen.contacts.get(j));
				}
			}
		}
		for (int i = 0; i < removableContacts.size(); i++) 
		{
			// Each dropped entry is written to the error log before it is removed.
			Log.e("Contact Name", "" + removableContacts.get(i).getName());
			Log.e("Contact Num", "" + removableContacts.get(i).getContactDetail());
			try
			{
				screen.contacts.remove(removableContacts.get(i));
			}
			catch(Exception e){}
		}
		removableContacts.clear();

		// ///For Clubing Unknown Contact Into One
		for (int i = 0; i < screen.contacts.size(); i++) 
		{
			for (int j = 0; j < screen.contacts.size(); j++) 
			{
				// Renames to R.string.unknownText any entry whose detail equals some entry's name,
				// ignoring case. Because i and j both cover every index, this includes an entry
				// whose name is its own number from the no-name fallback.
				if (screen.contacts.get(i).getName().equalsIgnoreCase(screen.contacts.get(j).getContactDetail())) 
				{
					screen.contacts.get(j).setName(screen.getResources().getString(R.string.unknownText));
				}
			}
		}
		for (int i = 0; i < screen.contacts.size(); i++) 
		{
			for (int j = 0; j < screen.contacts.size(); j++) 
			{
				// Swaps whenever entry i sorts before entry j while j scans the whole list. After
				// every i this leaves the list in ascending order by case-sensitive compareTo, so
				// "Zed" comes before "adam".
				if (screen.contacts.get(i).getName()
						.compareTo(screen.contacts.get(j).getName()) < 0) 
				{
					com.example.imessageapp.model.Credentials temp = screen.contacts.get(i);
					screen.contacts.set(i, screen.contacts.get(j));
					screen.contacts.set(j, temp);
				}
			}
		}

		return null;
	}



	/**
	 * Called from onPostExecute, which already runs on the UI thread, so runOnUiThread runs the
	 * updater at once.
	 */
	protected void finishLoading(Void result) 
	{
		super.onPostExecute(result);
		screen.runOnUiThread(new AddDeviceContactListUpdater(this));
	}


	@Override
	protected Void doInBackground(Void... params) 
	{
		return loadContacts(params);
	}


	@Override
	protected void onPostExecute(Void result) {

		finishLoading(result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// The dialog is titled and shown before doInBackground starts.
		screen.progressDialog.setTitle(screen.getResources().getString(R.string.contact_list));
		screen.progressDialog.setMessage(screen.getResources().getString(R.string.loading));
		screen.progressDialog.show();
	}


}
