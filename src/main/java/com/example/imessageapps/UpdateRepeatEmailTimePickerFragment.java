/*
 * A time-picker dialog fragment that opens on the current hour and minute and passes the chosen
 * time to the update-email screen's setTimeText. That screen is the activity given at construction
 * or, when none was given, the host activity.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import java.util.Calendar;

public class UpdateRepeatEmailTimePickerFragment extends android.support.v4.app.DialogFragment implements TimePickerDialog.OnTimeSetListener {
    final UpdateRepeatEmailScreenActivity activity;

    /**
     * Delegates with null, so onTimeSet uses getActivity(), and that cast fails unless the host is
     * an UpdateRepeatEmailScreenActivity.
     */
    public UpdateRepeatEmailTimePickerFragment() {
        this(null);
    }

    public UpdateRepeatEmailTimePickerFragment(UpdateRepeatEmailScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        // The final true selects a 24-hour clock.
        return new TimePickerDialog(getActivity(), this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // hourOfDay arrives in the 0 to 23 range, never as a 12-hour value.
        UpdateRepeatEmailScreenActivity target = this.activity != null ? this.activity : (UpdateRepeatEmailScreenActivity) getActivity();
        // The minute is passed as a plain int, so 9:05 arrives as 9 and 5 with no zero padding.
        target.setTimeText(hourOfDay, minute);
    }
}
