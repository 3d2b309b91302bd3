package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.util.AppUtils;

class MessageIntervalConfirmClickListener implements View.OnClickListener {
	final UpdateDraftMessageScreenActivity activity;
	private final Dialog dialog;
	private final RadioButton radioOne;
	private final RadioButton radioTwo;
	private final RadioButton radioThree;
	private final RadioButton radioFour;
	private final RadioButton radioFive;
	private final RadioButton radioSix;
	private final RadioButton radioSeven;

	MessageIntervalConfirmClickListener(
			UpdateDraftMessageScreenActivity activity, Dialog dialog,
			RadioButton radioOne, RadioButton radioTwo,
			RadioButton radioThree, RadioButton radioFour,
			RadioButton radioFive, RadioButton radioSix,
			RadioButton radioSeven) {
		this.activity = activity;
		this.dialog = dialog;
		this.radioOne = radioOne;
		this.radioTwo = radioTwo;
		this.radioThree = radioThree;
		this.radioFour = radioFour;
		this.radioFive = radioFive;
		this.radioSix = radioSix;
		this.radioSeven = radioSeven;
	}

	@Override
	public void onClick(View v) {
		// Stays empty if no button is checked. Each later check overwrites earlier ones, so if
		// several were checked, the last in order one to seven would win.
		String selectedPeriod = "";
		EditText timeIntervalText;
		timeIntervalText = (EditText) dialog
				.findViewById(R.id.timeIntervalText);
		if (radioOne.isChecked()) {
			selectedPeriod = radioOne.getText().toString();
		}
		if (radioTwo.isChecked()
				) {
			selectedPeriod = radioTwo.getText().toString();
		}
		if (radioThree.isChecked()
				) {
			selectedPeriod = radioThree.getText().toString();
		}
		if (radioFour.isChecked()
				) {
			selectedPeriod = radioFour.getText().toString();
		}
		if (radioFive.isChecked()
				) {
			selectedPeriod = radioFive.getText().toString();
		}
		if (radioSix.isChecked()
				) {
			selectedPeriod = radioSix.getText().toString();
		}
		if (radioSeven.isChecked()
				) {
			selectedPeriod = radioSeven.getText().toString();
		}
		// Rejects a count typed alongside the no-repeat choice.
		if (!timeIntervalText.getText().toString().equals("")
				&& selectedPeriod.equals(activity.getResources().getString(
						R.string.no_repeat_text))) {
			AppUtils.showRedToast(
					activity,
					activity.getResources().getString(
							R.string.correct_interval_validation));

		} else {
			// Rejects a repeating period with no count. An empty count with no button checked also
			// lands here, because an empty period differs from the no-repeat label.
			if (timeIntervalText.getText().toString().equals("")
					&& !selectedPeriod.equals(activity.getResources()
							.getString(R.string.no_repeat_text))) {
				AppUtils.showRedToast(activity, activity.getResources()
						.getString(R.string.time_interval_validation));
			} else {
				// Joins count and period with a space. For example, a count of 3 gives "3 "
				// followed by the checked label.
				activity.repeatText.setText(timeIntervalText.getText()
						.toString() + " " + selectedPeriod);
				// With no-repeat the count is empty, so the text is a leading space plus the
				// label. Trimming matches it, and the bare label is written back.
				if (activity.repeatText.getText().toString().trim().equals(activity.getResources().getString(R.string.no_repeat_text))){
					activity.repeatText.setText(activity.getResources().getString(R.string.no_repeat_text));
				}
				
				// The dialog closes only on this valid path.
				dialog.cancel();
				dialog.dismiss();
			}
		}
	}

}
