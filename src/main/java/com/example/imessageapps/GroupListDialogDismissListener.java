/*
 * Closes the given dialog when its view is clicked; the click has no other effect on the group
 * list screen.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

class GroupListDialogDismissListener implements View.OnClickListener {

	final GroupListScreenActivity screen;
	private final Dialog dialog;
	
	GroupListDialogDismissListener(GroupListScreenActivity a,Dialog d)
	{
		this.screen = a;
		this.dialog = d;
	}

	public void onClick(View v) {
		dialog.cancel();
		dialog.dismiss();
	}
}
