/*
 * Clears six radio buttons as soon as the button it listens to becomes checked, giving exclusive
 * selection among buttons that are not in a shared group. The constructor only holds on to the
 * references, and all behaviour sits in onCheckedChanged.
 */
package com.example.imessageapps;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class CreateEmailNoRepeatListener implements CompoundButton.OnCheckedChangeListener {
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

    CreateEmailNoRepeatListener(@SuppressWarnings("NullableProblems") CreateNewEmailScreenActivity activity,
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
     * This is invoked on every checked-state change, yet only a change to checked does work.
     * Unchecking another button with setChecked(false) can call its listener with isChecked false,
     * and a listener of this kind returns at once, so the clearing cannot cascade. If the
     * listened-to button were among the six, it would be unchecked straight away as well.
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
