/*
 * Adds the row's getGroupName to the static checkedNames list when its box is checked, and removes
 * the first equal entry when it is unchecked. ContactNameAdapter.getView creates one listener per
 * row. The item is read from adapter.items at click time, so position counts into whichever list
 * the adapter holds then.
 */
package com.example.imessageapp.adapter;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.example.imessageapp.model.ContactInfo;

/**
 * Keeps ContactNameAdapter.checkedNames in step with one row's box, keyed by that row's getGroupName.
 */
class ContactNameCheckListener implements OnCheckedChangeListener {
	private final int position;
	final ContactNameAdapter adapter;

	ContactNameCheckListener(ContactNameAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Repeated checks can add the same name twice; getView removes duplicates before it
			// reads the list.
			ContactNameAdapter.checkedNames.add(((ContactInfo) adapter.items.get(position)).getGroupName());
		} else {
			if (ContactNameAdapter.checkedNames.contains(((ContactInfo) adapter.items.get(position)).getGroupName())) {
				ContactNameAdapter.checkedNames.remove(((ContactInfo) adapter.items.get(position)).getGroupName());
			}// if
		}
	}

}
