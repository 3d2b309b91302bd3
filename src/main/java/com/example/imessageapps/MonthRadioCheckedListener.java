/*
 * Keeps one choice at a time: checking the button it watches unchecks chkMin, chkMon, chkTue,
 * chkWed, chkThuss and chkFriday.
 */
package com.example.imessageapps;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class MonthRadioCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final CreateNewMessageScreenActivity activity;
	MonthRadioCheckedListener(final CreateNewMessageScreenActivity activity, final RadioButton chkMin,final  RadioButton chkMon,final 
			RadioButton chkTue, final RadioButton chkWed, final RadioButton chkThuss, final RadioButton chkFriday) {
		this.activity = activity;
		this.chkMin = chkMin;
		this.chkMon = chkMon;
		this.chkTue = chkTue;
		this.chkWed = chkWed;
		this.chkThuss = chkThuss;
		this.chkFriday = chkFriday;
	}
	private final RadioButton chkMin;
	private final RadioButton chkMon;
	private final RadioButton chkTue;
	private final RadioButton chkWed;
	private final RadioButton chkThuss;
	private final RadioButton chkFriday;
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reacting only to a check means the unchecks done here, which reach other listeners of
		// this kind with isChecked false, end without further calls. The watched button must be
		// outside the six or its own check would be cleared.
		if (isChecked) {
			chkMin.setChecked(false);
			chkMon.setChecked(false);
			chkTue.setChecked(false);
			chkWed.setChecked(false);
			chkThuss.setChecked(false);
			chkFriday.setChecked(false);
			}
	}
	
}
