/*
 * Validates and applies the repeat interval chosen in a dialog. It reads the number typed in
 * timeIntervalText and the label of the checked radio, and rejects mismatched input with a red
 * toast. Otherwise it writes the result to the activity's repeatText and closes the dialog.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.util.AppUtils;

class UpdateMessageIntervalOkListener implements View.OnClickListener {
    final UpdateRepeatMessageScreenActivity activity;
    private final RadioButton eightRadio;
    private final Dialog fifteenMinDialog;
    private final RadioButton fifthRadio;
    private final RadioButton firstRadio;
    private final RadioButton fourthRadio;
    private final RadioButton secondRadio;
    private final RadioButton sixthRadio;
    private final RadioButton thirdRadio;

    UpdateMessageIntervalOkListener(UpdateRepeatMessageScreenActivity activity, Dialog dialog, RadioButton firstRadio, RadioButton secondRadio, RadioButton thirdRadio, RadioButton fourthRadio, RadioButton fifthRadio, RadioButton sixthRadio, RadioButton eightRadio) {
        this.activity = activity;
        this.fifteenMinDialog = dialog;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.fourthRadio = fourthRadio;
        this.fifthRadio = fifthRadio;
        this.sixthRadio = sixthRadio;
        this.eightRadio = eightRadio;
    }

    @Override
    public void onClick(View view) {
        String radioClicked = "";
        // The dialog's layout must hold timeIntervalText; otherwise tt is null and the reads below
        // throw.
        EditText tt = (EditText) this.fifteenMinDialog.findViewById(R.id.timeIntervalText);
        // The checks run in field order and each overwrites radioClicked, so if several radios are
        // checked the last one wins. With none checked, radioClicked stays empty.
        if (this.firstRadio.isChecked()) {
            radioClicked = this.firstRadio.getText().toString();
        }
        if (this.secondRadio.isChecked()) {
            radioClicked = this.secondRadio.getText().toString();
        }
        if (this.thirdRadio.isChecked()) {
            radioClicked = this.thirdRadio.getText().toString();
        }
        if (this.fourthRadio.isChecked()) {
            radioClicked = this.fourthRadio.getText().toString();
        }
        if (this.fifthRadio.isChecked()) {
            radioClicked = this.fifthRadio.getText().toString();
        }
        if (this.sixthRadio.isChecked()) {
            radioClicked = this.sixthRadio.getText().toString();
        }
        if (this.eightRadio.isChecked()) {
            radioClicked = this.eightRadio.getText().toString();
        }
        // A number typed while the no-repeat option is chosen is rejected, and the dialog stays
        // open for correction.
        if (!tt.getText().toString().equals("") && radioClicked.equals(this.activity.getResources().getString(R.string.no_repeat_text))) {
            AppUtils.showRedToast(this.activity, this.activity.getResources().getString(R.string.correct_interval_validation));
        } else if (tt.getText().toString().equals("") && !radioClicked.equals(this.activity.getResources().getString(R.string.no_repeat_text))) {
            AppUtils.showRedToast(this.activity, this.activity.getResources().getString(R.string.time_interval_validation));
        } else {
            // For a typed 15 and a radio labelled Min this writes "15 Min".
            this.activity.repeatText.setText(String.valueOf(tt.getText().toString()) + " " + radioClicked);
            // With no repeat the number is empty, so the line above gives a leading space before
            // the label; it is replaced by the no-repeat text alone.
            if (radioClicked.equals(this.activity.getResources().getString(R.string.no_repeat_text))) {
                this.activity.repeatText.setText(this.activity.getResources().getString(R.string.no_repeat_text));
            }
            // The dialog closes only on this accepted path.
            this.fifteenMinDialog.cancel();
            this.fifteenMinDialog.dismiss();
        }
    }
}
