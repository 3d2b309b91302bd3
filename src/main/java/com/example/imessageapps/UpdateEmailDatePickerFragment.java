/*
 * Shows a date picker that opens on today's date and sends the chosen date, with its month made
 * 1-based, to an UpdateEmailScreenActivity through setDateText. The target is the activity given
 * to the constructor or, when that is null, the fragment's host activity.
 */
package com.example.imessageapps;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

public class UpdateEmailDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
	final UpdateEmailScreenActivity activity;

	public UpdateEmailDatePickerFragment() {
		// The system rebuilds fragments through this constructor; the chosen date then goes to the
		// host activity.
		this(null);
	}

	public UpdateEmailDatePickerFragment(UpdateEmailScreenActivity activity) {
		this.activity = activity;
	}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Calendar.MONTH counts from 0 like the picker, so it is passed on unchanged.
		final Calendar calendar = Calendar.getInstance();
		int yy = calendar.get(Calendar.YEAR);
		int mm = calendar.get(Calendar.MONTH);
		int dd = calendar.get(Calendar.DAY_OF_MONTH);
		return new DatePickerDialog(getActivity(), this, yy, mm, dd);
		}
		/**
		 * With no activity given, the host must be an UpdateEmailScreenActivity, or the cast
		 * throws.
		 */
		@Override
		public void onDateSet(DatePicker view, int yy, int mm, int dd) {
		// DatePicker months count from 0, so one is added. March arrives as 2 and reaches setDateText
		// as 3.
		UpdateEmailScreenActivity target = activity != null ? activity : (UpdateEmailScreenActivity) getActivity();
		target.setDateText(yy, mm + 1, dd);
		}
	}
