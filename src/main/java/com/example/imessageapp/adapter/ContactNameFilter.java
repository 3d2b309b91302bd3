/*
 * Backs ContactNameAdapter.getFilter: performFiltering builds the matching list, then
 * publishResults swaps it into the adapter and refreshes.
 */
package com.example.imessageapp.adapter;

import android.widget.Filter;

import com.example.imessageapp.model.ContactInfo;

import java.util.ArrayList;

/**
 * Case-insensitive substring filter on getGroupName for ContactNameAdapter.
 */
class ContactNameFilter extends Filter {
	final ContactNameAdapter adapter;

	ContactNameFilter(ContactNameAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults oReturn = new FilterResults();
		if (constraint != null && constraint.length() != 0) {
			ArrayList<ContactInfo> results = new ArrayList<ContactInfo>();
			// Scans the adapter's current items, not allItems, so each new query narrows the last
			// result unless resetItems runs first. For example, with "Ann" and "Bob", the
			// constraint "an" becomes "AN" and matches only "ANN".
			for (final ContactInfo cred : (ArrayList<ContactInfo>) adapter.items) {
				if (cred.getGroupName().toUpperCase()
						.contains(constraint.toString().toUpperCase()))
					results.add(cred);
			}// for
			oReturn.values = results;
			oReturn.count = results.size();
		} // if
		else {
			// A null or empty constraint returns the current list unchanged.
			oReturn.values = adapter.items;
			oReturn.count = adapter.items.size();
		}
		return oReturn;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// When nothing matches, items are left as they were and the view is only invalidated.
		if (results.count == 0) {
			adapter.notifyDataSetInvalidated();
		} else {
			adapter.items = (ArrayList<ContactInfo>) results.values;
			adapter.notifyDataSetChanged();
		} // else
	}//publishResult

}
