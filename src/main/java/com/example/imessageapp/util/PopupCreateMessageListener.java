/*
 * Click handler for the popup's message row. It closes the popup, opens
 * CreateNewMessageScreenActivity and finishes the activity that showed the popup, so back does not
 * return there.
 */
package com.example.imessageapp.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.example.imessageapps.CreateNewMessageScreenActivity;

class PopupCreateMessageListener implements View.OnClickListener {


	private final PopupWindow popupWindow;
	private final Activity activity;

	PopupCreateMessageListener(PopupWindow pupMenu, Activity activity) {
		this.popupWindow = pupMenu;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The popup is dismissed before its activity finishes, so the window does not outlive the
		// screen it belongs to.
		popupWindow.dismiss();

		Intent msgIntent = new Intent(activity, CreateNewMessageScreenActivity.class);
		activity.startActivity(msgIntent);
		activity.finish();

	}

}
