/*
 * Unchecks six radio buttons whenever the watched button becomes checked, so that only one option
 * stays selected across buttons that are not held in one group. The constructor stores the
 * references, and the unchecking happens in onCheckedChanged.
 */
package com.example.imessageapps;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class CreateEmailWeekListener implements CompoundButton.OnCheckedChangeListener {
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

    CreateEmailWeekListener(@SuppressWarnings("NullableProblems") CreateNewEmailScreenActivity activity,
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
     * This runs for checking and unchecking alike, and acts only when the button turns checked.
     * Each setChecked(false) may fire that button's listener with isChecked false, and such a
     * listener of this kind exits immediately, so the clearing goes no further than one level. If
     * the watched button were one of the six, it would be unchecked again right away.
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
