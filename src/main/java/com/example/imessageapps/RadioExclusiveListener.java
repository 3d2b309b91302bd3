/*
 * Clears a fixed set of six radio buttons whenever the button this listener is attached to becomes
 * checked. This gives exclusive selection across buttons that need not share a RadioGroup.
 */
package com.example.imessageapps;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class RadioExclusiveListener implements
		CompoundButton.OnCheckedChangeListener {
	final UpdateDraftEmailScreenActivity activity;
	private final RadioButton radioButton1,radioButton2,radioButton3,radioButton4,radioButton5,radioButton6;
	RadioExclusiveListener(UpdateDraftEmailScreenActivity activity, RadioButton radioButton12,
			RadioButton radioButton22, RadioButton radioButton32,
			RadioButton radioButton42, RadioButton radioButton52,
			RadioButton radioButton62) {
		super();
		this.activity = activity;
		radioButton1 = radioButton12;
		radioButton2 = radioButton22;
		radioButton3 = radioButton32;
		radioButton4 = radioButton42;
		radioButton5 = radioButton52;
		radioButton6 = radioButton62;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a change to checked clears the six. If this listener is also attached to those
		// buttons, each setChecked(false) it triggers arrives with isChecked false and stops at
		// this guard, so the clearing does not repeat.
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
