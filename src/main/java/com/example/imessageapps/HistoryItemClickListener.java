/*
 * Opens ReminderMsgDetailScreenActivity for the tapped row of HistoryListReminderScreenActivity,
 * keeping the intent in the activity's intent field.
 */
package com.example.imessageapps;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final HistoryListReminderScreenActivity activity;
	HistoryItemClickListener(HistoryListReminderScreenActivity activity){
		this.activity = activity;
	}
	public void onItemClick(AdapterView<?> parent, View view, final int position,long id) {
		
		// filteredModels must list the rows in the same order as the list view, because position
		// is not checked against its size.
		activity.intent = new Intent(activity, ReminderMsgDetailScreenActivity.class);
		// The reminder's getFirstName() value travels as the "messageId" extra; position indexes
		// activity.filteredModels directly.
		activity.intent.putExtra("messageId",activity.filteredModels.get(position).getFirstName());
		activity.startActivity(activity.intent);	
		
	} 
}
