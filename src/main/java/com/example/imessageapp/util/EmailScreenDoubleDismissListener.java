/*
 * Click handler for a popup-menu item. It dismisses the popup it was given, then calls
 * AppUtils.showSaveDialog with the activity, the fully qualified name of
 * CreateNewEmailScreenActivity as a string, and the action text "finish". Only the two references
 * passed in are kept.
 */
package com.example.imessageapp.util;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

// Dismisses the popup twice and passes CreateNewEmailScreenActivity to AppUtils.showSaveDialog
class EmailScreenDoubleDismissListener implements View.OnClickListener {
    private final PopupWindow popupWindow;
    private final Activity activity;

    EmailScreenDoubleDismissListener(PopupWindow popupWindow, Activity activity) {
        this.popupWindow = popupWindow;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        popupWindow.dismiss();
        // The class name goes in as plain text, so a rename of that activity is not caught at
        // compile time.
        AppUtils.showSaveDialog(activity, "com.example.imessageapps.CreateNewEmailScreenActivity", "finish");
    }
}
