/*
 * Forwards a click to the activity's selectTime, passing the clicked view.
 */
package com.example.imessageapps;

import android.view.View;

class UpdateMessageTimeClickListener implements View.OnClickListener {
    final UpdateRepeatMessageScreenActivity activity;

    UpdateMessageTimeClickListener(UpdateRepeatMessageScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.selectTime(v);
    }
}
