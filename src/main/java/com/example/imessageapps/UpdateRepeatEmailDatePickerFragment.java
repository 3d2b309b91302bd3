/*
 * A date-picker dialog fragment that opens on the current date and hands the chosen date, with the
 * month made one-based, to the update-email screen's setDateText. The target screen is the
 * activity passed to the constructor or, failing that, the host activity the fragment is attached
 * to.
 */
package com.example.imessageapps;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class UpdateRepeatEmailDatePickerFragment extends android.support.v4.app.DialogFragment implements DatePickerDialog.OnDateSetListener {
    final UpdateRepeatEmailScreenActivity activity;

    /**
     * This form leaves activity null, so onDateSet falls back to getActivity(), and the cast there
     * fails unless the host is an UpdateRepeatEmailScreenActivity.
     */
    public UpdateRepeatEmailDatePickerFragment() {
        this.activity = null;
    }

    public UpdateRepeatEmailDatePickerFragment(UpdateRepeatEmailScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        // The picker opens on today.
        return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month is zero-based, so March arrives as 2 and is passed on as 3.
        UpdateRepeatEmailScreenActivity target = this.activity != null ? this.activity : (UpdateRepeatEmailScreenActivity) getActivity();
        // Runs only after the user confirms a date, so setDateText never sees a cancelled pick.
        target.setDateText(year, month + 1, day);
    }
}
