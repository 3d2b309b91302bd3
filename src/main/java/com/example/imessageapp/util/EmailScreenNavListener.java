/*
 * Click handler for a popup-menu item that opens the new-email screen directly. It dismisses the
 * popup first, then starts CreateNewEmailScreenActivity with an explicit intent built from the
 * stored activity. There is no save prompt and no call into AppUtils, unlike the sibling
 * listeners.
 */
package com.example.imessageapp.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.example.imessageapps.CreateNewEmailScreenActivity;

// Closes popup and opens CreateNewEmailScreenActivity
class EmailScreenNavListener implements View.OnClickListener {
    private final PopupWindow popupWindow;
    private final Activity activity;

    EmailScreenNavListener(PopupWindow popupWindow, Activity activity) {
        this.popupWindow = popupWindow;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        Intent intent = new Intent(activity, CreateNewEmailScreenActivity.class);
        activity.startActivity(intent);
    }
}
