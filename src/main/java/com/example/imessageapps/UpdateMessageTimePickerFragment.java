package com.example.imessageapps;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Time picker Fragment
 *
 */
public class UpdateMessageTimePickerFragment extends DialogFragment implements
		TimePickerDialog.OnTimeSetListener {

	/**
	 * Keeps the activity that receives the chosen time through showTime.
	 */
	public UpdateMessageTimePickerFragment(UpdateMessageScreenActivity activity) {
		this.activity=activity;
	}

	/**
	 * Used by the framework when it rebuilds the fragment; the chosen time then goes to the host activity.
	 */
	public UpdateMessageTimePickerFragment() {
		this.activity=null;
	}

	private final UpdateMessageScreenActivity activity;
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the current time as the default values for the picker
		final Calendar c = Calendar.getInstance();
		// HOUR_OF_DAY runs from 0 to 23, which matches the 24-hour dialog opened below.
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		// Create a new instance of TimePickerDialog and return it
		return new TimePickerDialog(getActivity(), this, hour, minute,
				true);
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// hourOfDay runs from 0 to 23. A time of 3:05 in the afternoon arrives as 15 and 5.
		UpdateMessageScreenActivity target = activity != null ? activity : (UpdateMessageScreenActivity) getActivity();
		target.showTime(hourOfDay, minute);
	}
}
