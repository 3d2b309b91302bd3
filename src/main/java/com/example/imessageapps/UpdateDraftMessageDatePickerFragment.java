package com.example.imessageapps;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class UpdateDraftMessageDatePickerFragment extends android.support.v4.app.DialogFragment
		implements DatePickerDialog.OnDateSetListener {
	final UpdateDraftMessageScreenActivity activity;

	/**
	 * The framework uses this no-argument constructor when it recreates the fragment. The activity
	 * then stays null, and onDateSet falls back to the host activity.
	 */
	public UpdateDraftMessageDatePickerFragment() {

		this.activity = null;
	}

	public UpdateDraftMessageDatePickerFragment(UpdateDraftMessageScreenActivity activity) {

		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the current date as the default date in the picker
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// Create a new instance of DatePickerDialog and return it
		return new DatePickerDialog(getActivity(), this, year, month, day);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// When activity is null, the host must be an UpdateDraftMessageScreenActivity or the cast
		// fails.
		UpdateDraftMessageScreenActivity target = activity != null ? activity : (UpdateDraftMessageScreenActivity) getActivity();
		// DatePicker months are zero-based, so the one is added: a March pick arrives as 2 and is
		// passed as 3.
		target.setDate(year, month + 1, day);

	}
}
