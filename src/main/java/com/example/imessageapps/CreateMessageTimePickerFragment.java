package com.example.imessageapps;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Shows a 24-hour time picker that starts at the current clock time and passes the chosen hour and
 * minute to the message-creation screen's setTime.
 */
public class CreateMessageTimePickerFragment extends android.support.v4.app.DialogFragment implements TimePickerDialog.OnTimeSetListener {
	/**
	 * Null when the framework builds the fragment through the no-argument constructor, as on
	 * re-creation; onTimeSet then uses the host activity instead.
	 */
	final CreateNewMessageScreenActivity activity;
    public CreateMessageTimePickerFragment() {
    	super();
        this.activity = null;
    }

    public CreateMessageTimePickerFragment(final CreateNewMessageScreenActivity activity) {
    	super();
        this.activity = activity;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();
        // HOUR_OF_DAY gives 0 to 23, so 3 PM starts the picker at 15, which suits the 24-hour mode
        // chosen below.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), this, hour, minute,
            true);
    }

    public void onTimeSet(TimePicker view, int hour, int minute) {
        // The fallback cast requires the host to be a CreateNewMessageScreenActivity; any other
        // host throws ClassCastException.
        final CreateNewMessageScreenActivity target = activity != null ? activity : (CreateNewMessageScreenActivity) getActivity();
        target.setTime(hour, minute);
    }
}
