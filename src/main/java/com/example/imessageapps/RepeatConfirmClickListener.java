/*
 * Validates a repeat choice made in a dialog and writes it to the activity's repeatText. A click
 * reads the label of the checked radio button among seven and the text of the dialog's
 * timeIntervalText field. It rejects a mismatched pair with a red toast, and otherwise stores the
 * interval and the label and closes the dialog.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.util.AppUtils;

class RepeatConfirmClickListener implements View.OnClickListener {
	final CreateNewMessageScreenActivity activity;
	 RepeatConfirmClickListener(final CreateNewMessageScreenActivity activity, final Dialog dialog, final RadioButton mRadio, final RadioButton hRadio, final
			 RadioButton dRadio, final RadioButton wRadio, final RadioButton moRadio, final RadioButton yRadio, final RadioButton nRadio) {
		this.activity = activity;
		 this.dialog = dialog;
		 this.mRadio = mRadio;
		 this.hRadio = hRadio;
		 this.dRadio = dRadio;
		 this.wRadio = wRadio;
		 this.moRadio = moRadio;
		 this.yRadio = yRadio;
		 this.nRadio = nRadio;
	 }
	
		private final Dialog dialog;
		private final RadioButton mRadio;
		private final RadioButton hRadio;
		private final RadioButton dRadio;
		private final RadioButton wRadio;
		private final RadioButton moRadio;
		private final RadioButton yRadio;
		private final RadioButton nRadio;
		
		@Override
		public void onClick(View v) {
			// Stays empty when no button is checked; if several were checked, the last one tested,
			// in the order m, h, d, w, mo, y, n, wins.
			String theString = "";
			EditText timeIntervalText = (EditText) dialog.findViewById(R.id.timeIntervalText);
			
			if (mRadio.isChecked()) {
				theString = mRadio.getText().toString();
			}
			if (hRadio.isChecked()) {
				theString = hRadio.getText().toString();
			}
			if (dRadio.isChecked()) {
				theString = dRadio.getText().toString();
			}
			if (wRadio.isChecked()) {
				theString = wRadio.getText().toString();
			}
			if (moRadio.isChecked()) {
				theString = moRadio.getText().toString();
			}
			if (yRadio.isChecked()) {
				theString = yRadio.getText().toString();
			}
			if (nRadio.isChecked()) {
				theString = nRadio.getText().toString();
			}
			
			// An interval combined with the no-repeat label is refused, and so is an empty
			// interval with any other label, including an empty label when nothing is checked; in
			// both cases the dialog stays open so the user can correct it.
			if (!timeIntervalText.getText().toString().equals("") && 
					theString.equals(activity.getResources().getString(R.string.no_repeat_text))) {
				AppUtils.showRedToast(activity, activity.getResources().getString(R.string.correct_interval_validation));
			} else if (timeIntervalText.getText().toString().equals("") && 
					!theString.equals(activity.getResources().getString(R.string.no_repeat_text))) {
				AppUtils.showRedToast(activity, activity.getResources().getString(R.string.time_interval_validation));
			} else {
				// Example: interval 5 and a checked label X give "5 X"; the no-repeat case reaches
				// here only with an empty interval.
				activity.repeatText.setText(timeIntervalText.getText().toString() + " " 
				+ theString);
				// An empty interval leaves a leading space before the "no repeat" text
				if (activity.repeatText.getText().toString().trim().equals(activity.getResources().getString(R.string.no_repeat_text))) {
					activity.repeatText.setText(activity.getResources().getString(R.string.no_repeat_text));
				}
				dialog.cancel();
				dialog.dismiss();
			}
		}

}
