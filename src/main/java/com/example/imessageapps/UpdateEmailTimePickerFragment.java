/*
 * Shows a 24-hour time picker set to the current time and hands the chosen hour and minute to an
 * UpdateEmailScreenActivity through setTimeText.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

import java.util.Calendar;

public class UpdateEmailTimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
	final UpdateEmailScreenActivity activity;

	public UpdateEmailTimePickerFragment() {
		// Used when the system recreates the fragment; onTimeSet then falls back to the host
		// activity, which must be an UpdateEmailScreenActivity.
		this.activity=null;
	}

	public UpdateEmailTimePickerFragment(UpdateEmailScreenActivity activity) {
		this.activity=activity;
	}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

		final Calendar calendar = Calendar.getInstance();
		int hh = calendar.get(Calendar.HOUR_OF_DAY);
		int mm = calendar.get(Calendar.MINUTE);
		return new TimePickerDialog(getActivity(), this, hh, mm, true);
		}

		@Override
		public void onTimeSet(TimePicker view, int hh, int mm) {
			UpdateEmailScreenActivity target = activity != null ? activity : (UpdateEmailScreenActivity) getActivity();
			// Values pass unchanged: picking 14:05 calls setTimeText(14, 5).
			target.setTimeText(hh, mm);
		}

		
	}
