package com.example.imessageapps;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the groups to pick by name.
 * Each change brings back the full list, then lets the adapter's filter narrow it to the
 * typed text.
 */
class SelectGroupSearchTextWatcher implements TextWatcher {
	final SelectGroupListScreenActivity activity;

	SelectGroupSearchTextWatcher(SelectGroupListScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The adapter is null until the load task has finished.
		if (activity.groupSelection != null) {
			activity.groupSelection.resetItems();
			activity.groupSelection.getFilter().filter(s.toString());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
