/*
 * Carries out a confirmed reminder removal: it opens the adapter's DatabaseManager, passes an
 * update for the row's message_repeat record, drops the row from the list and, if the list is now
 * empty, brings up HistoryListScreenActivity, then closes the manager.
 */
package com.example.imessageapp.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.example.imessageapp.model.ContactDetails;
import com.example.imessageapps.HistoryListScreenActivity;

class ConfirmRemoveListener implements
		android.content.DialogInterface.OnClickListener {
	final CancelReminderClickListener adapter;
	private final int position;

	ConfirmRemoveListener(CancelReminderClickListener cancelReminderClickListener,
			int position) {
		this.adapter = cancelReminderClickListener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.adapter.adapter.helper.open();
		String type = ((ContactDetails) this.adapter.adapter.items
				.get(this.position)).getCompany();
		// getCompany only selects a branch; both branches run the same steps, keyed by
		// getFirstName as the record id.
		if (type != null) {
			String messageId = ((ContactDetails) this.adapter.adapter.items
					.get(this.position)).getFirstName();
			this.adapter.adapter.helper.updateRows("message_repeat",
					"reminder_status='0', is_one_tme='0'", "id='" + messageId + "'");
			// Removing before notifyDataSetChanged makes getView rebuild rows with new positions;
			// removing position 1 of 3 turns the old row 2 into row 1.
			this.adapter.adapter.items.remove(this.position);			
			this.adapter.adapter.notifyDataSetChanged();
			if (this.adapter.adapter.items.size()<=0) {
				// SINGLE_TOP reuses HistoryListScreenActivity when it already sits on top of the
				// task instead of starting a second instance.
				this.adapter.adapter.intent = new Intent(
						this.adapter.adapter.context, HistoryListScreenActivity.class);
				this.adapter.adapter.intent
						.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				this.adapter.adapter.context.startActivity(this.adapter.adapter.intent);
			}
		} else {
			String messageId = ((ContactDetails) this.adapter.adapter.items
					.get(this.position)).getFirstName();
			this.adapter.adapter.helper.updateRows("message_repeat",
					"reminder_status='0', is_one_tme='0'", "id='" + messageId + "'");
			this.adapter.adapter.items.remove(this.position);
			this.adapter.adapter.notifyDataSetChanged();
			if (this.adapter.adapter.items.size()<=0) {
				this.adapter.adapter.intent = new Intent(
						this.adapter.adapter.context, HistoryListScreenActivity.class);
				this.adapter.adapter.intent
						.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				this.adapter.adapter.context.startActivity(this.adapter.adapter.intent);
			}
		}
		this.adapter.adapter.helper.close();
	}
}
