/*
 * Backs ContactPickerAdapter.getFilter: performFiltering collects the matches, and publishResults
 * installs them as the adapter's items.
 */
package com.example.imessageapp.adapter;

import android.widget.Filter;

import com.example.imessageapp.model.Credentials;

import java.util.ArrayList;

/**
 * Case-insensitive substring filter on getName for ContactPickerAdapter.
 */
class ContactPickerFilter extends Filter {
	final ContactPickerAdapter adapter;

	ContactPickerFilter(ContactPickerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults oReturn = new FilterResults();
		if (constraint != null && constraint.length() != 0) {
			ArrayList<Credentials> results = new ArrayList<Credentials>();
			// Filters the adapter's current items rather than allItems, so queries stack until
			// resetItems restores the full list. For example, the names "Sam" and "Max" with the
			// constraint "a" give "A", which matches both.
			for (final Credentials cred : (ArrayList<Credentials>) adapter.items) {
				if (cred.getName().toUpperCase()
						.contains(constraint.toString().toUpperCase()))
					results.add(cred);
			}// for
			oReturn.values = results;
			oReturn.count = results.size();
		} // if
		else {
			// A null or empty constraint passes the current list through untouched.
			oReturn.values = adapter.items;
			oReturn.count = adapter.items.size();
		}
		return oReturn;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// With zero matches, items keep their previous contents and the adapter is only
		// invalidated.
		if (results.count == 0) {
			adapter.notifyDataSetInvalidated();
		} else {
			adapter.items = (ArrayList<Credentials>) results.values;
			adapter.notifyDataSetChanged();
		} // else
	}//publishResult

}
