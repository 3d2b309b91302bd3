/*
 * Forwards each click on the view it is set on to the activity's selectTime, with the clicked view
 * as argument.
 */
package com.example.imessageapps;

import android.view.View;

class UpdateEmailSelectTimeClickListener implements View.OnClickListener{ 
		final UpdateEmailScreenActivity activity;
		UpdateEmailSelectTimeClickListener(UpdateEmailScreenActivity activity) {this.activity = activity;}
		public void onClick(View v) {
			activity.selectTime(v);
		}
	}
