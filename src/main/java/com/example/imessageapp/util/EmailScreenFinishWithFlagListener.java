/*
 * Click handler for a popup-menu item. It dismisses the given popup, then calls
 * AppUtils.launchActivityOrShowSaveDialog with the activity, the fully qualified
 * CreateNewEmailScreenActivity class name, the action text "finish", and the Boolean captured at
 * construction. The choice between launching and asking to save rests with AppUtils.
 */
package com.example.imessageapp.util;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

// Dismisses the popup twice and passes CreateNewEmailScreenActivity and the flag to AppUtils
class EmailScreenFinishWithFlagListener implements View.OnClickListener {
    private final PopupWindow popupWindow;
    private final Activity activity;
    /**
     * Boxed Boolean, so null can be stored and is passed on unchanged.
     */
    private final Boolean flag;

    EmailScreenFinishWithFlagListener(PopupWindow popupWindow, Activity activity, Boolean flag) {
        this.popupWindow = popupWindow;
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        popupWindow.dismiss();
        AppUtils.launchActivityOrShowSaveDialog(activity, "com.example.imessageapps.CreateNewEmailScreenActivity", "finish", flag);
    }
}
