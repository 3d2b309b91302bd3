/*
 * Handles the result of a query for the splash screen. It stops if the activity's billingHelper is
 * null and calls showError when result.c() is true. Otherwise it passes "remove_ad_for_paid" to
 * inventory.a and sets billingReady from that. The activity then writes "purchased" to a file when
 * billingReady is true, and deletes SAMPLEFILE.txt when it is false.
 */
package com.example.imessageapps;

import android.util.Log;

import com.a.a.a.a.j;
import com.a.a.a.a.k;
import com.a.a.a.a.l;
import com.a.a.a.a.m;
import com.example.imessageapp.util.AppUtils;

import java.io.File;

class SplashPurchaseQueryListener implements j {
	final SplashScreenActivity activity;

	SplashPurchaseQueryListener(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(k result,l inventory) {
		// Have we been disposed of in the meantime? If so, quit.
		Log.e("QUERY_STATUS", "Query inventory finished.");
		if (activity.billingHelper == null)
			return;

		// Is it a -failure?
		Log.e("result", "" + result);
		if (result.c()) {
			activity.showError("Failed to query inventory: " + result);
			return;
		}

		Log.e("QUERY_RES", "Query inventory was successful.");

		Log.e("IN_APP_INVENTORY", "" + inventory);

		m premiumPurchase = inventory.a("remove_ad_for_paid");
		Log.e("PURCHASE_IN_DASHBOARD", "" + premiumPurchase);
		// billingReady is true only when inventory.a returned non-null and handlePurchase returns
		// true; for a null result, && skips handlePurchase.
		activity.billingReady = premiumPurchase != null
				&& activity.handlePurchase(premiumPurchase);
		Log.e("AutoMessage", "User is "
				+ (activity.billingReady ? "PREMIUM" : "NOT PREMIUM"));
		Log.e("IS_USER_PREMIUM", "" + activity.billingReady);
		if (activity.billingReady) {
			activity.writeFile("purchased");
		} else {
			File path = activity.getFilesDir();
			File file = new File(path, "SAMPLEFILE.txt");
			// File.delete returns false when nothing was deleted, for example when the file is
			// missing; that value is only logged.
			Boolean deleted = file.delete();
			Log.e("deleted", "" + deleted);
		}

		// Logs whether AppUtils.hasSavedSampleFile reports the file after the write or delete
		// above.
		Log.e("PRE_RES_WRITE_FILE", ""
				+ AppUtils
						.hasSavedSampleFile(activity));

		Log.e("AutoMessage", "Initial inventory query finished; enabling main UI.");

	}
}
