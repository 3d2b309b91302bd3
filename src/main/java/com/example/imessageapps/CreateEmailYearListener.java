/*
 * Clears six radio buttons whenever the button this listener watches turns checked, so only one
 * option appears selected across buttons that share no group. The constructor simply records the
 * references, and onCheckedChanged performs the clearing.
 */
package com.example.imessageapps;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class CreateEmailYearListener implements CompoundButton.OnCheckedChangeListener {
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

    CreateEmailYearListener(@SuppressWarnings("NullableProblems") CreateNewEmailScreenActivity activity,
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
     * Any checked-state change lands here, but only becoming checked has an effect. Calling
     * setChecked(false) on another button can trigger its listener with isChecked false, and a
     * listener like this does nothing in that case, so the clearing does not repeat down a chain.
     * If the watched button were passed among the six, it would be cleared as well.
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
