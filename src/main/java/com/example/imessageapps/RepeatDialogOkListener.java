/*
 * Handles the OK button of the repeat dialog and writes the chosen repeat setting into the
 * activity's repeatText. It takes the label of the checked radio button out of seven and pairs it
 * with the interval typed in the dialog. The no-repeat label must come with an empty interval, and
 * any other label with a non-empty one. If either rule fails, a red toast names the problem and
 * the dialog stays open.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.util.AppUtils;

class RepeatDialogOkListener implements View.OnClickListener {
	final UpdateDraftEmailScreenActivity activity;
	private final RadioButton radioButton1,radioButton2,radioButton3,radioButton4,radioButton5,radioButton6,radioButton7;
	private final Dialog dialog;
	RepeatDialogOkListener(UpdateDraftEmailScreenActivity activity, RadioButton radioButton12,
			RadioButton radioButton22, RadioButton radioButton32,
			RadioButton radioButton42, RadioButton radioButton52,
			RadioButton radioButton62, RadioButton radioButton72, Dialog dialog2) {
		super();
		this.activity = activity;
		radioButton1 = radioButton12;
		radioButton2 = radioButton22;
		radioButton3 = radioButton32;
		radioButton4 = radioButton42;
		radioButton5 = radioButton52;
		radioButton6 = radioButton62;
		radioButton7 = radioButton72;
		dialog = dialog2;
	}
	@Override
	public void onClick(View v) {
		// Stays empty if no button is checked. If several are checked, the last one in order 1 to
		// 7 wins, because each check overwrites str.
		String str = "";
		if (radioButton1.isChecked()) {
	        str = radioButton1.getText().toString();
	    }
	    if (radioButton2.isChecked()) {
	        str = radioButton2.getText().toString();
	    }
	    if (radioButton3.isChecked()) {
	        str = radioButton3.getText().toString();
	    }
	    if (radioButton4.isChecked()) {
	        str = radioButton4.getText().toString();
	    }
	    if (radioButton5.isChecked()) {
	        str = radioButton5.getText().toString();
	    }
	    if (radioButton6.isChecked()) {
	        str = radioButton6.getText().toString();
	    }
	    if (radioButton7.isChecked()) {
	        str = radioButton7.getText().toString();
	    }
	    // The interval field belongs to the dialog's layout, so it is looked up on the dialog, not
	    // on the activity.
	    EditText timeIntervalText = (EditText) dialog.findViewById(R.id.timeIntervalText);
		// Example: interval "5" with the no-repeat label fails here, and an empty interval with
		// any other label fails the next test.
		if(!timeIntervalText.getText().toString().equals("") && str.equals(activity.getResources().getString(R.string.no_repeat_text))) {
			AppUtils.showRedToast(activity,activity.getResources().getString(R.string.correct_interval_validation));
		} else if (timeIntervalText.getText().toString().equals("") && !str.equals(activity.getResources().getString(R.string.no_repeat_text))){
			AppUtils.showRedToast(activity,activity.getResources().getString(R.string.time_interval_validation));
		} else {
			// Example: interval "2" with label X gives "2 X". An empty interval with the no-repeat
			// label first gives the label with a leading space, which the check below replaces.
			activity.repeatText.setText(timeIntervalText.getText().toString()+" "+str);
			// Drop the leading space left by an empty interval
			if(activity.repeatText.getText().toString().trim().equals(activity.getResources().getString(R.string.no_repeat_text))){
				activity.repeatText.setText(activity.getResources().getString(R.string.no_repeat_text));
			}
			// Dismissal happens only on this path, so both failed-validation toasts leave the
			// dialog open for correction.
			dialog.cancel();
			dialog.dismiss();
		}
	}
}
