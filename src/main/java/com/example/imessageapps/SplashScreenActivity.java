package com.example.imessageapps;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.a.a.a.a.d;
import com.a.a.a.a.j;
import com.a.a.a.a.m;
import com.automaticmessage.autoMessage.R;
import com.evvirix.store.AnalyticsSession;
import com.example.imessageapp.config.AppConstants;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;

/**
 * The launcher: checks the purchase with the billing service, starts the reminder service and
 * opens the dashboard after a short delay.
 */
public class SplashScreenActivity extends Activity {
    d billingHelper;
    j billingListener;
    boolean billingReady;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        billingHelper = new d(this, AppConstants.billingPublicKey);
        billingListener = new SplashPurchaseQueryListener(this);
        // On success the setup listener queries the inventory with billingListener.
        billingHelper.a(new SplashBillingSetupListener(this));

        timer = new Timer();
        timer.schedule(new SplashReminderTask(this), 0);

        new Handler().postDelayed(new SplashNavigator(this), 2000);
    }

    /**
     * No developer payload is used, so every purchase found is accepted.
     */
    boolean handlePurchase(m purchase) {
        return true;
    }

    // Writes the purchase marker read by AppUtils.hasSavedSampleFile.
    void writeFile(String text) {
        try {
            FileOutputStream out = openFileOutput("SAMPLEFILE.txt", MODE_PRIVATE);
            out.write(text.getBytes());
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void showError(String message) {
        Log.e("AutoMessage", "Error: " + message);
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
        super.onDestroy();
        timer.cancel();
        // A query answer that arrives after this is dropped (SplashPurchaseQueryListener checks).
        billingHelper.a();
        billingHelper = null;
    }
}
