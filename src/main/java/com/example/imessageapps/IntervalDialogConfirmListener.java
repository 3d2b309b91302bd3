/*
 * Checks and applies the repeat-interval dialog. On confirm it pairs the typed number with the
 * checked unit button's text. It then either shows a red toast for a bad mix, or writes the result
 * into repeatEditText and closes the dialog.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.util.AppUtils;

/**
 * Dialog interval confirm click listener
 *
 */
class IntervalDialogConfirmListener implements View.OnClickListener  {

	public IntervalDialogConfirmListener(UpdateMessageScreenActivity activity, Dialog dialog,
			RadioButton rb1, RadioButton rb2,
			RadioButton rb3, RadioButton rb4,
			RadioButton rb5, RadioButton rb6,
			RadioButton rb7) {
		radioButton1 = rb1;
		radioButton2 = rb2;
		radioButton3 = rb3;
		radioButton4 = rb4;
		radioButton5 = rb5;
		radioButton6 = rb6;
		radioButton7 = rb7;
		this.activity = activity;
		this.dialog=dialog;
	}

	private final RadioButton radioButton1;
	private final RadioButton radioButton2;
	private final RadioButton radioButton3;
	private final RadioButton radioButton4;
	private final RadioButton radioButton5;
	private final RadioButton radioButton6;
	private final RadioButton radioButton7;
	private final Dialog dialog;
	private final UpdateMessageScreenActivity activity;
	@Override
	public void onClick(View v) {
		// Stays empty if no button is checked. That counts as a unit other than no-repeat, so an
		// empty number then fails the second check.
		String timeType = "";
		EditText timeInterval = (EditText) dialog
				.findViewById(R.id.timeIntervalText);

		// Each check overwrites timeType, so if several buttons were checked the last one wins.
		if (radioButton1.isChecked()) {
			timeType = radioButton1.getText().toString();
		}

		if (radioButton2.isChecked()) {
			timeType = radioButton2.getText().toString();
		}

		if (radioButton3.isChecked()) {
			timeType = radioButton3.getText().toString();

		}
		if (radioButton4.isChecked()) {
			timeType = radioButton4.getText().toString();

		}
		if (radioButton5.isChecked()) {
			timeType = radioButton5.getText().toString();

		}
		if (radioButton6.isChecked()) {
			timeType = radioButton6.getText().toString();

		}
		if (radioButton7.isChecked()) {
			timeType = radioButton7.getText().toString();

		}

		// A typed number together with the no-repeat choice is rejected.
		if (!timeInterval.getText().toString().equals("")
				&& timeType.equals(activity.getResources().getString(R.string.no_repeat_text)) == true) {

			AppUtils.showRedToast(activity, activity.getResources().getString(
					R.string.correct_interval_validation));
		} else if (timeInterval.getText().toString().equals("")
				&& timeType.equals(activity.getResources().getString(R.string.no_repeat_text)) == false) {
			AppUtils.showRedToast(activity, activity.getResources().getString(
					R.string.time_interval_validation));

		} else {
			// Joins the number and unit with a space. For example, 3 and a unit text Weeks give "3
			// Weeks", while an empty number with no-repeat gives a leading space.
			activity.repeatEditText.setText(timeInterval.getText()
					.toString()
					+ " " + timeType);

			// That leading space is why the text is trimmed and, when it equals no_repeat_text,
			// written again without it.
			if (activity.repeatEditText.getText().toString().trim().equals(
					activity.getResources().getString(
							R.string.no_repeat_text))) {

				activity.repeatEditText.setText(activity
						.getResources().getString(
								R.string.no_repeat_text));
			} 
			// The dialog closes only here; after a toast it stays open for correction.
			dialog.cancel();
			dialog.dismiss();

		}

	}

}
