/*
 * Saves a renamed group from EditGroupScreenActivity. It rejects an empty name, then checks the
 * other rows of contact_group for a name equal to the trimmed input ignoring case. Only when none
 * matches does it write the new name to the group's row and finish the screen. dbHelper is opened
 * before the lookup and closed on both the clash path and the save path.
 */
package com.example.imessageapps;

import android.database.Cursor;
import android.view.View;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.util.AppUtils;

class GroupNameSaveClickListener implements View.OnClickListener {

	final EditGroupScreenActivity screen;
	
	GroupNameSaveClickListener(EditGroupScreenActivity a)
	{
		this.screen = a;
	}

	public void onClick(View v)
	{
		boolean isValidGroupName = true;
		String editedGroupName = screen.groupNameText.getText().toString();
		// Only the exact empty string is refused; a name made of spaces passes this check.
		if(editedGroupName.equals(""))
		{
			AppUtils.showRedToast(screen, screen.getResources().getString(R.string.please_enter_group_name));
		}
		else
		{
			screen.dbHelper.open();
			// The where clause excludes the group's own id, so keeping its current name never
			// counts as a clash.
			Cursor cursor= screen.dbHelper.queryFirst("contact_group","id,group_name","id!='"+screen.groupId+"'","");


		     if(cursor.getCount()>0)
		     {
		    	 isValidGroupName = true;
		    
		     for(int i=0;i<cursor.getCount();i++)
		     {
		    	 if(cursor.moveToPosition(i))
		    	 {
		    		 String str_group=cursor.getString(cursor.getColumnIndex("group_name"));
		    		 if(str_group.equalsIgnoreCase(editedGroupName.toString().trim()))
		    		 {
		    			 isValidGroupName = false;
		    			 break;
		    		 }
		    	 }
		     }
		     }
		     cursor.close();
		     if(isValidGroupName==false)
		     {
		    	 AppUtils.showRedToast(screen, screen.getResources().getString(R.string.group_exists_already_text)); 
		    	 screen.dbHelper.close();
		     }
		     else
		     {
			// The untrimmed input is stored, so "Work " keeps its trailing space.
			screen.dbHelper.updateColumn("contact_group", "group_name", editedGroupName, "id='"+screen.groupId+"'");
			screen.dbHelper.close();
			screen.finish();
		     }

		}
	}
}
