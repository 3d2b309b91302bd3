package com.example.imessageapps;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class MessageRadioExclusiveListener7 implements
		CompoundButton.OnCheckedChangeListener {
	final UpdateDraftMessageScreenActivity activity;
	private final RadioButton radioOne;
	private final RadioButton radioTwo;
	private final RadioButton radioThree;
	private final RadioButton radioFour;
	private final RadioButton radioFive;
	private final RadioButton radioSix;

	MessageRadioExclusiveListener7(UpdateDraftMessageScreenActivity activity,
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
