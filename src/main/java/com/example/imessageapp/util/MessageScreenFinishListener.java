/*
 * Click handler for a popup-menu item. It dismisses the given popup once, then calls
 * AppUtils.showSaveDialog with the activity, the fully qualified CreateNewMessageScreenActivity
 * class name as a string, and the action text "finish".
 */
package com.example.imessageapp.util;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

// Closes popup and passes CreateNewMessageScreenActivity to AppUtils.showSaveDialog
class MessageScreenFinishListener implements View.OnClickListener {
    private final PopupWindow popupWindow;
    private final Activity activity;

    MessageScreenFinishListener(PopupWindow popupWindow, Activity activity) {
        this.popupWindow = popupWindow;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        AppUtils.showSaveDialog(activity, "com.example.imessageapps.CreateNewMessageScreenActivity", "finish");
    }
}
