/*
 * Clears radioOne through radioSix whenever the button it listens to turns on, so that button is
 * left as the single selection among them.
 */
package com.example.imessageapps;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class MessageRadioExclusiveListener implements
		CompoundButton.OnCheckedChangeListener {
	final UpdateDraftMessageScreenActivity activity;
	private final RadioButton radioOne;
	private final RadioButton radioTwo;
	private final RadioButton radioThree;
	private final RadioButton radioFour;
	private final RadioButton radioFive;
	private final RadioButton radioSix;

	MessageRadioExclusiveListener(UpdateDraftMessageScreenActivity activity,
			RadioButton radioOne, RadioButton radioTwo,
			RadioButton radioThree, RadioButton radioFour,
			RadioButton radioFive, RadioButton radioSix) {
		this.activity = activity;
		this.radioOne = radioOne;
		this.radioTwo = radioTwo;
		this.radioThree = radioThree;
		this.radioFour = radioFour;
		this.radioFive = radioFive;
		this.radioSix = radioSix;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// An uncheck, including one caused by these setChecked(false) calls, is ignored, which
		// keeps the clearing from cascading. The watched button must not be one of the six, since
		// clearing it would undo the user's check.
		if (isChecked) {
			radioOne.setChecked(false);
			radioTwo.setChecked(false);
			radioThree.setChecked(false);
			radioFour.setChecked(false);
			radioFive.setChecked(false);
			radioSix.setChecked(false);
		}
	}

}
