/*
 * Robolectric tests of the ad banner and the purchase round trip on the new SMS screen. Tapping
 * the repeat option opens a dialog whose buy button starts PurchasePassportActivity for request
 * code 2012; the test then builds that activity from the same intent to learn its result, and
 * hands the result back to the screen. A paid result writes the saved marker file and restarts the
 * screen without ads; a cancelled one writes nothing and starts nothing.
 */
package com.example.imessageapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.a.a.a.a.d;
import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.application.PurchasePassportActivity;
import com.example.imessageapp.util.AppUtils;

/** Ads for the unpaid user and the purchase round trip from the new SMS screen's repeat option. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @After
    public void unpaid() {
        // Restores the unpaid state after each test so the ad and marker checks start from
        // scratch.
        TestSupport.makeUnpaid();
    }

    @Test
    public void purchaseEndsUnpaidOverBillingAndAPaidResultWritesTheMarkerAndHidesAds() {
        CreateNewMessageScreenActivity screen =
                Robolectric.buildActivity(CreateNewMessageScreenActivity.class).setup().get();
        // Idling lets work posted during setup run before the banner is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.adsContaoner).getVisibility());

        // Billing answers unpaid: the purchase screen ends cancelled and nothing is written.
        Intent purchase = buy(screen);
        assertEquals(Activity.RESULT_CANCELED, passportResult(purchase));
        shadowOf(screen).receiveResult(purchase, Activity.RESULT_CANCELED, null);
        assertFalse(AppUtils.hasSavedSampleFile(screen));
        // The cancelled result starts no new screen.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Billing sells the product: RESULT_OK for 2012 writes the marker and reopens the screen without ads.
        d.paidSku = "remove_ad_for_paid";
        purchase = buy(screen);
        assertEquals(Activity.RESULT_OK, passportResult(purchase));
        shadowOf(screen).receiveResult(purchase, Activity.RESULT_OK, null);
        assertTrue(AppUtils.hasSavedSampleFile(screen));
        // A paid result makes the screen start itself again; the new instance shows no ads.
        Intent reopened = shadowOf(screen).getNextStartedActivity();
        Activity again = Robolectric.buildActivity(CreateNewMessageScreenActivity.class, reopened).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, again.findViewById(R.id.adsContaoner).getVisibility());
    }

    /** Taps the repeat option, then the purchase dialog's buy button; returns the purchase request. */
    private Intent buy(CreateNewMessageScreenActivity screen) {
        screen.findViewById(R.id.repeatText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.purchaseBtn).performClick();
        // Takes the request for the purchase screen so its class and request code can be checked.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PurchasePassportActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(2012, request.requestCode);
        // Clearing the queue means later getNextStartedActivity calls only see screens started
        // after the result comes back.
        shadowOf(screen).clearNextStartedActivities();
        return request.intent;
    }

    private int passportResult(Intent purchase) {
        Activity passport = Robolectric.buildActivity(PurchasePassportActivity.class, purchase).setup().get();
        // The purchase screen settles its result and finishes during setup, so its result code can
        // be read from its shadow at once.
        assertTrue(passport.isFinishing());
        return shadowOf(passport).getResultCode();
    }
}
