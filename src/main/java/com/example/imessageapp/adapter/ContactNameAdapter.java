package com.example.imessageapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.model.ContactInfo;
import com.example.imessageapp.util.AppUtils;

import java.util.ArrayList;

/**
 * Same as ContactPickerAdapter but for ContactInfo, where the header, row text, filter and check state
 * all use getGroupName.
 */
public class ContactNameAdapter extends BaseAdapter implements Filterable,
		SectionIndexer {

	private Context context;
	ArrayList allItems = new ArrayList<ContactInfo>();
	ArrayList items;
	/**
	 * Static and shared by all instances; it holds the getGroupName values of checked rows and is
	 * cleared by each constructor.
	 */
	public static ArrayList checkedNames = new ArrayList<String>();
	private Filter filter;
	CheckBox checkBox;
	TextView nameView;

	public ContactNameAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
		// Both fields start as the same list; filtering replaces items, so resetItems can restore
		// the full list.
		this.allItems = items;
		checkedNames.clear();
	}

	// Add section title
	private void addSectionHeader(LinearLayout lLayout, String title) {
		// new text view
		TextView tv = new TextView(context);
		// set background color
		lLayout.setBackgroundColor(0xffa6a9aa);
		// set text color
		tv.setTextColor(Color.WHITE);
		// set text
		tv.setText(title.substring(0, 1).toUpperCase());
		// set text size
		tv.setTextSize(19);
		// set padding
		tv.setPadding(5, 0, 0, 0);
		// set gravity
		tv.setGravity(Gravity.CENTER_VERTICAL);
		// add view
		lLayout.addView(tv);
	}

	// Restore the unfiltered list
	public void resetItems() {
		items = allItems;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Filter getFilter() {
		if (filter == null)
			filter = new ContactNameFilter(this);

		return filter;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getPositionForSection(int section) {
		// Iterate over the items
		int i = 0;
		// Check for a 35 character
		if (section != 35) {
			// Section 35 always maps to position 0; any other section returns the first row whose
			// upper-cased getGroupName starts with it, or -1.
			for (i = 0; i < items.size(); i++) {

				if (((ContactInfo) items.get(i)).getGroupName().toUpperCase()
						.charAt(0) == section) {
					// Break out of the for loop with value of i
					return i;
				}

			}
			return -1;
		}
		// Return section value
		return i;

	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(final int pos, View view, ViewGroup viewGroup) {
		// Initialize LayoutInflater
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View rowView;
		if (view == null) {
			rowView = inflater.inflate(R.layout.check_listview_row, null);
		} else {
			rowView = inflater.inflate(R.layout.check_listview_row, null);
		}
		// Create linear layout
		LinearLayout lLayout = (LinearLayout) rowView
				.findViewById(R.id.section);
		// Text used for the section header and the row
		String name = ((ContactInfo) items.get(pos)).getGroupName();
		// charAt(0) throws on an empty getGroupName, so every item needs a non-empty one.
		char firstChar = name.toUpperCase().charAt(0);
		// A header shows on row 0 and wherever the first character differs from the row above;
		// e.g. "555, 556, 600" gets headers on rows 0 and 2.
		if (pos == 0) {
			// add section header
			addSectionHeader(lLayout, name);
		} // if
		else {
			if (firstChar != ((ContactInfo) items.get(pos - 1)).getGroupName()
					.toUpperCase().charAt(0)) {
				// add section header
				addSectionHeader(lLayout, name);
			} // if
			else {
				// set gone for layout
				lLayout.setVisibility(View.GONE);
			} // else
		} // else
			// Get text view
		nameView = (TextView) rowView.findViewById(R.id.nameText);
		nameView.setText(name);
		checkBox = (CheckBox) rowView.findViewById(R.id.listCheckBox);
		checkedNames = AppUtils.removeDuplicates(checkedNames);
		for (int i = 0; i < checkedNames.size(); i++) {
			// The box is checked only when this row's group name is in checkedNames; it is never
			// unchecked here.
			if (checkedNames.indexOf(((ContactInfo) items.get(pos)).getGroupName()) != -1) {
				checkBox.setChecked(true);
			}// if
		}
		// Attached after the restore above, so restoring a checked box does not add its group name
		// again.
		checkBox.setOnCheckedChangeListener(new ContactNameCheckListener(this,
				pos));
		return rowView;
	}

}
