/*
 * Closes the delete-contact screen without deleting anything when the attached view is clicked, by
 * finishing the activity.
 */
package com.example.imessageapps;

import android.view.View;

class CloseDeleteContactListener implements View.OnClickListener {
	final DeleteContactScreenActivity activity;
	
	CloseDeleteContactListener(DeleteContactScreenActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
