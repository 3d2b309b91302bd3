/*
 * Sends each click to the activity's selectDate, passing the clicked view unchanged.
 */
package com.example.imessageapps;

import android.view.View;

class DateSelectClickListener implements View.OnClickListener {
    final UpdateEmailScreenActivity activity;

    DateSelectClickListener(UpdateEmailScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectDate(v);
    }
}
