/*
 * Feeds a ListView with MessageTemplate rows, each showing a title, a type icon, an optional
 * second line and a delete icon whose tap opens the delete screen through
 * DeleteMessageClickListener. messageType decides what the second line shows and deleteVisibility
 * whether the delete icon is visible. MessageFilter narrows items, allItems keeps the
 * constructor's list so restoreItems can bring it back, and section lookups scan items by the
 * first character of getDate.
 */
package com.example.imessageapp.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.example.imessageapp.model.MessageTemplate;

import java.util.ArrayList;

public class MessageListAdapter extends BaseAdapter implements Filterable,
		SectionIndexer {
	/**
	 * Must be an Activity, since getView casts it to get a layout inflater.
	 */
	Context context;
	ArrayList items;
	String deleteVisibility = "";
	boolean enabled = false;
	/**
	 * Reassigned on every getView call, so it holds the delete icon of the most recently built
	 * row.
	 */
	ImageView deleteIcon;
	String messageType = "";
	private Filter filter;
	ArrayList allItems = new ArrayList();

	public MessageListAdapter(Context context, ArrayList items,
			String deleteVisibility, boolean flag, String messageType) {

		this.items = items;
		this.context = context;
		this.deleteVisibility = deleteVisibility;
		this.enabled = flag;
		this.messageType = messageType;
		// allItems refers to the same list object passed in, not a copy, so changes made to that
		// list elsewhere also show after restoreItems.
		allItems = items;
	}

	/**
	 * Does not notify the view; notifyDataSetChanged has to follow for the restored list to show.
	 */
	public void restoreItems() {
		this.items = allItems;
	}

	public int getCount() {
		return this.items.size();
	}

	public Filter getFilter() {
		if (this.filter == null)
			this.filter = new MessageFilter(this);
		return this.filter;
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	/**
	 * Every row reports id 0.
	 */
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Section 35 maps to row 0; for any other value, e.g. section 74 ('J') over dates "jan 3" and
	 * "Jun 5", row 0 matches first and is returned.
	 */
	public int getPositionForSection(int section) {
		if (section == 35) {
			return 0;
		}
		// Returns the first item whose getDate starts with the section character,
		// upper-cased, or -1 if none does. An empty date throws.
		for (int i = 0; i < this.items.size(); i++) {
			if (((MessageTemplate) this.items.get(i)).getDate()
					.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Every position reports section 0.
	 */
	public int getSectionForPosition(int position) {
		return 0;
	}

	public Object[] getSections() {
		return null;
	}

	private void addSectionHeader(LinearLayout section, String sectionName) {
		
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View rowView = inflater.inflate(R.layout.img_listview_row, null);
		LinearLayout linHeader = (LinearLayout) rowView
				.findViewById(R.id.section);
		// getTitle must not be empty, because its first character is read for the header check
		// below.
		String title = ((MessageTemplate) items.get(position)).getTitle();
		// "Complete" rows show date and time, "Repeat" rows getShownDate and getShownTime, and any
		// other type hides the second line. In each type both branches build the same text, so
		// date "A" and time "B" give "A, B".
		if (messageType.equalsIgnoreCase("Complete")) {
			title = ((MessageTemplate) items.get(position)).getTitle();
			String value = "";
			if (((MessageTemplate) items.get(position)).getMessageType()
					.equalsIgnoreCase("EMAIL")) {
				value = ((MessageTemplate) items.get(position)).getDate()
						+ ", "
						+ ((MessageTemplate) items.get(position)).getTime();
			} else {
				value = ((MessageTemplate) items.get(position)).getDate()
						+ ", "
						+ ((MessageTemplate) items.get(position)).getTime();
			}
			TextView textViewSection = (TextView) rowView
					.findViewById(R.id.textView1);
			textViewSection.setText(value);
			textViewSection.setVisibility(View.VISIBLE);
		} else if (messageType.equalsIgnoreCase("Repeat")) {
			title = ((MessageTemplate) items.get(position)).getTitle();
			String value = "";
			if (((MessageTemplate) items.get(position)).getMessageType()
					.equalsIgnoreCase("EMAIL")) {
				value = ((MessageTemplate) items.get(position)).getShownDate()
						+ ", " + ((MessageTemplate) items.get(position)).getShownTime();
			} else {
				value = ((MessageTemplate) items.get(position)).getShownDate()
						+ ", " + ((MessageTemplate) items.get(position)).getShownTime();
			}
			TextView textViewSection = (TextView) rowView
					.findViewById(R.id.textView1);
			textViewSection.setText(value);
			textViewSection.setVisibility(View.VISIBLE);
		} else {
			TextView textViewSection = (TextView) rowView
					.findViewById(R.id.textView1);
			textViewSection.setVisibility(View.GONE);
		}
		// Titles "apple", "Avocado", "banana" give initials A, A, B, so row 1 hides its header and
		// row 2 keeps it.
		char ch = title.toUpperCase().charAt(0);
		// The header stays for row 0 and wherever this title's upper-cased initial differs from
		// the previous row's title initial; otherwise it is hidden.
		if (position == 0) {
			addSectionHeader(linHeader, title);
		} else if (ch != ((MessageTemplate) this.items.get(position - 1))
				.getTitle().toUpperCase().charAt(0)) {
			addSectionHeader(linHeader, title);
		} else {
			linHeader.setVisibility(View.GONE);
		}

		TextView textView = (TextView) rowView.findViewById(R.id.textView);
		textView.setText(title);
		ImageView messageIcon = (ImageView) rowView
				.findViewById(R.id.msgTypeIcon);

		// "SMS" after trimming, in any case, picks the message icon.
		if (((MessageTemplate) this.items.get(position)).getMessageType().trim()
				.toString().equalsIgnoreCase("SMS")) {
			messageIcon.setBackgroundDrawable(this.context.getResources()
					.getDrawable(R.drawable.ic_message));
		} else {
			messageIcon.setBackgroundDrawable(this.context.getResources()
					.getDrawable(R.drawable.ic_email));
		}

		this.deleteIcon = ((ImageView) rowView.findViewById(R.id.deleteIcons));

		// Only "Yes", in any case, shows the icon; INVISIBLE keeps its space in the layout, unlike
		// GONE.
		if (deleteVisibility.equalsIgnoreCase("Yes"))
			deleteIcon.setVisibility(View.VISIBLE);
		else {
			deleteIcon.setVisibility(View.INVISIBLE);
		}
		// Each row gets its own listener bound to its position, set whether or not the icon is
		// visible.
		deleteIcon.setOnClickListener(new DeleteMessageClickListener(this,
				position));

		return rowView;
	}

}
