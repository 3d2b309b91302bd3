/*
 * Runs when the message option of a popup is tapped. It closes the popup and starts the
 * new-message screen, but unlike the e-mail listener it does not finish the calling activity.
 */
package com.example.imessageapp.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.example.imessageapps.CreateNewMessageScreenActivity;

// Closes popup and opens CreateNewMessageScreenActivity
class CreateMessageClickListener implements View.OnClickListener {
    private final PopupWindow popupWindow;
    private final Activity activity;

    CreateMessageClickListener(PopupWindow popupWindow, Activity activity) {
        this.popupWindow = popupWindow;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        Intent intent = new Intent(activity, CreateNewMessageScreenActivity.class);
        // No finish() here, so the calling activity stays on the back stack and Back from the
        // new-message screen returns to it.
        activity.startActivity(intent);
    }
}
