package com.example.imessageapp.adapter;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.example.imessageapp.model.Credentials;

/**
 * Keeps ContactAdapter2.checkedContacts in step with one row's box, keyed by that row's
 * getUsername.
 */
class ContactCheckListener implements OnCheckedChangeListener {
	private final int position;
	final ContactAdapter2 adapter;
		
	ContactCheckListener(ContactAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Adding can create repeats, and remove drops only the first equal entry.
		if (isChecked) {
			ContactAdapter2.checkedContacts.add(((Credentials) adapter.items.get(position)).getUsername());
		} else {
			if (ContactAdapter2.checkedContacts.contains(((Credentials) adapter.items.get(position)).getUsername())) {
				ContactAdapter2.checkedContacts.remove(((Credentials) adapter.items.get(position)).getUsername());
			}// if
		}
	}

}
