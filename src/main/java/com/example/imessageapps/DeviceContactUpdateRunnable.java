/*
 * Applies a finished DeviceContactLoader's result to its screen on the UI thread. It cancels the
 * progress dialog, then shows the list, side bar and search field with a fresh
 * ContactPickerAdapter over screen.contacts. When the list is empty it instead hides them, hides
 * the select button and shows a centred not-found message.
 */
package com.example.imessageapps;

import android.view.Gravity;
import android.view.View;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.adapter.ContactPickerAdapter;

class DeviceContactUpdateRunnable implements Runnable
{
	final DeviceContactLoader loader;
	
	DeviceContactUpdateRunnable(DeviceContactLoader d)
	{
		this.loader = d;
	}
	
	public void run()
	{
		if(loader.screen.progressDialog != null)
			loader.screen.progressDialog.cancel();
		if(loader.screen.contacts.size()>0)
		{
			loader.screen.sideBar.setVisibility(View.VISIBLE);
			loader.screen.listContainer.setVisibility(View.VISIBLE);
			loader.screen.listView.setVisibility(View.VISIBLE);
			loader.screen.contactGroupText.setVisibility(View.GONE);
			loader.screen.contactGroupContainer.setGravity(Gravity.TOP|Gravity.LEFT);

			loader.screen.searchContactText.setVisibility(View.VISIBLE);
			// A new adapter is built on every run over the same list the loader filled.
			loader.screen.adapter = new ContactPickerAdapter(loader.screen,loader.screen.contacts);
			loader.screen.listView.setAdapter(loader.screen.adapter);
		}
		else
		{
			loader.screen.sideBar.setVisibility(View.GONE);
			loader.screen.listContainer.setVisibility(View.GONE);
			loader.screen.contactGroupContainer.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			loader.screen.listView.setVisibility(View.GONE);
			loader.screen.contactGroupText.setVisibility(View.VISIBLE);
			// INVISIBLE hides the select button but keeps its layout space.
			loader.screen.selectContactButton.setVisibility(View.INVISIBLE);
			loader.screen.searchContactText.setVisibility(View.GONE);
			// groupType is matched ignoring case but without trimming. "Email" selects the
			// email-specific message; any other value selects the device one.
			if(loader.screen.groupType.equalsIgnoreCase("Email"))
				loader.screen.contactGroupText.setText(loader.screen.getResources().getString(R.string.email_contact_not_found));
			else
				loader.screen.contactGroupText.setText(loader.screen.getResources().getString(R.string.device_contact_not_found));
		}
	}

	
}
