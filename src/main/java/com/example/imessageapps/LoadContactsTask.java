/*
 * Loads the contacts of one group from the local database on a background thread, filling the
 * activity's selectedContacts with names and groupContacts with ProfileInfo records. It then
 * removes repeated numbers, renames entries whose number matches a name, and sorts by name.
 * onPreExecute shows the activity's progress dialog first, and finishLoading then runs
 * ListVisibilityUpdater on the UI thread.
 */
package com.example.imessageapps;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.model.ProfileInfo;

import java.util.ArrayList;
import java.util.List;

public class LoadContactsTask extends AsyncTask<Void, Void, Void> {
	/**
	 * Appended as-is to the group_id filter of the first query.
	 */
	String groupId;
	final ContactListScreenActivity activity;
	
	/**
	 * Runs on the UI thread before doInBackground and shows the progress dialog with the contact
	 * list title and loading message.
	 */
	@Override
	protected void onPreExecute() {
			super.onPreExecute();
			activity.progressDialog.setTitle(activity.getResources().getString(R.string.contact_list));
			activity.progressDialog.setMessage(activity.getResources().getString(R.string.loading));
			activity.progressDialog.show();
	}

    public LoadContactsTask(ContactListScreenActivity activity, String groupId) {
    	this.activity = activity;
    	this.groupId = groupId;
	}

    @Override
    protected Void doInBackground(Void... args) {
        return loadContacts(args);
    }

    @Override
    protected void onPostExecute(Void result) {
        finishLoading(result);
    }

	/**
	 * Opens the helper and runs one query per contact id listed for the group. It closes each
	 * inner cursor, then the outer one, then the helper, before working on the lists in memory.
	 */
	protected Void loadContacts(Void... args) {
		Cursor groupContactCursor= null;
		activity.databaseHelper.open();
		// The group_id filter is built by plain string joining.
		groupContactCursor = activity.databaseHelper.queryFirst("contact_group_details","contact_id", "group_id="+groupId, "");
		if(groupContactCursor.getCount() > 0)
		{
            for (int j = 0; j < groupContactCursor.getCount(); j++) {
        		  if (groupContactCursor.moveToPosition(j)) {
        			  String contactId = groupContactCursor.getString(groupContactCursor.getColumnIndex("contact_id"));
        			  // Runs a second query on the contact table for each id, fetching id, name,
        			  // number and email.
        			  Cursor contactCurs = activity.databaseHelper.queryFirst("contact", "id ,contact_name,contact_num,contact_email", "id=" + contactId, "");
        			  if(contactCurs.getCount() > 0)
        			  {
        				  for (int m = 0; m < contactCurs.getCount(); m++) {
        					  if (contactCurs.moveToPosition(m)) {
        						ProfileInfo info = new ProfileInfo();
	      						String contactId1 = contactCurs.getString(contactCurs.getColumnIndex("id"));
	      						String contactName = contactCurs.getString(contactCurs.getColumnIndex("contact_name"));
	      						String contactNum = contactCurs.getString(contactCurs.getColumnIndex("contact_num"));
	      						String contactEmail = contactCurs.getString(contactCurs.getColumnIndex("contact_email"));
	      						// Names go to selectedContacts and full records to groupContacts.
	      						// Later steps change only groupContacts, so selectedContacts keeps
	      						// repeats and the original order.
	      						activity.selectedContacts.add(contactName);
	      						info.setEmail(contactEmail);
	      						info.setName(contactName);
	      						info.setId(contactId1);
	      						info.setNumber(contactNum);
	      						activity.groupContacts.add(info);
        					  	}
        					}
        			  	}
        				contactCurs.close();
        			}
        		}
			}
		groupContactCursor.close();
		activity.databaseHelper.close();

        StringBuilder sb = new StringBuilder();
        for(int i=0; i<activity.groupContacts.size(); i++)
        {
        	for(int j=i+1; j<activity.groupContacts.size(); j++)
        	{
        		if(activity.groupContacts.get(i).getNumber().trim().equalsIgnoreCase(activity.groupContacts.get(j).getNumber().trim()) && activity.groupContacts.get(i).getName().trim().equalsIgnoreCase(activity.groupContacts.get(j).getName().trim()))
        		{
        			sb.append(j+";");
        			
        		}
        	}
        }
        
        // Drop later entries that repeat a non-empty number
        List<ProfileInfo> duplContDelete = new ArrayList<ProfileInfo>();
        for(int i=0; i<activity.groupContacts.size(); i++)
        {
        	for(int j=i+1; j<activity.groupContacts.size(); j++)
        	{
        		// Compares numbers ignoring case but without trimming. Empty numbers never count
        		// as repeats. Example: three entries sharing one number add entry 1 once and entry
        		// 2 twice, because entries 0 and 1 both match it.
        		if(activity.groupContacts.get(i).getNumber().equalsIgnoreCase(activity.groupContacts.get(j).getNumber()) && !activity.groupContacts.get(i).getNumber().equalsIgnoreCase(""))
        		{
        			Log.e("Contact","---"+activity.groupContacts.get(i).getNumber());
        			Log.e("Contact","----"+activity.groupContacts.get(j).getNumber());
        			ProfileInfo info = activity.groupContacts.get(j);
        			duplContDelete.add(info);
        			
        		}
        	}
        }
        for (int i = 0; i < duplContDelete.size(); i++) {
        	// Removal is done after the scan, so the indexes used above stay stable while pairs
        	// are compared.
        	activity.groupContacts.remove(duplContDelete.get(i));
		}
        duplContDelete.clear();
        
        // Every entry j whose number equals some entry's name, ignoring case, is renamed to the
        // unknown text. Because j also meets i, a contact whose name equals its own number, such
        // as name "555" with number "555", is renamed.
        for (int i = 0; i < activity.groupContacts.size(); i++) {
			
        	for (int j = 0; j < activity.groupContacts.size(); j++) {
				if(activity.groupContacts.get(i).getName().equalsIgnoreCase(activity.groupContacts.get(j).getNumber()))
				{
					ProfileInfo info = activity.groupContacts.get(j);
					 info.setName(activity.getResources().getString(R.string.unknownText));
				}
			}
		}
        
        // Order the contacts by name
        for(int i=0; i<activity.groupContacts.size(); i++)
        {
        	for(int j=0; j<activity.groupContacts.size(); j++)
        	{
        		// The comparison is case-sensitive, so "Zoe" comes before "adam". Swapping
        		// whenever entry i is below entry j, with both loops starting at 0, leaves the
        		// list in ascending order.
        		if((activity.groupContacts.get(i).getName()).compareTo(activity.groupContacts.get(j).getName())<0)
        		{
        			ProfileInfo tpInfo ;
        			tpInfo = activity.groupContacts.get(i);
        			activity.groupContacts.set(i,activity.groupContacts.get(j) );
        			activity.groupContacts.set(j, tpInfo);
        		}
        	}
        }

        return null;
    }

    /**
     * Called from onPostExecute on the UI thread, so runOnUiThread runs the updater at once rather
     * than later.
     */
    protected void finishLoading(Void result) {
	    super.onPostExecute(result);
	    
	    activity.runOnUiThread(new ListVisibilityUpdater(this));
	}

}
