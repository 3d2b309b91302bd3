/*
 * Handles taps on rows of a GroupListScreenActivity's group list. While the edit button shows the
 * R.string.edit_text label, it opens ContactListScreenActivity for the tapped group, passing the
 * row's ContactInfo id and group name as extras. With any other label it shows a red toast with
 * R.string.edit_mode_msg_text instead.
 */
package com.example.imessageapps;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.model.ContactInfo;
import com.example.imessageapp.util.AppUtils;

class GroupItemClickListener implements AdapterView.OnItemClickListener {

	final GroupListScreenActivity screen;
	
	GroupItemClickListener(GroupListScreenActivity a)
	{
		this.screen = a;
	}

    public void onItemClick(AdapterView<?> parent, final View view,int position, long id) 
    {
	    	 
	    	// The button's current text is the only mode flag read, and it is compared ignoring
	    	// case.
	    	if(screen.editButton.getText().toString().equalsIgnoreCase(screen.getResources().getString(R.string.edit_text)))
	    	{
		    	Intent myIntent = new Intent(screen, ContactListScreenActivity.class);
		    	// The extra "groupId" gets the item's getId() value and "groupName" gets
		    	// getGroupName().
		    	myIntent.putExtra("groupId", ((ContactInfo) screen.groupAdapter.getItem(position)).getId());
		    	myIntent.putExtra("groupName", ((ContactInfo) screen.groupAdapter.getItem(position)).getGroupName());
		    	screen.startActivity(myIntent);
	    	}
	    	else
	    	{
	    		AppUtils.showRedToast(screen, screen.getResources().getString(R.string.edit_mode_msg_text));
	    	}
     
    }
    
}
