/*
 * Turns off six radio buttons of an UpdateRepeatMessageScreenActivity whenever the button it
 * listens to becomes checked, and logs every change.
 */
package com.example.imessageapps;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.RadioButton;

class UpdateMessageMinuteRadioListener implements CompoundButton.OnCheckedChangeListener {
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

    UpdateMessageMinuteRadioListener(UpdateRepeatMessageScreenActivity activity, RadioButton firstRadio, RadioButton secondRadio, RadioButton thirdRadio, RadioButton fourthRadio, RadioButton fifthRadio, RadioButton sixthRadio) {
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
        // Logs at error level on both checks and unchecks, since it runs before the guard, with
        // the same tag as UpdateMessageMinRadioListener.
        Log.e("Min Butto", "--" + isChecked);
        // Only a check clears; an uncheck, such as one caused by these setChecked(false) calls
        // reaching a listener like this, stops here.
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
