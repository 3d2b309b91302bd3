/*
 * Adds the row's getContactDetail to the static checkedContacts list when its box is checked, and
 * removes the first match when it is unchecked. ContactPickerAdapter.getView creates one listener
 * per row. The item is looked up in adapter.items at click time, so position refers to whichever
 * list the adapter holds then.
 */
package com.example.imessageapp.adapter;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.example.imessageapp.model.Credentials;

/**
 * Keeps ContactPickerAdapter.checkedContacts in step with one row's box, keyed by that row's
 * getContactDetail.
 */
class ContactCheckListener implements OnCheckedChangeListener {
	private final int position;
	final ContactPickerAdapter adapter;
		
	ContactCheckListener(ContactPickerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Duplicates can build up here; getView passes the list through
			// AppUtils.removeDuplicates before reading it.
			ContactPickerAdapter.checkedContacts.add(((Credentials) adapter.items.get(position)).getContactDetail());
		} else {
			if (ContactPickerAdapter.checkedContacts.contains(((Credentials) adapter.items.get(position)).getContactDetail())) {
				ContactPickerAdapter.checkedContacts.remove(((Credentials) adapter.items.get(position)).getContactDetail());
			}// if
		}
	}

}
