/*
 * Date picker dialog that opens on today's date and hands the chosen date back to the email
 * creation screen through setDate.
 */
package com.example.imessageapps;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

public class CreateEmailDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

	final CreateNewEmailScreenActivity activity;

	public CreateEmailDatePickerFragment()
	{
		// The no-argument form leaves activity null, so onDateSet falls back to the activity the
		// fragment is attached to.
		this.activity = null;
	}

	public CreateEmailDatePickerFragment(CreateNewEmailScreenActivity activity)
	{
		this.activity = activity;
	}
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }
	@Override
    public void onDateSet(DatePicker view, int yearOfYear, int monthOfYear, int dayOfMonth) {
    	CreateNewEmailScreenActivity target = activity != null ? activity : (CreateNewEmailScreenActivity) getActivity();
    	// DatePicker months count from 0, so adding 1 passes months 1 to 12; picking March gives 2
    	// and setDate receives 3.
    	target.setDate(yearOfYear, monthOfYear+1, dayOfMonth);
    }
}
