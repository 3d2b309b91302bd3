/*
 * Closes the delete-group screen without deleting anything when the attached view is clicked, by
 * finishing the activity.
 */
package com.example.imessageapps;

import android.view.View;

class CloseDeleteGroupListener implements View.OnClickListener {
	final DeleteGroupScreenActivity activity;
	
	CloseDeleteGroupListener(DeleteGroupScreenActivity activity) {
		this.activity = activity;
	}
	
		@Override
		public void onClick(View v) {
			activity.finish();
		}

}
