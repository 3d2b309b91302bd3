/*
 * Builds the link dialog in onCreate and keeps it in settingDialog so onDestroy can close it,
 * handing each of the five link TextViews a listener that holds both this activity and that
 * dialog. onResume hides the ad container every time and requests an ad only when no saved sample
 * file exists and the network is available. onStart opens the analytics session and onStop ends
 * it, so a session covers the period the screen is visible.
 */
package com.example.imessageapps;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.automaticmessage.autoMessage.R;
import com.evvirix.store.AnalyticsSession;
import com.example.imessageapp.config.AppConstants;
import com.example.imessageapp.util.AppUtils;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

/**
 * Shows the dialog of the five links (rate the app, website, Facebook, Twitter, Google+) and an
 * ad for users who have not paid.
 */
public class SettingScreenActivity extends Activity {

    /**
     * Set in onCreate and nulled in onDestroy, so null means no dialog is held.
     */
    private Dialog settingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_screen);

        final Dialog dialog = new Dialog(this);
        settingDialog = dialog;
        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setting_dialog);

        // Looked up on the dialog rather than the activity, since these views live in the
        // setting_dialog layout.
        TextView rateAppLink = (TextView) dialog.findViewById(R.id.rateAppLink);
        rateAppLink.setOnClickListener(new RateAppLinkListener(this, dialog));
        TextView websiteLink = (TextView) dialog.findViewById(R.id.websiteLink);
        websiteLink.setOnClickListener(new WebsiteLinkListener(this, dialog));
        TextView facebookLink = (TextView) dialog.findViewById(R.id.facebookLink);
        facebookLink.setOnClickListener(new FacebookLinkListener(this, dialog));
        TextView twitterLink = (TextView) dialog.findViewById(R.id.twitterLink);
        twitterLink.setOnClickListener(new TwitterLinkListener(this, dialog));
        TextView googlePlusLink = (TextView) dialog.findViewById(R.id.googlePlusLink);
        googlePlusLink.setOnClickListener(new GooglePlusLinkListener(this, dialog));

        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The container stays hidden until an ad arrives (SettingAdListener shows it).
        LinearLayout adsContainer = (LinearLayout) findViewById(R.id.adsContaoner);
        adsContainer.setVisibility(View.GONE);
        // Both checks must pass; otherwise no ad is requested and the container stays GONE.
        if (!AppUtils.hasSavedSampleFile(this) && AppUtils.isNetworkAvailable(this)) {
            AdView adView = (AdView) findViewById(R.id.adView);
            adView.loadAd(new AdRequest());
            adView.setAdListener(new SettingAdListener(this));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsSession.startSession(this, AppConstants.licenseKey);
        AnalyticsSession.resumeSession();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsSession.endSession(this);
    }

    @Override
    protected void onDestroy() {
        // Closed while still showing, before super.onDestroy, so the dialog does not outlive the
        // activity's window.
        if (settingDialog != null && settingDialog.isShowing()) {
            settingDialog.dismiss();
        }
        settingDialog = null;
        super.onDestroy();
    }
}
