/*
 * Filter for GroupAdapter: performFiltering builds the matching list on Filter's worker thread,
 * and publishResults then replaces the adapter's groups with it and refreshes the list.
 */
package com.example.imessageapp.adapter;

import android.widget.Filter;

import com.example.imessageapp.model.ContactInfo;

import java.util.ArrayList;

/**
 * Narrows adapter.groups to entries whose getGroupName contains the typed text, ignoring case.
 */
class GroupFilter extends Filter {
	final GroupAdapter adapter;

	GroupFilter(GroupAdapter groupAdapter) {
		this.adapter = groupAdapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		
	    // Null or empty text returns the current groups unchanged, with their full count.
	    if (constraint != null && constraint.length() != 0) {
	    	ArrayList<ContactInfo> filterList = new ArrayList<ContactInfo>();    	
	        // It searches groups as they now stand, so after an earlier narrowing only that subset
	        // is searched.
	        for (ContactInfo listData : (ArrayList<ContactInfo>) this.adapter.groups) {
	        	if (listData.getGroupName().toUpperCase().contains(constraint.toString().toUpperCase()))
	        			filterList.add(listData); 
	        }
	        results.values = filterList;
	        results.count = filterList.size();
	        
		} else {
			results.values = this.adapter.groups;
			results.count = this.adapter.groups.size();
	    }
	    return results;
	 }

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		        
		// No match keeps groups as they are and only calls notifyDataSetInvalidated.
		if (results.count == 0) {
			this.adapter.notifyDataSetInvalidated();
		} else {
			this.adapter.groups = (ArrayList<ContactInfo>) results.values;
			this.adapter.notifyDataSetChanged();
		}
	}
}
