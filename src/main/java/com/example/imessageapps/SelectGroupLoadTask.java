/*
 * Fills activity.contacts with the groups whose group_type matches the activity's groupType.
 * onPreExecute shows progressDialog on the UI thread, loadGroups runs in the background, and
 * onGroupsLoaded posts SelectGroupListUpdater to the UI thread. The task writes into the
 * activity's contacts and reads its groupNames, so both must exist before execute.
 */
package com.example.imessageapps;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.model.ContactInfo;

public class SelectGroupLoadTask extends AsyncTask<Void, Void, Void> {
	Cursor cursor;
	final SelectGroupListScreenActivity activity;

	public SelectGroupLoadTask(SelectGroupListScreenActivity activity) {
		this.activity = activity;
	}

	protected Void loadGroups(Void... params) {
		activity.dbHelper.open();
		// groupType is trimmed and passed through sqlEscapeString before going into the where
		// clause; a null groupType throws here.
		cursor = activity.dbHelper.queryFirst("contact_group", "id, group_name, group_type",
				"group_type=" + DatabaseUtils.sqlEscapeString(activity.groupType.trim()), "group_name");

		if (cursor.getCount() > 0) {
			for (int i = 0; i < cursor.getCount(); i++) {
				if (cursor.moveToPosition(i)) {
					String groupId = cursor.getString(cursor.getColumnIndex("id"));
					String contact_group_group_name = cursor.getString(cursor
							.getColumnIndex("group_name"));
					String type = cursor.getString(cursor.getColumnIndex("group_type"));

					// A name already in groupNames, compared capitalised as shown and trimmed, is skipped.
					if (!activity.groupNames.contains((contact_group_group_name.substring(0, 1).toUpperCase() + contact_group_group_name.substring(1)).trim())) {
						ContactInfo cinfo = new ContactInfo();
						cinfo.setGroupName(contact_group_group_name.substring(0, 1).toUpperCase()
								+ contact_group_group_name.substring(1));
						cinfo.setId(groupId);
						cinfo.setGroupType(type);
						activity.contacts.add(cinfo);
					}

				}
			}
		}

		// Sort the groups by name
		for (int i = 0; i < activity.contacts.size(); i++)
			for (int j = 0; j < activity.contacts.size(); j++) {
				// Swapping whenever item i sorts before item j, over every pair, leaves the whole
				// list ascending by case-sensitive compareTo, so "Zoo" comes before "apple".
				if ((((ContactInfo) activity.contacts.get(i)).getGroupName())
						.compareTo((((ContactInfo) activity.contacts.get(j))
								.getGroupName())) < 0) {
					ContactInfo temp = (ContactInfo) activity.contacts.get(i);
					activity.contacts.set(i, (ContactInfo) activity.contacts.get(j));
					activity.contacts.set(j, temp);

				}
			}

		// The open at the start of loadGroups is matched by this close.
		cursor.close();
		activity.dbHelper.close();
		return null;
	}

	/**
	 * SelectGroupListUpdater cancels the dialog opened in onPreExecute, so this must run after every
	 * load.
	 */
	protected void onGroupsLoaded(Void loadedGroups) {
		super.onPostExecute(loadedGroups);
		activity.runOnUiThread(new SelectGroupListUpdater(this));
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadGroups(params);
	}

	@Override
	protected void onPostExecute(Void loadedGroups) {
		onGroupsLoaded(loadedGroups);
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		activity.progressDialog.setMessage(activity.getResources().getString(
				R.string.loading));
		activity.progressDialog.show();
	}

}
