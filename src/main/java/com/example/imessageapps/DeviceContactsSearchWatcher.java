package com.example.imessageapps;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the device contacts by name.
 * Each change brings back the full list, then lets the adapter's filter narrow it to the
 * typed text.
 */
class DeviceContactsSearchWatcher implements TextWatcher {
	final DeviceContactListScreenActivity activity;

	DeviceContactsSearchWatcher(DeviceContactListScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The adapter is null until the load task has finished.
		if (activity.adapter != null) {
			activity.adapter.resetItems();
			activity.adapter.getFilter().filter(s.toString());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
