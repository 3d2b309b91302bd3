/*
 * When result.b() is false, logs the result under CONN_STATUS and stops; otherwise passes the
 * activity's billingListener to billingHelper.a and logs that setup finished.
 */
package com.example.imessageapps;

import android.util.Log;

import com.a.a.a.a.i;
import com.a.a.a.a.k;

class SplashBillingSetupListener implements i {
	final SplashScreenActivity activity;

	SplashBillingSetupListener(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(k result) {
		if (!result.b()) {
			// Oh noes, there was a problem.
			Log.e("CONN_STATUS", "Problem setting up In-app Billing: "
					+ result);
			return;
		}

		activity.billingHelper.a(activity.billingListener);
		Log.e("CONN_STATUS", "IAB is fully set up!");
	}
}
