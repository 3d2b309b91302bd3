/*
 * Handles the confirm button of a repeat-interval dialog. It takes the label of the checked period
 * button and the typed interval, checks that the two agree, and on success writes them into the
 * activity's repeatEditText and closes the dialog. If the check fails, it shows a red toast
 * through AppUtils and leaves the dialog open so the entry can be corrected. The seven buttons and
 * the dialog are fixed at construction.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.util.AppUtils;

class IntervalDialogOkListener implements View.OnClickListener {
    @SuppressWarnings("NullableProblems")
    final CreateNewEmailScreenActivity activity;
    @SuppressWarnings("NullableProblems")
    private final RadioButton radioOne;
    @SuppressWarnings("NullableProblems")
    private final RadioButton radioSeven;
    @SuppressWarnings("NullableProblems")
    private final RadioButton radioFive;
    @SuppressWarnings("NullableProblems")
    private final RadioButton radioFour;
    @SuppressWarnings("NullableProblems")
    private final RadioButton radioSix;
    @SuppressWarnings("NullableProblems")
    private final RadioButton radioThree;
    @SuppressWarnings("NullableProblems")
    private final RadioButton radioTwo;
    @SuppressWarnings("NullableProblems")
    private final Dialog dialog;

    IntervalDialogOkListener(@SuppressWarnings("NullableProblems") CreateNewEmailScreenActivity activity,
                             @SuppressWarnings("NullableProblems") RadioButton radioOne,
                             @SuppressWarnings("NullableProblems") RadioButton radioTwo,
                             @SuppressWarnings("NullableProblems") RadioButton radioThree,
                             @SuppressWarnings("NullableProblems") RadioButton radioFour,
                             @SuppressWarnings("NullableProblems") RadioButton radioFive,
                             @SuppressWarnings("NullableProblems") RadioButton radioSix,
                             @SuppressWarnings("NullableProblems") RadioButton radioSeven,
                             @SuppressWarnings("NullableProblems") Dialog dialog) {
        this.activity = activity;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.radioFour = radioFour;
        this.radioFive = radioFive;
        this.radioSix = radioSix;
        this.radioSeven = radioSeven;
        this.dialog = dialog;
    }

    public void onClick(View v) {

        // The period starts empty, so with no button checked it counts as something other than the
        // no-repeat label. The checks run in order from One to Seven and each overwrites the last,
        // so if several buttons were checked, the last of them in that order would win.
        String radio_period_text = "";
        if (radioOne.isChecked()) {
            radio_period_text = radioOne.getText().toString();
        }
        if (radioTwo.isChecked()) {
            radio_period_text = radioTwo.getText().toString();
        }
        if (radioThree.isChecked()) {
            radio_period_text = radioThree.getText().toString();
        }
        if (radioFour.isChecked()) {
            radio_period_text = radioFour.getText().toString();
        }
        if (radioFive.isChecked()) {
            radio_period_text = radioFive.getText().toString();
        }
        if (radioSix.isChecked()) {
            radio_period_text = radioSix.getText().toString();

        }
        if (radioSeven.isChecked()) {
            radio_period_text = radioSeven.getText().toString();

        }

        final EditText timeIntervalText = (EditText) dialog.findViewById(R.id.timeIntervalText);
        // An interval typed while the no-repeat period is chosen is rejected. A blank interval
        // with any other period, including no button checked at all, is rejected as well.
        if ((!timeIntervalText.getText().toString().equals(""))
                && radio_period_text.equals
                (activity.getResources().getString(R.string.no_repeat_text))) {
            AppUtils.showRedToast
                    (activity, activity.getResources().getString(R.string.correct_interval_validation));
        } else if (timeIntervalText.getText().toString().equals("")
                && !radio_period_text.equals
                (activity.getResources().getString(R.string.no_repeat_text))) {

            AppUtils.showRedToast(activity, activity.getResources().getString(R.string.time_interval_validation));
        } else {
            // Joins the interval and the period with one space; for example, 3 with a button
            // labelled Days gives "3 Days". A filled interval with no button checked gives the
            // interval followed by a trailing space.
            activity.repeatEditText.setText(timeIntervalText.getText().toString() + " " + radio_period_text);
            // With the no-repeat period, the interval must be blank to reach this point, so the
            // text is the label with a leading space. Trimming lets it match, and the plain label
            // then replaces it.
            if (activity.repeatEditText.getText().toString().trim().equals
                    (activity.getResources().getString(R.string.no_repeat_text))) {
                activity.repeatEditText.setText(activity.getResources().getString(R.string.no_repeat_text));

            }
            dialog.cancel();
            dialog.dismiss();

        }
    }
}
