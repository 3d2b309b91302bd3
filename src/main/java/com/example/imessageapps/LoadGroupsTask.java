/*
 * Loads contact groups for GroupListScreenActivity in three steps. onPreExecute shows the
 * activity's progress dialog, doInBackground reads the groups into activity.groups and sorts them,
 * and onPostExecute hands off to GroupListUpdater, which closes the dialog and refreshes the
 * screen. The task and the updater share state through the activity's fields and task.status.
 */
package com.example.imessageapps;

import android.database.Cursor;
import android.os.AsyncTask;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.model.ContactInfo;

/**
 * Reads all contact_group rows into activity.groups off the UI thread; rows are appended to
 * whatever the list already holds.
 */
public class LoadGroupsTask extends AsyncTask<Void, Void, Void> {
	
	final GroupListScreenActivity activity;	
	String status;
	Cursor cursor;
	
	public  LoadGroupsTask(GroupListScreenActivity activity, String status){
		this.activity = activity;
		this.status = status;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		
		activity.dbHelper.open();
		// The database is opened here and closed after the cursor is closed, so both happen off
		// the UI thread.
		cursor=activity.dbHelper.queryFirst("contact_group", "id, group_name, group_type", "", "group_name");

		if (cursor.getCount() > 0) {
			for (int i = 0; i < cursor.getCount(); i++) {
				if (cursor.moveToPosition(i)) {
					ContactInfo contactInfo=new ContactInfo();

					String groupId=cursor.getString(cursor.getColumnIndex("id"));
					String groupName = cursor.getString(cursor.getColumnIndex("group_name"));
					String groupType=cursor.getString(cursor.getColumnIndex("group_type"));			

					// Upper-cases the first letter, so "friends" becomes "Friends"; an empty
					// group_name would make substring(0, 1) throw.
					StringBuilder builder =new StringBuilder(String.valueOf(groupName.substring(0, 1).toUpperCase()));
					builder.append(groupName.substring(1));
					contactInfo.setGroupName(builder.toString());
					contactInfo.setId(groupId);
					contactInfo.setGroupType(groupType);
					activity.groups.add(contactInfo);						
				}
			}
		}

		cursor.close();
		activity.dbHelper.close();
		
		// Sort the groups by their capitalized name
		for(int i=0;i<activity.groups.size();i++)
		  {  
		  // For each i, every j is compared, and the two are swapped when groups[i] sorts before
		  // groups[j]. This leaves the list in ascending String.compareTo order, where upper case
		  // sorts before lower case.
		  for(int j=0; j<activity.groups.size(); j++)
			  if(activity.groups.get(i).getGroupName().compareTo(activity.groups.get(j).getGroupName()) < 0)
		    {  
			  ContactInfo temp =activity.groups.get(i);
			  activity.groups.set(i, activity.groups.get(j));
			  activity.groups.set(j,temp);
		    }  
		  }
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
        super.onPostExecute(result);
       
        // onPostExecute already runs on the UI thread, so runOnUiThread runs the updater at once.
        activity.runOnUiThread(new GroupListUpdater(this));
    }


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// progressDialog must already exist here; GroupListUpdater cancels it later.
		activity.progressDialog.setTitle(activity.getResources().getString(R.string.group_list));
		activity.progressDialog.setMessage(activity.getResources().getString(R.string.loading));
		activity.progressDialog.show();
	}
	
}
