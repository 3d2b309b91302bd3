/*
 * Takes the repeat unit from seven radio buttons and the count from the dialog's interval field,
 * then either rejects the pair with a red toast or writes "count unit" into the activity's
 * repeatText.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.util.AppUtils;

/**
 * Checks the repeat choice against the interval number. Valid input is written to
 * activity.repeatText and the dialog closes; otherwise a toast is shown and the dialog stays
 * open.
 */
class IntervalConfirmClickListener implements View.OnClickListener {
    final UpdateEmailScreenActivity activity;
    private final RadioButton firstRadioButton;
    private final RadioButton secondRadioButton;
    private final RadioButton thirdRadioButton;
    private final RadioButton fourthRadioButton;
    private final RadioButton fifthRadioButton;
    private final RadioButton sixthRadioButton;
    private final RadioButton seventhRadioButton;
    private final Dialog dialog;

    IntervalConfirmClickListener(UpdateEmailScreenActivity activity, RadioButton firstRadioButton, RadioButton secondRadioButton, RadioButton thirdRadioButton, RadioButton fourthRadioButton, RadioButton fifthRadioButton, RadioButton sixthRadioButton, RadioButton seventhRadioButton, Dialog dialog) {
        this.activity = activity;
        this.firstRadioButton = firstRadioButton;
        this.secondRadioButton = secondRadioButton;
        this.thirdRadioButton = thirdRadioButton;
        this.fourthRadioButton = fourthRadioButton;
        this.fifthRadioButton = fifthRadioButton;
        this.sixthRadioButton = sixthRadioButton;
        this.seventhRadioButton = seventhRadioButton;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Starts empty, and each checked button overwrites it in order, so if more than one is
        // checked the last of the seven wins; with none checked it stays empty.
        String radioText = "";
        if (this.firstRadioButton.isChecked()) {
            radioText = this.firstRadioButton.getText().toString();
        }

        if (this.secondRadioButton.isChecked()) {
            radioText = this.secondRadioButton.getText().toString();
        }

        if (this.thirdRadioButton.isChecked()) {
            radioText = this.thirdRadioButton.getText().toString();
        }

        if (this.fourthRadioButton.isChecked()) {
            radioText = this.fourthRadioButton.getText().toString();
        }

        if (this.fifthRadioButton.isChecked()) {
            radioText = this.fifthRadioButton.getText().toString();
        }

        if (this.sixthRadioButton.isChecked()) {
            radioText = this.sixthRadioButton.getText().toString();
        }

        if (this.seventhRadioButton.isChecked()) {
            radioText = this.seventhRadioButton.getText().toString();
        }
        // The count field is looked up in the dialog on each click instead of being held as a
        // field.
        EditText editText = (EditText) dialog.findViewById(R.id.timeIntervalText);
        // A count together with the no-repeat choice is rejected.
        if (!editText.getText().toString().equals("") && radioText.equals(activity.getResources().getString(R.string.no_repeat_text))) {
            AppUtils.showRedToast(activity, activity.getResources().getString(R.string.correct_interval_validation));
        } else if (editText.getText().toString().equals("") && !radioText.equals(activity.getResources().getString(R.string.no_repeat_text))) {
            AppUtils.showRedToast(activity, activity.getResources().getString(R.string.time_interval_validation));
        } else {
            // An empty count with no-repeat gives a leading space before the no-repeat text, for
            // example " " followed by that text; the trimmed check below sees the bare no-repeat
            // text and rewrites the field without the space.
            activity.repeatText.setText(editText.getText().toString() + " " + radioText);
            if (activity.repeatText.getText().toString().trim().equals(activity.getResources().getString(R.string.no_repeat_text))) {
                activity.repeatText.setText(activity.getResources().getString(R.string.no_repeat_text));
            }
            // Only this accepted path closes the dialog; both rejected paths leave it open for
            // another try.
            dialog.cancel();
            dialog.dismiss();
        }
    }
}
