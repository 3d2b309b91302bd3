/*
 * Shows a date picker that starts at today's date and passes the chosen year, month and day to the
 * message-creation screen's setDate, with the month made one-based.
 */
package com.example.imessageapps;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class CreateMessageDatePickerFragment extends android.support.v4.app.DialogFragment implements DatePickerDialog.OnDateSetListener {
	/**
	 * Null when built through the no-argument constructor; onDateSet then uses the host activity
	 * instead.
	 */
	final CreateNewMessageScreenActivity activity;
	public CreateMessageDatePickerFragment() {
		super();
		this.activity = null;
	}

	 public CreateMessageDatePickerFragment(final CreateNewMessageScreenActivity activity) {
		 super();
		this.activity = activity;
	}
	

	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	        // Use the current date as the default date in the picker
	        final Calendar c = Calendar.getInstance();
	        int year = c.get(Calendar.YEAR);
	        int month = c.get(Calendar.MONTH);
	        // Calendar.MONTH is zero-based as well, which is what DatePickerDialog expects.
	        int day = c.get(Calendar.DAY_OF_MONTH);

	        // Create a new instance of DatePickerDialog and return it
	        return new DatePickerDialog(getActivity(), this, year, month, day);
	    }
	    
	    
	    public void onDateSet(DatePicker view, int year, int month, int day) {
	        final CreateNewMessageScreenActivity target = activity != null ? activity : (CreateNewMessageScreenActivity) getActivity();
	        // DatePicker months run 0 to 11, so March arrives as 2 and is passed to setDate as 3.
	        target.setDate(year, ++month, day);
	    }
	}
