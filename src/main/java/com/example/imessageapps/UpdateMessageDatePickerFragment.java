package com.example.imessageapps;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class UpdateMessageDatePickerFragment extends android.support.v4.app.DialogFragment implements DatePickerDialog.OnDateSetListener {
    final UpdateRepeatMessageScreenActivity activity;

    public UpdateMessageDatePickerFragment() {
        this.activity = null;
    }

    public UpdateMessageDatePickerFragment(UpdateRepeatMessageScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the picker starts on
        // today's date.
        return new DatePickerDialog(getActivity(), this, c.get(1), c.get(2), c.get(5));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month is zero-based. March arrives as 2 and is passed on as 3.
        UpdateRepeatMessageScreenActivity target = this.activity != null ? this.activity : (UpdateRepeatMessageScreenActivity) getActivity();
        target.setDateText(year, month + 1, day);
    }
}
