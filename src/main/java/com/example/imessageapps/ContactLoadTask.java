/*
 * Loads device contacts in the background into SelectContactListScreenActivity's contacts list as
 * Credentials, each holding a name plus either a phone number or an email address, chosen by
 * msgType. It first empties the matching device_contacts table. It then reads phone rows from
 * ContactsContract, moves each name's first word to the end, stores each row, and lists names not
 * seen before. In Email mode, a second pass over all email rows adds any that were missed. The
 * list is then deduplicated, names that equal a detail are replaced, and the list is sorted before
 * ContactListUpdater updates the screen.
 */
package com.example.imessageapps;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.util.Log;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.model.Credentials;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeSet;

public class ContactLoadTask extends AsyncTask<Void, Void, Void>
{
	final SelectContactListScreenActivity activity;
	/**
	 * One cursor field, reused. It holds the phone rows first and, in Email mode, then every email
	 * row, and it is closed once after both loops.
	 */
	Cursor cursor;
	
	public ContactLoadTask(SelectContactListScreenActivity activity)
	{
		this.activity=activity;
	 }

	
	/**
	 * Each Credentials holds a display name and a phone number or email address.
	 */
	protected Void loadContacts(Void... unused)
	{
	  // Opened here and closed only at the end of this method, after sorting. Every query and
	  // insert in between relies on it being open.
	  activity.databaseHelper.open();
	   if(activity.msgType.trim().equalsIgnoreCase("Email"))//Get the email contact details
	   {
		   // Every stored id is read and deleted row by row, emptying the table before it is
		   // refilled from the device. The SMS branch below does the same for its table.
		   Cursor emailContactCursor = activity.databaseHelper.queryFirst("device_contacts_email", "id", "", "");
		   if(emailContactCursor.getCount()>0)
			{
			  Cursor cursor = emailContactCursor;
			  if(cursor.getCount()>0)
				{
					for(int i=0;i<cursor.getCount();i++)
					{
						cursor.moveToPosition(i);
						String id=cursor.getString(cursor.getColumnIndex("id"));
    					activity.databaseHelper.deleteRow("device_contacts_email", "id", id);
					}
				}
			   cursor.close();
			  }
		   else
		   {
			   emailContactCursor.close();
		   }
		   }
	   else
	   {
		   Cursor smsContactCursor = activity.databaseHelper.queryFirst("device_contacts_sms", "id", "", "");
		   if(smsContactCursor.getCount()>0)
			{
			  Cursor cursor = smsContactCursor;
			  if(cursor.getCount()>0)
				{
					for(int i=0;i<cursor.getCount();i++)
					{
						cursor.moveToPosition(i);
						String id=cursor.getString(cursor.getColumnIndex("id"));
						activity.databaseHelper.deleteRow("device_contacts_sms", "id", id);
					}
				}
			   cursor.close();
			  }
		   else
		   {
			   smsContactCursor.close();
		   }
		   }
		   
		   cursor=null;
		  
		  // Every phone data row is read, so a contact with two numbers gives two rows and two
		  // candidate entries.
		  cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

		  // iterate through each contact
		 while (cursor.moveToNext())
		 {
			 //Get the contact id and name
			 int fieldPhoneNumber = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
			 String contact_id=cursor.getString(fieldPhoneNumber);
			 int phoneNumber=cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
			 String number=cursor.getString(phoneNumber);
			 int name=cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
			 String contactName=cursor.getString(name);
			 
			 
			 if(activity.msgType.trim().equalsIgnoreCase("Email"))//Get the email contact details
			 {
				//Get the email of the perticular contact
				  Cursor emailCursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?",new String[] { contact_id },null);  
				  // Only the contact's first email row is used, and its address replaces the phone
				  // number as the detail. A phone row whose contact has no email row adds nothing.
				  if(emailCursor.getCount()>0)
				  {
					  int fieldEmail = emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
					  int nameEmail = emailCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
					  
					if(emailCursor.moveToFirst())
				    {
					  number=emailCursor.getString(fieldEmail);
					  if(emailCursor.getString(nameEmail)!=null)
					  {
					  // The email row's name is used only when the phone row's name is empty.
					  contactName=contactName.equals("") ? emailCursor.getString(nameEmail):contactName;
					  }
				    }
				  
				    if(contactName.equals(""))
				    {
					   contactName=!number.equals("")?number:"Unknown";
				    }
					  
				    // Moves the first word to the end. "John Paul Smith" builds "Paul Smith " and
				    // becomes "Paul Smith  John"; trim() later removes only the outer spaces, so
				    // the double inner space stays. A single word "John" becomes " John" and trims
				    // to "John".
				    StringBuilder csrtingBuilder = new StringBuilder();
			  		String[] words = contactName.split(" ");
			  		for(int i=1;i<words.length;i++)
			  		{
			  			csrtingBuilder.append(words[i]+" ");
			  		}
			  		String replaceString=csrtingBuilder.toString();	
			  		contactName=replaceString+" "+words[0];
			  		// Each single quote is doubled because the values go into SQL text as quoted
			  		// literals. The row is stored even when the name is then skipped as already
			  		// listed.
			  		activity.databaseHelper.insertRow("device_contacts_email", "null,'"+contactName.trim().replaceAll("'","''")+"','"+number.trim().replaceAll("'","''")+"'");
			  		
				    // contactNames is checked with the trimmed name. unusedList gets the untrimmed
				    // name so that the second email pass, which builds its names the same way, can
				    // match it.
				    if(!activity.contactNames.contains(contactName.trim()))
					{
						Credentials credentials =new Credentials();
						credentials.setName(contactName.trim());
						
						activity.unusedList.add(contactName);
						
						credentials.setContactDetail(number.trim());
						activity.contacts.add(credentials);
					}
				 }
				  emailCursor.close();
			   }
			 else
			 {
			 // noName is taken before the fallback, so a name that came from the number is not
			 // rotated. An empty name with number "555 0101" stays "555 0101" instead of becoming
			 // "0101  555".
			 boolean noName = contactName.equals("");
			 if(contactName.equals(""))
			 {
				 contactName=!number.equals("")?number:"Unknown";
			 }
			  StringBuilder csrtingBuilder = new StringBuilder();
			  String[] words = contactName.split(" ");
			  for(int i=1;i<words.length;i++)
			  {
			  	csrtingBuilder.append(words[i]+" ");
			  }
			  String replaceString=csrtingBuilder.toString();	
			  contactName=noName?contactName:replaceString+" "+words[0];
			  activity.databaseHelper.insertRow("device_contacts_sms", "null,'"+contactName.trim().replaceAll("'","''")+"','"+number.trim().replaceAll("'","''")+"'");
			  if(!activity.contactNames.contains(contactName.trim()))
			  {
			   Credentials credentials =new Credentials();
			   credentials.setName(contactName.trim());
			   activity.unusedList.add(contactName);
			   credentials.setContactDetail(number.trim());
			   activity.contacts.add(credentials);
			  }
	        }
		  }
		 // In Email mode the phone cursor is closed and the field is reused for every email row on
		 // the device, which also reaches contacts that have no phone number.
		 if(activity.msgType.trim().equalsIgnoreCase("Email"))
		 {
			cursor.close();
			 
			cursor=null; 
			  cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, null, null, null);
			  if(cursor.getCount()>0)
			  {
				  while(cursor.moveToNext())
				  {
				  int fieldEmail = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
				  int nameEmail = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
				  
				  // Get Email id
				  String email = cursor.getString(fieldEmail);
				  String name  = cursor.getString(nameEmail);
				  
				  if(name.equals(""))
				  {
					  name=!email.equals("")?email:"Unknown";
				  }
				  
				  StringBuilder csrtingBuilder = new StringBuilder();
			  		String[] words = name.split(" ");
			  		for(int i=1;i<words.length;i++)
			  		{
			  			csrtingBuilder.append(words[i]+" ");
			  		}
			  		String replaceString=csrtingBuilder.toString();	
			  		name=replaceString+" "+words[0];
			  		
				    // Names already added by the first pass, compared in their untrimmed rotated
				    // form, are skipped: they are neither stored nor listed.
				    if(!activity.unusedList.contains(name))
					{
				    	 	activity.databaseHelper.insertRow("device_contacts_email", "null,'"+name.trim().replaceAll("'","''")+"','"+email.trim().replaceAll("'","''")+"'");
				    	    if(!activity.contactNames.contains(name.trim()))
							{
				                Credentials credentials =new Credentials();
				                credentials.setName(name.trim());
				                credentials.setContactDetail(email.trim());
				                activity.contacts.add(credentials);
							}
					}
				  }
				 }
		    	}
		 
		   // Closes whichever cursor the field holds: the phone cursor in SMS mode or the email
		   // cursor in Email mode.
		   cursor.close();
		   
		   // Collects the index of every later entry whose contact detail and name both match an earlier
		   // one, ignoring case and outer spaces, as text like "3;5;". The TreeSet below drops
		   // repeated indexes.
		   StringBuilder stringBuilder = new StringBuilder();
		   for (int i = 0; i < activity.contacts.size(); i++)
		   {
			    for (int j = i + 1; j < activity.contacts.size(); j++)
			    {
			    	if (activity.contacts.get(i).getContactDetail().trim().equalsIgnoreCase(activity.contacts.get(j).getContactDetail().trim()))
					{
			    		if(activity.contacts.get(i).getName().trim().equalsIgnoreCase(activity.contacts.get(j).getName().trim()))
				         {
				        	 stringBuilder.append(j+";");
				         }
					}
			    }
		   }
			String records = new String(stringBuilder);
			
			 String[] words = records.split(";");
		  	 
		  	 // remove from the highest index down so earlier removals don't shift later ones
		  	 TreeSet<Integer> duplicateIndexes=new TreeSet<Integer>(Collections.reverseOrder());
		  	 for(int i=0;i<words.length;i++)
		  	 {
		  		 // An empty records string splits into one empty element, which this check skips,
		  		 // so finding no duplicates means nothing is parsed.
		  		 if(!words[i].equalsIgnoreCase(";")&& !words[i].equalsIgnoreCase(""))
		  		 {
		  			 duplicateIndexes.add(Integer.parseInt(words[i]));
		  		 }
		  	 }
		  	 // index is an int, so this calls List.remove(int) and removes by position, not by
		  	 // Integer value.
		  	 for(int index : duplicateIndexes)
		  	 {
		  		 activity.contacts.remove(index);
		  	 }
		  	
		  	// A second pass keys on the contact detail alone, compared without trimming. Every later entry
		  	// sharing an address or number with an earlier one is collected and removed with
		  	// List.remove(Object).
		  	ArrayList<Credentials> array=new ArrayList<Credentials>();
			 for(int i=0;i<activity.contacts.size();i++)
			 {
				 for(int j=i+1;j<activity.contacts.size();j++)
				 {
					 if(activity.contacts.get(i).getContactDetail().equalsIgnoreCase(activity.contacts.get(j).getContactDetail()))
					 {
						 array.add(activity.contacts.get(j)); 
					 }
				 }
			 }
			 // If entries A, B and C share a detail, array holds B, C and C, since C is found from
			 // both A and B. remove(Object) deletes the first element equal to each one, and any
			 // exception from it is ignored.
			 for(int i=0;i<array.size();i++)
			 {
				 Log.e("Contact Name", "---"+array.get(i).getName()); 
				 Log.e("Contact Num", "---"+array.get(i).getContactDetail()); 
				 try
				 {
				  activity.contacts.remove(array.get(i));
				 }
				 catch(Exception e)
				 {
					 
				 }
			 }
		  	 array.clear();
		  	 
		  	// j starts at 0, so an entry is also compared with itself. A contact whose name fell
		  	// back to its own number or address is renamed to unknownText, as is any entry whose
		  	// detail matches another entry's name, ignoring case.
		  	for(int i=0;i<activity.contacts.size();i++)
		  	{
		  		for(int j=0;j<activity.contacts.size();j++)
				 {
		  			if(activity.contacts.get(i).getName().equalsIgnoreCase(activity.contacts.get(j).getContactDetail()))
		  			{
		  				activity.contacts.get(j).setName(activity.getResources().getString(R.string.unknownText));
		  			}
				 }
		    }
		  	
		 //sorting contact by name
			for (int i = 0; i < activity.contacts.size(); i++) 
			{
			 // Swaps whenever entry i sorts before entry j. Over every pair, this loop leaves the
			 // list in ascending String.compareTo order, which is case-sensitive, so uppercase
			 // initials come before lowercase ones.
			 for (int j = 0; j < activity.contacts.size(); j++) 
			 {
				  if (activity.contacts.get(i).getName().compareTo(activity.contacts.get(j).getName()) < 0) 
				  {
					  Credentials credential = activity.contacts.get(i);
					  activity.contacts.set(i, activity.contacts.get(j));
					  activity.contacts.set(j, credential);
				  }
			 }
			}
		
			activity.databaseHelper.close();
		 return null;
	}
	/**
	 * Called from onPostExecute, which already runs on the UI thread, so runOnUiThread runs
	 * ContactListUpdater immediately.
	 */
	protected void publishResults(Void unused)
	{
		super.onPostExecute(unused);
		activity.runOnUiThread(new ContactListUpdater(this));
  }
    @Override
	protected Void doInBackground(Void... unused)
	{
		return loadContacts(unused);
	}
     @Override
    protected void onPostExecute(Void unused)
    {
      publishResults(unused);
     }
     @Override
     protected void onPreExecute()
     {
      super.onPreExecute();
      // progressDialog is used here without the null check that ContactListUpdater makes, so the
      // activity must create it before execute().
      activity.progressDialog.setMessage(activity.getResources().getString(R.string.loading));
      activity.progressDialog.show();
     }
}
