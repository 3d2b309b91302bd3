package com.example.imessageapps;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the message list by title: each change brings back the full list, then lets the
 * adapter's filter narrow it to the typed text.
 */
class SearchTextWatcher implements TextWatcher {
	final MessageListScreenActivity activity;

	SearchTextWatcher(MessageListScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// No adapter exists until a load task has found at least one message.
		if (activity.cachedList != null) {
			activity.cachedList.restoreItems();
			if (s.length() == 0) {
				activity.cachedList.notifyDataSetChanged();
			} else {
				activity.cachedList.getFilter().filter(s.toString());
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
