package com.example.imessageapps;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import java.util.Calendar;

public class UpdateDraftMessageTimePickerFragment extends android.support.v4.app.DialogFragment
		implements TimePickerDialog.OnTimeSetListener {
	final UpdateDraftMessageScreenActivity activity;

	/**
	 * The framework uses this no-argument constructor when it recreates the fragment. The activity
	 * then stays null, and onTimeSet falls back to the host activity.
	 */
	public UpdateDraftMessageTimePickerFragment() {
		this.activity = null;
	}

	public UpdateDraftMessageTimePickerFragment(UpdateDraftMessageScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the current time as the default values for the picker
		final Calendar c = Calendar.getInstance();
		// HOUR_OF_DAY gives 0 to 23, matching the 24-hour dialog.
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		// Create a new instance of TimePickerDialog and return it
		return new TimePickerDialog(getActivity(), this, hour, minute,
				true);
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// When activity is null, the host must be an UpdateDraftMessageScreenActivity or the cast
		// fails.
		UpdateDraftMessageScreenActivity target = activity != null ? activity
				: (UpdateDraftMessageScreenActivity) getActivity();
		target.setTime(hourOfDay, minute);
	}
}
