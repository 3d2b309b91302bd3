/*
 * Turns off six radio buttons of an UpdateRepeatMessageScreenActivity whenever the button it
 * listens to becomes checked.
 */
package com.example.imessageapps;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class UpdateMessageMonthRadioListener implements CompoundButton.OnCheckedChangeListener {
    final UpdateRepeatMessageScreenActivity activity;
    /**
     * The six radios come from the caller and are cleared in the order first through sixth.
     */
    private final RadioButton fifthRadio;
    private final RadioButton firstRadio;
    private final RadioButton fourthRadio;
    private final RadioButton secondRadio;
    private final RadioButton sixthRadio;
    private final RadioButton thirdRadio;

    /**
     * The activity is stored, but only the six radios take part in the check handling.
     */
    UpdateMessageMonthRadioListener(UpdateRepeatMessageScreenActivity activity, RadioButton firstRadio, RadioButton secondRadio, RadioButton thirdRadio, RadioButton fourthRadio, RadioButton fifthRadio, RadioButton sixthRadio) {
        this.activity = activity;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.fourthRadio = fourthRadio;
        this.fifthRadio = fifthRadio;
        this.sixthRadio = sixthRadio;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a check acts. When the setChecked(false) calls below reach listeners of this kind,
        // they arrive with isChecked false and so start no further round of clearing.
        if (isChecked) {
            this.firstRadio.setChecked(false);
            this.secondRadio.setChecked(false);
            this.thirdRadio.setChecked(false);
            this.fourthRadio.setChecked(false);
            this.fifthRadio.setChecked(false);
            this.sixthRadio.setChecked(false);
        }
    }
}
