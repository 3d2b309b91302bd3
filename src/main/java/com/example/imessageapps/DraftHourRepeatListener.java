/*
 * One of the repeat-interval listeners of the draft e-mail update screen, used for the hour
 * option. When the watched button turns on, the six buttons passed at construction are turned off,
 * so one interval stays chosen. Turning off does nothing.
 */
package com.example.imessageapps;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class DraftHourRepeatListener implements CompoundButton.OnCheckedChangeListener {

	private final RadioButton firstRadio;
	private final RadioButton secondRadio;
	private final RadioButton thirdRadio;
	private final RadioButton fourthRadio;

	private final RadioButton fifthRadio;
	private final RadioButton sixthRadio;
	final UpdateDraftEmailScreenActivity activity;

	/**
	 * The six buttons are treated alike, so their order here does not matter.
	 */
	DraftHourRepeatListener(UpdateDraftEmailScreenActivity activity,RadioButton firstRadio,
			RadioButton secondRadio, RadioButton thirdRadio,
			RadioButton fourthRadio, RadioButton fifthRadio,
			RadioButton sixthRadio) {
		this.activity = activity;
		this.firstRadio = firstRadio;
		this.secondRadio = secondRadio;
		this.thirdRadio = thirdRadio;
		this.fourthRadio = fourthRadio;
		this.fifthRadio = fifthRadio;
		this.sixthRadio = sixthRadio;
	}

	@Override
	public void onCheckedChanged(CompoundButton item, boolean isChecked) {
		// Uncheck the other options when this one is selected
		if (isChecked) {
			// Fixed fields, one call each. Adding an option means adding a constructor argument
			// and a call here.
			firstRadio.setChecked(false);
			secondRadio.setChecked(false);
			thirdRadio.setChecked(false);
			fourthRadio.setChecked(false);
			fifthRadio.setChecked(false);
			sixthRadio.setChecked(false);
		}
	}
}
