/*
 * Clears six radio buttons whenever the button it is set on becomes checked. A change to unchecked
 * is ignored.
 */
package com.example.imessageapps;

import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * Radiobutton checked change listener
 *
 */
class UpdateRepeatEmailMonthListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Holds the six buttons to clear. Each must be non-null, because onCheckedChanged unchecks all
     * of them without testing.
     */
    public UpdateRepeatEmailMonthListener(UpdateRepeatEmailScreenActivity activity,
                                            RadioButton rb1, RadioButton rb2,
                                            RadioButton rb3, RadioButton rb4,
                                            RadioButton rb5, RadioButton rb6) {
        this.activity = activity;
        radioButton1 = rb1;
        radioButton2 = rb2;
        radioButton3 = rb3;
        radioButton4 = rb4;
        radioButton5 = rb5;
        radioButton6 = rb6;


    }

	private final UpdateRepeatEmailScreenActivity activity;
	private final RadioButton radioButton1;
	private final RadioButton radioButton2;
	private final RadioButton radioButton3;
	private final RadioButton radioButton4;
	private final RadioButton radioButton5;
	private final RadioButton radioButton6;
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Guarding on isChecked matters: setChecked(false) below fires the cleared buttons' own
		// listeners with false, and if those are of this kind they return here instead of clearing
		// again.
		if (isChecked) {
			
			radioButton1.setChecked(false);
			radioButton2.setChecked(false);
			radioButton3.setChecked(false);
			radioButton4.setChecked(false);
			radioButton5.setChecked(false);
			radioButton6.setChecked(false);

		}

	}

}
