/*
 * Filter for MessageListAdapter: performFiltering keeps templates whose getTitle contains the
 * typed text, ignoring case, and publishResults swaps that list into items and refreshes.
 */
package com.example.imessageapp.adapter;

import android.widget.Filter;

import com.example.imessageapp.model.MessageTemplate;

import java.util.ArrayList;

class MessageFilter extends Filter {
	final MessageListAdapter adapter;

	MessageFilter(MessageListAdapter messageListAdapter) {
		this.adapter = messageListAdapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		

		// Null or empty text returns the current items unchanged.
		if (constraint != null && constraint.length() != 0) {
			ArrayList<MessageTemplate> filterList=new ArrayList<MessageTemplate>();
			
			// Searches items as they now stand, so "ab" then "a" finds only rows that matched "ab"
			// until restoreItems brings the full list back.
			for(MessageTemplate listData: (ArrayList<MessageTemplate>) this.adapter.items)
			{
				if(listData.getTitle().toUpperCase().contains(constraint.toString().toUpperCase()))
						{							
							filterList.add(listData);								
						}
			}
			results.values=filterList;
			results.count=filterList.size();	
			return results;
		} else {
			results.values = this.adapter.items;
			results.count = this.adapter.items.size();
			return results;
		}
		
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
	 		
		// No match keeps items as they are and only invalidates the view.
		if (results.count == 0) {
			this.adapter.notifyDataSetInvalidated();
		} else {
			this.adapter.items = (ArrayList<MessageTemplate>) results.values;
			this.adapter.notifyDataSetChanged();
		}
	}
}
