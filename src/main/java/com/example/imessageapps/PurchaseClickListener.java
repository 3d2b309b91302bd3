/*
 * Passes a click to the screen's onPurchaseItemClick with the clicked view, then cancels and
 * dismisses the dialog given to its constructor.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

class PurchaseClickListener implements View.OnClickListener 
{
	final GroupListScreenActivity screen;
	private final Dialog dialog;
	
	PurchaseClickListener(GroupListScreenActivity a,Dialog d)
	{
		this.screen = a;
		this.dialog = d;
	}

	public void onClick(View v) {
		
		screen.onPurchaseItemClick(v);
		dialog.cancel();
		dialog.dismiss();
	}

}
