/*
 * Click handler for a popup-menu item. It dismisses the popup once, then calls
 * AppUtils.launchActivityOrShowSaveDialog with the activity, the CreateNewMessageScreenActivity
 * class name as text, the action "finish", and the Boolean captured when the listener was built.
 */
package com.example.imessageapp.util;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

// Closes popup and passes CreateNewMessageScreenActivity and the flag to AppUtils
class MessageScreenFinishWithFlagListener implements View.OnClickListener {
    private final PopupWindow popupWindow;
    private final Activity activity;
    private final Boolean flag;

    MessageScreenFinishWithFlagListener(PopupWindow popupWindow, Activity activity, Boolean flag) {
        this.popupWindow = popupWindow;
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        AppUtils.launchActivityOrShowSaveDialog(activity, "com.example.imessageapps.CreateNewMessageScreenActivity", "finish", flag);
    }
}
