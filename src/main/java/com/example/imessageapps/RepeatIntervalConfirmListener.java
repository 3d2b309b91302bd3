/*
 * Confirm button of the repeat-interval dialog. It reads which of seven radio options is checked
 * and the typed interval from the dialog's timeIntervalText field. It checks that the two agree:
 * either "no repeat" with no interval, or a repeat option with an interval. If they agree, it
 * writes "<interval> <option>" into the activity's repeatText and closes the dialog. Otherwise a
 * red toast is shown and the dialog stays open, so the user can correct the entry.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.util.AppUtils;

class RepeatIntervalConfirmListener implements View.OnClickListener {

  private final Dialog dialog;
  private final RadioButton repeatOption1;
  private final RadioButton repeatOption2;
  private final RadioButton repeatOption3;
  private final RadioButton repeatOption4;
  private final RadioButton repeatOption5;
  private final RadioButton repeatOption6;
  private final RadioButton repeatOption7;
  final UpdateRepeatEmailScreenActivity activity;

  RepeatIntervalConfirmListener(final UpdateRepeatEmailScreenActivity activity, final RadioButton repeatOption1, final RadioButton repeatOption2, final RadioButton repeatOption3, final RadioButton repeatOption4, final RadioButton repeatOption5, final RadioButton repeatOption6, final RadioButton repeatOption7, final Dialog dialog) {
    this.activity = activity;
    this.repeatOption1 = repeatOption1;
    this.repeatOption2 = repeatOption2;
    this.repeatOption3 = repeatOption3;
    this.repeatOption4 = repeatOption4;
    this.repeatOption5 = repeatOption5;
    this.repeatOption6 = repeatOption6;
    this.repeatOption7 = repeatOption7;
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    // Stays empty when no option is checked. The empty string never equals the no-repeat label, so
    // an empty interval then fails the second check below.
    String selectedText = "";

    // The checks run in order from option 1 to 7, and each checked one overwrites the last. If
    // several are checked, the highest-numbered one wins.
    if(this.repeatOption1.isChecked()) {
      selectedText = this.repeatOption1.getText().toString();
    }
    if(this.repeatOption2.isChecked()) {
      selectedText = this.repeatOption2.getText().toString();
    }
    if(this.repeatOption3.isChecked()) {
      selectedText = this.repeatOption3.getText().toString();
    }
    if(this.repeatOption4.isChecked()) {
      selectedText = this.repeatOption4.getText().toString();
    }
    if(this.repeatOption5.isChecked()) {
      selectedText = this.repeatOption5.getText().toString();
    }
    if(this.repeatOption6.isChecked()) {
      selectedText = this.repeatOption6.getText().toString();
    }
    if(this.repeatOption7.isChecked()) {
      selectedText = this.repeatOption7.getText().toString();
    }

    Log.e("selectedText", "" + selectedText);

    final EditText intervalText = (EditText) this.dialog.findViewById(R.id.timeIntervalText);
    // Rejects a typed interval combined with the no-repeat option.
    if((!intervalText.getText().toString().equals("") && selectedText.equals(this.activity.getResources().getString(R.string.no_repeat_text)))) {
      AppUtils.showRedToast(this.activity, this.activity.getResources().getString(R.string.correct_interval_validation));
    } else if(intervalText.getText().toString().equals("") && !selectedText.equals(this.activity.getResources().getString(R.string.no_repeat_text))) {
      AppUtils.showRedToast(this.activity, this.activity.getResources().getString(R.string.time_interval_validation));
    } else {
      // For example, interval "15" with a checked option labelled L gives "15 L". The save step
      // later splits on the first space to get the number and the label's first word.
      this.activity.repeatText.setText(intervalText.getText().toString() + " " + selectedText);

      // Drop the leading space left by an empty interval
      if(this.activity.repeatText.getText().toString().trim().equals(this.activity.getResources().getString(R.string.no_repeat_text))) {
        this.activity.repeatText.setText(this.activity.getResources().getString(R.string.no_repeat_text));
      }

      // The dialog is closed only on this valid path. The two error toasts above leave it open.
      this.dialog.cancel();
      this.dialog.dismiss();
    }
  }
}
