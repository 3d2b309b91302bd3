/*
 * Asks for confirmation when a reminder row's cancel icon is tapped, using strings from the
 * adapter's context; yes passes the row position to ConfirmRemoveListener and no goes to
 * CancelDialogListener.
 */
package com.example.imessageapp.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.automaticmessage.autoMessage.R;

class CancelReminderClickListener implements View.OnClickListener {
	final ReminderListAdapter adapter;
	private final int position;

	CancelReminderClickListener(ReminderListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);		
		builder.setTitle(this.adapter.context.getResources().getString(R.string.remove_reminder_text));
		// setCancelable(false) stops the back key and outside taps from closing the dialog, so it
		// ends only through one of the two buttons.
		builder.setMessage(this.adapter.context.getResources().getString(R.string.remove_reminder_conf_msg_text))
				.setCancelable(false)
				.setPositiveButton(
						this.adapter.context.getResources().getString(
								R.string.yes_btn), new ConfirmRemoveListener(this,position))
				.setNegativeButton(
						this.adapter.context.getResources().getString(
								R.string.no_btn), new CancelDialogListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
}
