/*
 * Runs when the e-mail option of a popup is tapped. The popup closes, the new e-mail screen
 * starts, and the calling screen is finished, so pressing Back from the new screen skips past it.
 */
package com.example.imessageapp.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.example.imessageapps.CreateNewEmailScreenActivity;

// Closes popup, opens CreateNewEmailScreenActivity, and finishes activity
class CreateEmailClickListener implements View.OnClickListener {
    private final PopupWindow popupWindow;
    private final Activity activity;

    CreateEmailClickListener(PopupWindow popupWindow, Activity activity) {
        this.popupWindow = popupWindow;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the screen change, so the popup does not stay open over the activity
        // that is about to finish.
        popupWindow.dismiss();
        Intent intent = new Intent(activity, CreateNewEmailScreenActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
