/*
 * Closes the delete-message screen without deleting anything when the attached view is clicked, by
 * finishing the activity.
 */
package com.example.imessageapps;

import android.view.View;

class CloseDeleteMessageListener implements View.OnClickListener {
	final DeleteMessageScreenActivity activity;
	
	CloseDeleteMessageListener(DeleteMessageScreenActivity activity) {
		this.activity = activity;
	}
	
		@Override
		public void onClick(View v) {
			activity.finish();
		}

}
