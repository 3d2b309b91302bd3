package com.example.imessageapps;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the contacts to pick by name.
 * Each change brings back the full list, then lets the adapter's filter narrow it to the
 * typed text.
 */
class SelectContactSearchTextWatcher implements TextWatcher {
	final SelectContactListScreenActivity activity;

	SelectContactSearchTextWatcher(SelectContactListScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The adapter is null until the load task has finished.
		if (activity.selectedContactsHolder != null) {
			activity.selectedContactsHolder.resetItems();
			activity.selectedContactsHolder.getFilter().filter(s.toString());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
