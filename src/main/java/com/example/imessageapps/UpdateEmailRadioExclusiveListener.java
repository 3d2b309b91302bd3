/*
 * When the button this listener is attached to becomes checked, unchecks the six radio buttons
 * held as fields, so only one choice stays selected across them.
 */
package com.example.imessageapps;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class UpdateEmailRadioExclusiveListener implements CompoundButton.OnCheckedChangeListener {
    final UpdateEmailScreenActivity activity;
    private final RadioButton firstRadioButton;
    private final RadioButton secondRadioButton;
    private final RadioButton thirdRadioButton;
    private final RadioButton fourthRadioButton;
    private final RadioButton fifthRadioButton;
    private final RadioButton sixthRadioButton;

    UpdateEmailRadioExclusiveListener(UpdateEmailScreenActivity activity, RadioButton firstRadioButton, RadioButton secondRadioButton, RadioButton thirdRadioButton, RadioButton fourthRadioButton, RadioButton fifthRadioButton, RadioButton sixthRadioButton) {
        this.activity = activity;
        this.firstRadioButton = firstRadioButton;
        this.secondRadioButton = secondRadioButton;
        this.thirdRadioButton = thirdRadioButton;
        this.fourthRadioButton = fourthRadioButton;
        this.fifthRadioButton = fifthRadioButton;
        this.sixthRadioButton = sixthRadioButton;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing here. If any of the six carries this same listener, its
        // setChecked(false) call reaches this method with isChecked false, so the calls don't
        // cascade. A button among the six that fires this listener is unchecked at once, so the
        // listener belongs on a button outside the six.
        if (isChecked) {
            this.firstRadioButton.setChecked(false);
            this.secondRadioButton.setChecked(false);
            this.thirdRadioButton.setChecked(false);
            this.fourthRadioButton.setChecked(false);
            this.fifthRadioButton.setChecked(false);
            this.sixthRadioButton.setChecked(false);
        }
    }
}
