/*
 * Boots the app from its manifest launcher and waits until a service start is recorded. It then
 * checks the ReminderService start, the service's repeating one-minute RTC_WAKEUP alarm to
 * MyAlarmReceiver and the dashboard the splash opens. The dashboard is measured and laid out at
 * 480×800, drawn with native graphics into a bitmap and saved as a PNG under target/. Other tests
 * check that the splash's marker file follows whether d.paidSku is set, and that a boot broadcast
 * starts the service only when ActivityManager lists none running.
 */
package com.example.imessageapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import com.a.a.a.a.d;
import com.example.imessageapp.util.AppUtils;
import com.example.imessageapps.receiver.MyAlarmReceiver;
import com.example.imessageapps.service.ReminderService;

/**
 * The start: boots the app as a device would, from the manifest's application and launcher, lets
 * the splash run its course, prints the screen shown and writes its screenshot to target/.
 * The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherChecksBillingStartsReminderServiceAndOpensDashboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The contacts provider is registered before the app starts, as it would be on a device.
        TestSupport.contacts();

        // Resolving the manifest's launcher means the test follows whichever activity is declared
        // there rather than naming one.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Waits up to 50 × 100 ms of real time, idling the main looper each round. peek leaves the
        // recorded start queued for the get below.
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedService() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Runs tasks posted with delays of up to five seconds of looper time.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("com.example.imessageapps.service.ReminderService",
                service.getComponent().getClassName());
        // The service, once started, sets its repeating alarm to MyAlarmReceiver.
        Robolectric.buildService(ReminderService.class, service).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 60 × 1000 ms is a one-minute repeat.
        assertEquals(60 * 1000, alarm.getIntervalMs());
        assertEquals(MyAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardScreenActivity.class.getName(), next.getComponent().getClassName());
        // Unpaid, so no marker file was written.
        assertFalse(AppUtils.hasSavedSampleFile(app));

        Activity shown = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Screen shown: " + shown.getClass().getSimpleName());
        View root = shown.getWindow().getDecorView();
        // EXACTLY specs force the size to 480×800 whatever the content wants; layout must follow
        // measure before draw.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // ARGB_8888 uses 4 bytes per pixel: 480 × 800 × 4 = 1,536,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist relative to the working directory, or
        // FileOutputStream throws.
        File png = new File("target/" + shown.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getPath());
        assertNotNull(shown.findViewById(com.automaticmessage.autoMessage.R.id.msgListBtn));
        // Unpaid: the stand-in ad arrived and its container shows.
        assertEquals(View.VISIBLE,
                shown.findViewById(com.automaticmessage.autoMessage.R.id.adsContaoner).getVisibility());
    }

    @After
    public void unpaid() {
        TestSupport.makeUnpaid();
    }

    @Test
    public void splashWritesTheMarkerWhenBillingOwnsTheProductAndDeletesItWhenNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With d.paidSku set, building the splash writes the marker file.
        d.paidSku = "remove_ad_for_paid";
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertTrue(AppUtils.hasSavedSampleFile(app));

        // With it null again, the next splash deletes the marker.
        d.paidSku = null;
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertFalse(AppUtils.hasSavedSampleFile(app));
    }

    @Test
    public void bootStartsTheReminderServiceUnlessItRuns() {
        Application app = RuntimeEnvironment.getApplication();
        // The boot broadcast reaches the manifest's receiver, and idling delivers it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(ReminderService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ReminderService.class);
        // ActivityManager now reports ReminderService as running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // Null because the first start was already taken off the queue by getNextStartedService.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
