/*
 * Opens SettingScreenActivity, which shows a dialog during setup. Each of the dialog's links is
 * clicked on a fresh screen, and each must dismiss the dialog and start an ACTION_VIEW intent for
 * its AppConstants URL. The ad test reads the ad container's visibility for an unpaid user, then
 * after the listener call, then for a user made paid with TestSupport.makePaid.
 */
package com.example.imessageapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.config.AppConstants;

/** The settings screen: the dialog's five links and the ad. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void unpaid() {
        // The paid state is static and would leak into later tests without this reset.
        TestSupport.makeUnpaid();
    }

    @Test
    public void linksCloseTheDialogAndOpenTheirPages() {
        // links and urls are parallel arrays, so index i pairs a link with its URL and both must
        // keep the same order and length.
        int[] links = {R.id.rateAppLink, R.id.websiteLink, R.id.facebookLink, R.id.twitterLink,
            R.id.googlePlusLink};
        String[] urls = {AppConstants.playStoreUrl, AppConstants.websiteUrl, AppConstants.facebookUrl,
            AppConstants.twitterUrl, AppConstants.googlePlusUrl};
        for (int i = 0; i < links.length; i++) {
            // A fresh screen is built each time because the click dismisses the dialog.
            SettingScreenActivity settings = Robolectric.buildActivity(SettingScreenActivity.class).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(links[i]).performClick();
            assertFalse(dialog.isShowing());
            Intent page = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(urls[i], page.getDataString());
        }
    }

    @Test
    public void adContainerFollowsTheAdListener() throws Exception {
        SettingScreenActivity settings = Robolectric.buildActivity(SettingScreenActivity.class).setup().get();
        View ads = settings.findViewById(R.id.adsContaoner);
        // Idling runs the posted ad load before visibility is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, ads.getVisibility());
        // The test expects the container to be hidden after this call with null arguments.
        new SettingAdListener(settings).a(null, null);
        assertEquals(View.GONE, ads.getVisibility());

        TestSupport.makePaid();
        settings = Robolectric.buildActivity(SettingScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // When paid, the container is hidden without any listener call.
        assertEquals(View.GONE, settings.findViewById(R.id.adsContaoner).getVisibility());
    }
}
