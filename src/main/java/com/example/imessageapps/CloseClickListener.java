/*
 * Closes the ReminderMsgDetailScreenActivity it was built with by calling finish() on any click.
 */
package com.example.imessageapps;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
	final ReminderMsgDetailScreenActivity activity;

	CloseClickListener(ReminderMsgDetailScreenActivity caller)
	{
		this.activity = caller;
	}
	@Override
	public void onClick(View view)
	{
		activity.finish();
	}

}
