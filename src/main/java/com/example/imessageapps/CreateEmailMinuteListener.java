/*
 * Clears six radio buttons when the button this listener is attached to becomes checked, so
 * selection stays exclusive across buttons that are not in a group. The constructor just stores
 * the references, and onCheckedChanged does the clearing.
 */
package com.example.imessageapps;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class CreateEmailMinuteListener implements CompoundButton.OnCheckedChangeListener {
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

    CreateEmailMinuteListener(@SuppressWarnings("NullableProblems") CreateNewEmailScreenActivity activity,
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
     * Any change of the checked state arrives here, but only a change to checked has an effect. A
     * setChecked(false) on another button may fire its listener with isChecked false, and a
     * listener of this kind does nothing then, so the clearing does not spread further. If the
     * watched button were passed in among the six, it would be unchecked as well.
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
