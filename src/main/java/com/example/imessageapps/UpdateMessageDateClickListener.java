/*
 * Forwards a click to the activity's selectDate, passing the clicked view.
 */
package com.example.imessageapps;

import android.view.View;

class UpdateMessageDateClickListener implements View.OnClickListener {
    final UpdateRepeatMessageScreenActivity activity;

    UpdateMessageDateClickListener(UpdateRepeatMessageScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.selectDate(v);
    }
}
