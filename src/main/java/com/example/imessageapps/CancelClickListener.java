/*
 * Finishes the EditGroupScreenActivity passed to its constructor whenever the view it is attached
 * to is clicked.
 */
package com.example.imessageapps;

import android.view.View;

class CancelClickListener implements View.OnClickListener 
{
	final EditGroupScreenActivity screen;
	
	CancelClickListener(EditGroupScreenActivity a)
	{
		this.screen = a;
	}

	public void onClick(View v)
	{
		screen.finish();
	}
}
