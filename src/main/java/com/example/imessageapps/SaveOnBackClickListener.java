/*
 * Finishes UpdateRepeatMessageScreenActivity for any button of the dialog it is set on; the click
 * itself saves nothing.
 */
package com.example.imessageapps;

import android.content.DialogInterface;

class SaveOnBackClickListener implements DialogInterface.OnClickListener {
    final UpdateRepeatMessageScreenActivity activity;

    SaveOnBackClickListener(UpdateRepeatMessageScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
