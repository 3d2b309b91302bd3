/*
 * Closes the dialog it was given when the view this listener is attached to is clicked.
 */
package com.example.imessageapps;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    @SuppressWarnings("NullableProblems")
    final CreateNewEmailScreenActivity activity;
    @SuppressWarnings("NullableProblems")
    private final Dialog dialog;

    DialogCancelClickListener(@SuppressWarnings("NullableProblems") CreateNewEmailScreenActivity activity,
                              @SuppressWarnings("NullableProblems") Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * cancel() runs any cancel listener registered on the dialog and dismisses it, so the
     * dismiss() that follows finds the dialog already closed.
     */
    public void onClick(View v) {
        dialog.cancel();
        dialog.dismiss();
    }
}
