/*
 * Lists reminder rows showing getLastName and an SMS or email icon, with a cancel button that asks
 * before removing the reminder and an edit button that opens the matching editor. The click
 * listeners read and write context, items, helper and intent directly, so these fields are shared
 * state between the adapter and them.
 */
package com.example.imessageapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.model.ContactDetails;

import java.util.ArrayList;

public class ReminderListAdapter extends BaseAdapter {
    Context context;
	ArrayList items;
	/**
	 * The listeners open and close this manager around each database call.
	 */
	DatabaseManager helper;
	String type;
	/**
	 * Set by ConfirmRemoveListener when the last row is removed.
	 */
	Intent intent;
	
	public ReminderListAdapter(Context context, ArrayList items, String type)
	{
		
		this.items = items;
		this.context=context;
		helper=new DatabaseManager(this.context);
		this.type=type;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 // context must be an Activity for this cast; each call inflates a new row.
		 LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();	      
		 View rowView= inflater.inflate(R.layout.del_remider_status_list_row, null);
		 String lastName=((ContactDetails)items.get(position)).getLastName();		 
		 TextView textView = (TextView)rowView.findViewById(R.id.textView);
		 textView.setText(lastName);
		 ImageView messageIcon=(ImageView)rowView.findViewById(R.id.messageIcon);
		 
		// A null getEmail throws; only "SMS" after trimming, in any case, gets the message icon,
		// so " sms " does and "Email" does not.
		if(((ContactDetails)items.get(position)).getEmail().trim().toString().equalsIgnoreCase("SMS"))
		{
			messageIcon.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.ic_message));
		}
		else
		{
			messageIcon.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.ic_email));
		}
		 
		
		    ImageView cancelBtn = (ImageView) rowView.findViewById(R.id.cancelBtn);
		    cancelBtn.setOnClickListener(new CancelReminderClickListener(this, position));
		    ImageView editMsgBtn=(ImageView)rowView.findViewById(R.id.editMsgBtn);		    
		    editMsgBtn.setOnClickListener(new EditReminderClickListener(this, position));		    
		
		
	      return rowView;
	}

}
