/*
 * Filters the contact adapter by a case-insensitive substring match on names. performFiltering
 * builds the result off the UI thread, and publishResults swaps it into the adapter. It filters
 * the current visibleItems, so each search narrows the last one until restoreFullList is called.
 */
package com.example.imessageapp.adapter;

import android.widget.Filter;

import com.example.imessageapp.model.ProfileInfo;

import java.util.ArrayList;

class ContactFilter extends Filter {
	final ContactAdapter adapter;

	ContactFilter(ContactAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence filterText) {
		FilterResults results = new FilterResults();

		// Null or empty text returns the current visible list unchanged.
		if (filterText != null && filterText.length() != 0) {
			ArrayList filteredarraylist = new ArrayList();

			for (ProfileInfo item : (ArrayList<ProfileInfo>) adapter.visibleItems) {
				if (item.getName().toUpperCase()
						.contains(filterText.toString().toUpperCase())) {
					filteredarraylist.add(item);
				}
			}
			// NOW WE HAVE THE FILTERED LIST.

			results.values = filteredarraylist;
			results.count = filteredarraylist.size();
		} else {
			results.values = adapter.visibleItems;
			results.count = adapter.visibleItems.size();

		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {

		// With no match, the visible list is left as it was and the list is only invalidated.
		if (results.count == 0) {
			adapter.notifyDataSetInvalidated();
		} else {
			adapter.visibleItems = (ArrayList) results.values;
			adapter.notifyDataSetChanged();
		}

	}

}
