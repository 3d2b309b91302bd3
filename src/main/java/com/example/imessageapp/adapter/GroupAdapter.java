/*
 * List adapter for ContactInfo groups, with the same letter headers as ContactAdapter. Each row
 * shows the group name, SMS or Email with a contact count fetched from the database while the row
 * is built, and either a rename or a delete icon. The delete flag chooses which icon. groups is
 * the shown list: GroupFilter may replace it, and restoreAllGroups points it back at allGroups.
 */
package com.example.imessageapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.model.ContactInfo;
import com.example.imessageapp.util.AppUtils;

import java.util.ArrayList;

public class GroupAdapter extends BaseAdapter implements Filterable,
		SectionIndexer {

	ArrayList allGroups = new ArrayList();
	ArrayList groups;
	Context context;
	/**
	 * Reassigned on every getView call, so they hold only the icons of the most recently built
	 * row.
	 */
	ImageView deleteIcon, renameIcon;
	/**
	 * Compared case-insensitively to "Yes" to switch rows into delete mode.
	 */
	String deleteEnabled = "";
	private Filter filter;
	DatabaseManager database;

	public GroupAdapter(Context context,
			ArrayList grp,String delete) {
		groups = grp;
		this.context = context;
		deleteEnabled = delete;
		allGroups = grp;
		database = new DatabaseManager(this.context);
	}

	private void addSectionHeader(LinearLayout secHeader, String sectionTxt) {

		TextView sectionTextView = new TextView(context);
		secHeader.setBackgroundColor(0xFFA6A9AA);
		sectionTextView.setTextColor(Color.WHITE);
		sectionTextView.setText(sectionTxt.substring(0, 1).toUpperCase());
		sectionTextView.setTextSize(19);
		sectionTextView.setPadding(5, 0, 0, 0);
		sectionTextView.setGravity(Gravity.CENTER_VERTICAL);

		secHeader.addView(sectionTextView);
	}

	public void restoreAllGroups() {
		groups = allGroups;
	}

	@Override
	public int getCount() {
		return groups.size(); // return the new visible list.
	}

	public Filter getFilter() {

		if (filter == null) {
			filter = new GroupFilter(this);
		}
		return filter;
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Same lookup as ContactAdapter but on group names. 35 ('#') gives 0; otherwise it returns the
	 * first group whose upper-cased name starts with that character code, or -1.
	 */
	public int getPositionForSection(int section) {
		// '#' (35) maps to the first position
		if (section == 35) {
			return 0;
		}
		for (int j = 0; j < groups.size(); j++) {
			if (((ContactInfo) groups.get(j)).getGroupName().toUpperCase()
					.charAt(0) == section)
				return j;
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Opens the database at the start and closes it before returning, once per row, around the
	 * contact count query.
	 */
	public View getView(final int pos, View inView, ViewGroup parent) {
		database.open();
		View view = null;
		final int position = pos;
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		view = inflater.inflate(R.layout.grp_listview_row, null);

		LinearLayout secHeader = (LinearLayout) view
				.findViewById(R.id.section);

		String currentSec = ((ContactInfo) groups.get(position)).getGroupName();
		char section = currentSec.toUpperCase().charAt(0);

		// The header shows on row 0 and wherever the first letter changes from the row above.
		// Group names must be non-empty.
		if (position == 0)
			addSectionHeader(secHeader, currentSec);
		else {
			char prevSection = ((ContactInfo) groups.get(position - 1))
					.getGroupName().toUpperCase().charAt(0);
			if (section == prevSection)
				secHeader.setVisibility(View.GONE);
			else
				addSectionHeader(secHeader, currentSec);
		}

		TextView txtTitle = (TextView) view.findViewById(R.id.textView);
		txtTitle.setText(((ContactInfo) groups.get(position)).getGroupName());
		String contactsTp = " "+context.getResources().getString(R.string.contacts_text);
		String groups_text = "";
		// Only a group type of Message, in any case, reads as SMS. Every other type, including
		// empty, shows Email.
		if(((ContactInfo) groups.get(position)).getGroupType().equalsIgnoreCase("Message")){
			groups_text = "SMS";
		}else{
			groups_text = "Email";
		}
		TextView txtTitle1 = (TextView) view.findViewById(R.id.textView1);
		// For example, type Message with 3 contacts gives "SMS - 3" followed by the contacts_text
		// string.
		txtTitle1.setText(groups_text+" - "+AppUtils.getGroupContactCount(database, ((ContactInfo) groups.get(position)).getId())+contactsTp);

		renameIcon = (ImageView) view.findViewById(R.id.renameIcon);
		renameIcon.setOnClickListener(new EditClickListener(this, position));

		deleteIcon = (ImageView) view.findViewById(R.id.deleteIcons);
		// Delete mode hides rename entirely. Otherwise delete goes INVISIBLE and keeps its space
		// in the layout.
		if (deleteEnabled.equalsIgnoreCase("Yes")) {
			deleteIcon.setVisibility(View.VISIBLE);
			renameIcon.setVisibility(View.GONE);
		} else {
			deleteIcon.setVisibility(View.INVISIBLE);
			renameIcon.setVisibility(View.VISIBLE);
		}

		deleteIcon.setOnClickListener(new DeleteGroupClickListener(this, position));

		database.close();
		return view;
	}

}
