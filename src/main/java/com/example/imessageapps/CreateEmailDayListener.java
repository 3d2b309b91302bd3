/*
 * Clears six radio buttons whenever the button this listener watches becomes checked, giving
 * one-at-a-time selection across buttons that do not share a group. The constructor only stores
 * the references, and all the work happens in onCheckedChanged.
 */
package com.example.imessageapps;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class CreateEmailDayListener implements CompoundButton.OnCheckedChangeListener {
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

    CreateEmailDayListener(@SuppressWarnings("NullableProblems") CreateNewEmailScreenActivity activity,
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
     * This is called on any change of the checked state, but only a change to checked does
     * anything. Each setChecked(false) can fire that button's own listener with isChecked false,
     * and a listener of this kind then returns at once, so the clearing does not cascade. If the
     * watched button were among the six, it would be unchecked again straight away.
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
