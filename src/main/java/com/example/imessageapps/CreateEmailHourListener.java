/*
 * Unchecks six radio buttons whenever the watched button turns on, so only one option appears
 * chosen across buttons that are not in a shared group. The constructor only keeps the references,
 * and the clearing happens in onCheckedChanged.
 */
package com.example.imessageapps;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class CreateEmailHourListener implements CompoundButton.OnCheckedChangeListener {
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

    CreateEmailHourListener(@SuppressWarnings("NullableProblems") CreateNewEmailScreenActivity activity,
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
     * This runs on both checking and unchecking, and only the checked case acts. Each
     * setChecked(false) may trigger the listener of that button with isChecked false, and a
     * listener like this one returns immediately in that case, so the clearing stops after one
     * level. If the watched button were one of the six, it would be cleared too.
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
