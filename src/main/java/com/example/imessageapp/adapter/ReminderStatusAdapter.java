/*
 * Lists reminder rows by getLastName with an SMS or email icon, a send button that opens
 * SendMessageScreenActivity through SendReminderClickListener, and a cancel button handled by
 * ReminderCancelListener. SendReminderClickListener reads items and context and writes intent
 * directly, and the SectionIndexer lookup jumps to the first row whose last name starts with a
 * given character.
 */
package com.example.imessageapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.model.ContactDetails;

import java.util.ArrayList;

public class ReminderStatusAdapter extends BaseAdapter implements
		SectionIndexer {
	Context context;
	ArrayList items;
	DatabaseManager helper;
	/**
	 * Replaced by SendReminderClickListener on each send tap.
	 */
	Intent intent;

	public ReminderStatusAdapter(Context context, ArrayList items) {

		this.items = items;
		this.context = context;
		helper = new DatabaseManager(this.context);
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
	public int getPositionForSection(int section) {
		// Section 35 maps to row 0.
		if (section == 35) {
			return 0;
		}
		// Returns the first row whose upper-cased last-name initial equals section, or -1; e.g.
		// section 66 ('B') over "alice", "bob" returns 1. An empty last name throws.
		for (int i = 0; i < this.items.size(); i++) {
			if (((ContactDetails) this.items.get(i)).getLastName()
					.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {

		// Every position reports section 0.
		return 0;
	}

	@Override
	public Object[] getSections() {

		return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// context must be an Activity for this cast; each call inflates a new row.
		LayoutInflater inflater = ((Activity) this.context)
				.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.remider_status_list_row, null);
		String lastName = ((ContactDetails) items.get(position)).getLastName();

		TextView textView = (TextView) rowView.findViewById(R.id.textView);
		textView.setText(lastName);

		ImageView messageIcon = (ImageView) rowView
				.findViewById(R.id.messageIcon);

		// A null getEmail throws; only "SMS" after trimming, in any case, gets the message icon.
		if (((ContactDetails) items.get(position)).getEmail().trim().toString()
				.equalsIgnoreCase("SMS")) {
			messageIcon.setBackgroundDrawable(this.context.getResources()
					.getDrawable(R.drawable.ic_message));
		} else {
			messageIcon.setBackgroundDrawable(this.context.getResources()
					.getDrawable(R.drawable.ic_email));
		}

		Button sendBtn = (Button) rowView.findViewById(R.id.sendBtn);
		sendBtn.setOnClickListener(new SendReminderClickListener(this, position));
		Button cancelBtn = (Button) rowView.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new ReminderCancelListener(this, position));
		return rowView;
	}
}
