/*
 * A date-picker dialog fragment for the update-message screen. It opens on the current date and
 * passes the chosen date, with the month made one-based, to that screen's setDateText. The target
 * is the activity given at construction or, failing that, the host activity.
 */
package com.example.imessageapps;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class UpdateRepeatMessageDatePickerFragment extends android.support.v4.app.DialogFragment implements DatePickerDialog.OnDateSetListener {
    final UpdateRepeatMessageScreenActivity activity;

    /**
     * This form leaves activity null, so onDateSet uses getActivity(), and the cast there fails
     * unless the host is an UpdateRepeatMessageScreenActivity.
     */
    public UpdateRepeatMessageDatePickerFragment() {
        this.activity = null;
    }

    public UpdateRepeatMessageDatePickerFragment(UpdateRepeatMessageScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        // The picker starts on today's date.
        return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month is zero-based. March arrives as 2 and is passed on as 3.
        UpdateRepeatMessageScreenActivity target = this.activity != null ? this.activity : (UpdateRepeatMessageScreenActivity) getActivity();
        // Called only when the user confirms a date; cancelling the dialog leaves the screen's
        // date text untouched.
        target.setDateText(year, month + 1, day);
    }
}
