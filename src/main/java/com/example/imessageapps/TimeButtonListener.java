package com.example.imessageapps;

import android.view.View;

/**
 * Forwards the clicked view to the activity's time selection.
 */
class TimeButtonListener  implements View.OnClickListener {
	final CreateNewMessageScreenActivity activity;
	TimeButtonListener(CreateNewMessageScreenActivity activity) {
		this.activity = activity;
    }
	
	public void onClick(View view) {
        activity.selectTime(view);
    }
}
