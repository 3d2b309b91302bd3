/*
 * Runs on the UI thread after ContactLoadTask has filled the activity's contacts list. It
 * dismisses the progress dialog and switches the contact screen between the list and an
 * empty-state message. The size of that list decides which branch runs, and a non-empty list gets
 * a new ContactPickerAdapter built over it.
 */
package com.example.imessageapps;

import android.view.Gravity;
import android.view.View;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.adapter.ContactPickerAdapter;

class ContactListUpdater implements Runnable
{
	final ContactLoadTask task;

	ContactListUpdater(ContactLoadTask caller)
	{
		this.task = caller;
	}

	@Override
	public void run()
	{
		// The null check skips cancel when the activity has no dialog set.
		if(task.activity.progressDialog!=null)
		{
			task.activity.progressDialog.cancel();
		}
		if(task.activity.contacts.size()>0)
		{
			task.activity.listContainer.setVisibility(View.VISIBLE);
			task.activity.listView.setVisibility(View.VISIBLE);
			task.activity.contactGroupText.setVisibility(View.GONE);
			task.activity.contactGroupContainer.setGravity(Gravity.TOP | Gravity.LEFT);
			task.activity.sideBar.setVisibility(View.VISIBLE);
			task.activity.searchContactEdit.setVisibility(View.VISIBLE);
		
			
			// A new adapter replaces any earlier one on each run, so the list view shows the list
			// the task just built.
			task.activity.selectedContactsHolder = new ContactPickerAdapter(task.activity, task.activity.contacts);
			task.activity.listView.setAdapter(task.activity.selectedContactsHolder);
		}
		else
		{
			task.activity.listContainer.setVisibility(View.GONE);
			task.activity.contactGroupContainer.setGravity(Gravity.CENTER);
			task.activity.listView.setVisibility(View.GONE);
			task.activity.contactGroupText.setVisibility(View.VISIBLE);
			task.activity.selectContactButton.setVisibility(View.INVISIBLE);
			task.activity.sideBar.setVisibility(View.GONE);
			task.activity.searchContactEdit.setVisibility(View.GONE);
			// msgType is compared ignoring case. Any value other than "Email" shows the
			// device-contact text.
			if(task.activity.msgType.equalsIgnoreCase("Email"))
			{
			task.activity.contactGroupText.setText(task.activity.getResources().getString(R.string.email_contact_not_found));
			}
			else
			{
				task.activity.contactGroupText.setText(task.activity.getResources().getString(R.string.device_contact_not_found));
			}
		}
	}
};
