/*
 * A checked-change listener that unchecks six given repeat-option buttons each time the button it
 * watches becomes checked. It reads neither buttonView nor the stored activity, so one instance
 * can be attached to any button.
 */
package com.example.imessageapps;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class UpdateRepeatEmailYearListener implements CompoundButton.OnCheckedChangeListener {

  /**
   * The six buttons to clear. The watched button must not be one of them, or checking it would
   * uncheck it again at once.
   */
  private final RadioButton repeatOption1;
  private final RadioButton repeatOption2;
  private final RadioButton repeatOption3;
  private final RadioButton repeatOption4;
  private final RadioButton repeatOption5;
  private final RadioButton repeatOption6;
  final UpdateRepeatEmailScreenActivity activity;

  UpdateRepeatEmailYearListener(final UpdateRepeatEmailScreenActivity activity, final RadioButton repeatOption1, final RadioButton repeatOption2, final RadioButton repeatOption3, final RadioButton repeatOption4, final RadioButton repeatOption5, final RadioButton repeatOption6) {
    this.activity = activity;
    this.repeatOption1 = repeatOption1;
    this.repeatOption2 = repeatOption2;
    this.repeatOption3 = repeatOption3;
    this.repeatOption4 = repeatOption4;
    this.repeatOption5 = repeatOption5;
    this.repeatOption6 = repeatOption6;
  }

  @Override
  public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
    // Only the change to checked does anything. Each setChecked(false) that really changes a
    // button fires that button's listeners with false, so a listener like this one on it stops at
    // this test and does not clear buttons in turn.
    if(isChecked) {
      this.repeatOption1.setChecked(false);
      this.repeatOption2.setChecked(false);
      this.repeatOption3.setChecked(false);
      this.repeatOption4.setChecked(false);
      this.repeatOption5.setChecked(false);
      this.repeatOption6.setChecked(false);
    }
  }
}
