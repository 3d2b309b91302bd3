package com.example.imessageapps;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker Fragment
 *
 */
public class UpdateMessageDatePickerFragment extends DialogFragment implements
		DatePickerDialog.OnDateSetListener {

	/**
	 * Keeps the activity that receives the chosen date through showDate.
	 */
	public UpdateMessageDatePickerFragment(UpdateMessageScreenActivity activity) {
		this.activity=activity;
	}

	/**
	 * Used by the system when the fragment is recreated; the date then goes to the host activity.
	 */
	public UpdateMessageDatePickerFragment() {
		this.activity=null;
	}

	private final UpdateMessageScreenActivity activity;
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the current date as the default date in the picker
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar months start at 0, and the dialog takes them in that form.
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// Create a new instance of DatePickerDialog and return it
		return new DatePickerDialog(getActivity(), this, year, month, day);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		
		// The picker also reports months from 0, so 1 is added. March arrives as 2 and is passed
		// on as 3.
		UpdateMessageScreenActivity target = activity != null ? activity : (UpdateMessageScreenActivity) getActivity();
		target.showDate(year, month + 1, day);
	}
}
