/*
 * Turns off six radio buttons each time the watched button becomes checked, so only one choice
 * stays on across buttons that do not share a group. The constructor only saves the references,
 * and onCheckedChanged carries out the clearing.
 */
package com.example.imessageapps;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class CreateEmailMonthListener implements CompoundButton.OnCheckedChangeListener {
    @SuppressWarnings("NullableProblems")
    final CreateNewEmailScreenActivity activity;
    @SuppressWarnings("NullableProblems")
    private final RadioButton radioOne;
    @SuppressWarnings("NullableProblems")
    private final RadioButton radioThree;
    @SuppressWarnings("NullableProblems")
    private final RadioButton radioFour;
    @SuppressWarnings("NullableProblems")
    private final RadioButton radioFive;
    @SuppressWarnings("NullableProblems")
    private final RadioButton radioSix;
    @SuppressWarnings("NullableProblems")
    private final RadioButton radioTwo;

    CreateEmailMonthListener(@SuppressWarnings("NullableProblems") CreateNewEmailScreenActivity activity,
                          @SuppressWarnings("NullableProblems") RadioButton radioOne,
                          @SuppressWarnings("NullableProblems") RadioButton radioTwo,
                          @SuppressWarnings("NullableProblems") RadioButton radioThree,
                          @SuppressWarnings("NullableProblems") RadioButton radioFour,
                          @SuppressWarnings("NullableProblems") RadioButton radioFive,
                          @SuppressWarnings("NullableProblems") RadioButton radioSix) {
        this.activity = activity;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.radioFour = radioFour;
        this.radioFive = radioFive;
        this.radioSix = radioSix;
    }

    /**
     * Both checking and unchecking reach this method, and only checking leads to action. Each
     * setChecked(false) can invoke that button's listener with isChecked false, which for a
     * listener like this returns without work, so the chain ends after one level. If the watched
     * button were among the six, it would be turned off again immediately.
     */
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
