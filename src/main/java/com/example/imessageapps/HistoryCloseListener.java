/*
 * Click listener that closes HistoryListReminderScreenActivity by finishing it on any click.
 */
package com.example.imessageapps;

import android.view.View;

class HistoryCloseListener implements View.OnClickListener {
	final HistoryListReminderScreenActivity activity;

	HistoryCloseListener(HistoryListReminderScreenActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
			activity.finish();
		}
		
	}
