/*
 * Passes every click, together with the clicked view, straight to the activity's selectDate
 * method, and adds no logic of its own.
 */
package com.example.imessageapps;

import android.view.View;

class SelectDateClickListener implements View.OnClickListener {
    @SuppressWarnings("NullableProblems")
    final CreateNewEmailScreenActivity activity;

    SelectDateClickListener(@SuppressWarnings("NullableProblems") CreateNewEmailScreenActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.selectDate(v);
    }
}
