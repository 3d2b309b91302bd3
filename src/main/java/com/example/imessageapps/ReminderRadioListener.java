/*
 * Check-change handler for six radio buttons. Whenever a button becomes checked, it unchecks all
 * six buttons passed to the constructor, so the six act as one group.
 */
package com.example.imessageapps;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class ReminderRadioListener implements CompoundButton.OnCheckedChangeListener{
		final UpdateMessageScreenActivity activity;
		private final RadioButton radioButton1;
		private final RadioButton radioButton2;
		private final RadioButton radioButton3;
		private final RadioButton radioButton4;
		private final RadioButton radioButton5;
		private final RadioButton radioButton6;
		/**
		 * The six buttons are stored as given and used only by the clearing step below.
		 */
		ReminderRadioListener(UpdateMessageScreenActivity activity, RadioButton radio1,RadioButton radio2,RadioButton radio3,RadioButton radio4,RadioButton radio5,RadioButton radio6) {
			this.activity = activity;
			radioButton1 = radio1;
			radioButton2 = radio2;
			radioButton3 = radio3;
			radioButton4 = radio4;
			radioButton5 = radio5;
			radioButton6 = radio6;
		}
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			// Changes to unchecked are ignored. Each setChecked(false) that unchecks a button
			// carrying this listener comes back with isChecked false and stops here, so the
			// clearing does not loop.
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
