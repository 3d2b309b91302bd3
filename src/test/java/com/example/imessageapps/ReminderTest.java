/*
 * Exercises the reminder cycle end to end. Rows are seeded with TestSupport.addRepeatMessage.
 * fireAlarm starts ReminderService and fires the PendingIntent it scheduled, and the tests then
 * inspect the notification, the started ReminderStatusActivity and the intents the send screen
 * starts. clickRow and send drive the status list's row buttons. nextDate reads the stored next
 * run back from reminder_repeat, and twoUnitsFrom computes the expected value. Expected dates are
 * taken from clocks read both before and after a send, so a minute boundary crossed during it
 * still passes. The default time zone and the paid state are static, so tearDown restores both
 * after every test.
 */
package com.example.imessageapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.ListView;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.config.AppConstants;
import com.example.imessageapps.service.ReminderService;

/** Reminders: the alarm finds due messages and notifies; send moves the next date and sends; cancel stops. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * Robolectric gives each test a fresh application; the fields read it when JUnit creates the
     * test instance.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Computed once per test instance in the default zone of that moment. Day and month are not
     * zero-padded, matching the rows' d-M-yyyy form.
     */
    private final String today = date(Calendar.getInstance());

    /**
     * Saved before any test changes it, so tearDown can put back the zone that the missed-reminder
     * test replaces.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TestSupport.makeUnpaid();
        TimeZone.setDefault(zone);
    }

    private static String date(Calendar c) {
        // Calendar.MONTH is zero-based, hence the +1.
        return c.get(Calendar.DAY_OF_MONTH) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);
    }

    /** Starts the reminder service as the splash does and fires the alarm it schedules. */
    private void fireAlarm() throws Exception {
        // startCommand(0, 1) passes no flags and start id 1. The service schedules its alarm in
        // onStartCommand, so there is nothing to fire before this call.
        Robolectric.buildService(ReminderService.class).create().startCommand(0, 1);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // getNextScheduledAlarm also removes the alarm from the shadow's list. Sending its
        // PendingIntent queues the broadcast, and idling the looper delivers it and runs what the
        // receiver posts.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
    }

    /** The status screen's first row's button (sendBtn or cancelBtn) clicked; returns the screen. */
    private ReminderStatusActivity clickRow(Intent status, int button) {
        ReminderStatusActivity screen = Robolectric.buildActivity(ReminderStatusActivity.class, status).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.reminderStatusList);
        // getView with no convertView inflates a new row from the adapter, so the button's
        // listener runs for position 0 without the list being laid out.
        list.getAdapter().getView(0, null, list).findViewById(button).performClick();
        return screen;
    }

    /** Sends the due reminder from the status screen; returns the send screen after its send button. */
    private SendMessageScreenActivity send() {
        // Clicking send on the status row starts the send screen; its intent is replayed to build
        // that screen.
        Intent send = shadowOf(clickRow(new Intent(app, ReminderStatusActivity.class), R.id.sendBtn))
                .getNextStartedActivity();
        SendMessageScreenActivity sender = Robolectric.buildActivity(SendMessageScreenActivity.class, send)
                .setup().get();
        sender.findViewById(R.id.sendBtn).performClick();
        return sender;
    }

    /** A mail app that takes html, as AppUtils.isHtmlShareAvailable asks for. */
    private void addMailApp() throws Exception {
        // The component is registered with the package manager so the html filter below has an
        // activity to attach to.
        ComponentName mail = new ComponentName("mail.app", "mail.app.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter html = new IntentFilter(Intent.ACTION_SEND);
        html.addDataType("text/html");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, html);
    }

    private static String nextDate(String id) {
        // SQLite's || joins date and time with a space, giving for example "12-4-2031 9:05". Only
        // the first matching row is read, and a missing row makes getString fail.
        Cursor c = TestSupport.db().rawQuery("SELECT updated_date || ' ' || updated_time FROM reminder_repeat"
                + " WHERE message_id=?", new String[] {id});
        c.moveToFirst();
        String next = c.getString(0);
        c.close();
        return next;
    }

    /** Now plus 2 of the repeat unit, as the send screen counts it (a month 30 days, a year 365). */
    private static String twoUnitsFrom(Calendar now, int unit) {
        // Cloned so the caller's Calendar, reused for the second comparison, is not moved.
        Calendar c = (Calendar) now.clone();
        // Indexed by reminder type id: 1 minute, 2 hour, 3 day, 4 week, 5 month, 6 year; index 0
        // is unused. For unit 3 the step is 2 × 1440 = 2880 minutes, so 23:59 becomes 23:59 two
        // days later.
        int[] minutes = {0, 1, 60, 60 * 24, 60 * 24 * 7, 60 * 24 * 30, 60 * 24 * 365};
        c.add(Calendar.MINUTE, 2 * minutes[unit]);
        // The hour is unpadded and the minutes are padded to two digits, so the result has the
        // H:mm form of the stored time, for example 9:05.
        return date(c) + " " + c.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", c.get(Calendar.MINUTE));
    }

    @Test
    public void alarmNotifiesAndSendMovesTheReminderAndTextsTheContact() throws Exception {
        // Type id "3" with value "2" repeats every two days. Because it is due at 0:00 today, it
        // is already past when the alarm runs.
        String id = TestSupport.addRepeatMessage("SMS", "Rent", "5551234", "Ann", today, "0:00", "3", "2");
        fireAlarm();
        // The notification is posted and looked up under the id AppConstants.versionCode.
        Notification note = shadowOf(notifications).getNotification(AppConstants.versionCode);
        assertEquals("Reminder SMS/Email Notification", shadowOf(note).getContentTitle());
        assertEquals(ReminderStatusActivity.class.getName(), shadowOf(note.contentIntent).getSavedIntent()
                .getComponent().getClassName());
        // Besides notifying, the alarm path opens the status screen directly.
        Intent status = shadowOf(app).getNextStartedActivity();
        assertEquals(ReminderStatusActivity.class.getName(), status.getComponent().getClassName());

        Intent send = shadowOf(clickRow(status, R.id.sendBtn)).getNextStartedActivity();
        // Pressing send on the row cancels the notification.
        assertNull(shadowOf(notifications).getNotification(AppConstants.versionCode));
        assertEquals("3", send.getStringExtra("reminderTypeId"));
        SendMessageScreenActivity sender = Robolectric.buildActivity(SendMessageScreenActivity.class, send)
                .setup().get();
        Calendar before = Calendar.getInstance();
        sender.findViewById(R.id.sendBtn).performClick();
        String next = nextDate(id);
        // The send moves the next run two units ahead of now. Either clock reading is accepted in
        // case the minute changed during the click.
        assertTrue(next, next.equals(twoUnitsFrom(before, 3)) || next.equals(twoUnitsFrom(Calendar.getInstance(), 3)));
        for (String sent : new String[] {"message_sent", "reminder_sent", "message_history_sent",
                "sms_email_contacts_sent"}) {
            // A single send records exactly one row in each of the four sent tables.
            assertEquals(sent, 1, TestSupport.count(sent, null));
        }
        ShadowActivity.IntentForResult sms = shadowOf(sender).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SENDTO, sms.intent.getAction());
        assertEquals("smsto:5551234", sms.intent.getDataString());
        // The SMS body is the message's msgText, "Text of " plus the title.
        assertEquals("Text of Rent", sms.intent.getStringExtra("sms_body"));
        // Even a cancelled result from the SMS app restarts ReminderService and finishes the send
        // screen.
        shadowOf(sender).receiveResult(sms.intent, Activity.RESULT_CANCELED, null);
        assertEquals(ReminderService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(sender.isFinishing());
    }

    @Test
    public void aMissedReminderIsNotifiedAndListed() throws Exception {
        // The clock reads 20:52 (a zone is picked for it): 9:05 is earlier, though "9:05" sorts after "20:52".
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Offset in minutes that makes local time 20:52. With UTC at 14:10 it is 1252 − 850 = 402,
        // so the zone is UTC+6:42. The range runs from −187 to +1252.
        int minutes = 20 * 60 + 52 - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE);
        // "20:52" here is only the zone's ID.
        TimeZone.setDefault(new SimpleTimeZone(minutes * 60000, "20:52"));
        Calendar yesterday = Calendar.getInstance();
        // Taken after the zone change, so "yesterday" is the date in the new zone.
        yesterday.add(Calendar.DATE, -1);
        // Missed earlier today, and missed yesterday at a time of day still ahead.
        String[][] missed = {{date(Calendar.getInstance()), "9:05"}, {date(yesterday), "21:30"}};
        // Each case starts from empty repeat tables and no notifications, so the counts below see
        // only its own two rows.
        for (String[] due : missed) {
            for (String table : new String[] {"message_repeat", "reminder_repeat"}) {
                TestSupport.db().delete(table, null, null);
            }
            notifications.cancelAll();
            TestSupport.addRepeatMessage("SMS", "Rent", "5551234", "Ann", due[0], due[1], "3", "2");
            String once = TestSupport.addRepeatMessage("SMS", "Call", "5551234", "Ann", due[0], due[1], "3", "2");
            // The second message becomes one-time with reminder_status 0; it is still expected to
            // be notified and listed.
            TestSupport.db().execSQL("update message_repeat set reminder_status=0, is_one_tme=1 where id=" + once);
            fireAlarm();
            // The due time is the assertion message, naming the failing case.
            assertNotNull(due[1], shadowOf(notifications).getNotification(AppConstants.versionCode));
            ReminderStatusActivity screen = Robolectric.buildActivity(ReminderStatusActivity.class).setup().get();
            // Both the repeating and the one-time message appear in the status list.
            assertEquals(due[1], 2, ((ListView) screen.findViewById(R.id.reminderStatusList)).getAdapter().getCount());
        }
    }

    @Test
    public void cancelStopsTheReminder() throws Exception {
        // Type id 1 with value 5 means every five minutes.
        TestSupport.addRepeatMessage("SMS", "Rent", "5551234", "Ann", today, "0:00", "1", "5");
        Intent again = shadowOf(clickRow(new Intent(app, ReminderStatusActivity.class), R.id.cancelBtn))
                .getNextStartedActivity();
        // After cancel, no row remains active as either a repeating or a one-time message.
        assertEquals(0, TestSupport.count("message_repeat", "reminder_status=1 or is_one_tme=1"));
        // The status screen restarts itself with exactly FLAG_ACTIVITY_SINGLE_TOP and no other
        // flag.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, again.getFlags());
        ReminderStatusActivity empty = Robolectric.buildActivity(ReminderStatusActivity.class, again).setup().get();
        // Once nothing is left to show, the restarted status screen opens the message list and
        // finishes.
        assertEquals(MessageListScreenActivity.class.getName(),
                shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
        assertTrue(empty.isFinishing());
        fireAlarm();
        // After the cancel, the alarm neither notifies nor opens the status screen.
        assertNull(shadowOf(notifications).getNotification(AppConstants.versionCode));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void nextDateMovesByEachRepeatUnitOnSmsAndEmail() throws Exception {
        // Added once, before the loop, because an email send needs an html-capable mail app to
        // proceed.
        addMailApp();
        for (String type : new String[] {"SMS", "EMAIL"}) {
            // Units 1 to 6 are the type ids indexed in twoUnitsFrom.
            for (int unit = 1; unit <= 6; unit++) {
                for (String table : new String[] {"message_repeat", "reminder_repeat", "message_history_repeat",
                        "sms_email_contacts_repeat"}) {
                    // Clearing all four repeat tables keeps each new message as row 0 of the
                    // status list and the only row nextDate can find.
                    TestSupport.db().delete(table, null, null);
                }
                String id = TestSupport.addRepeatMessage(type, "M", "bob@example.com", "Bob", today, "0:00",
                        String.valueOf(unit), "2");
                Calendar before = Calendar.getInstance();
                // With value "2", each send moves the next run by two units of the current type.
                send();
                String next = nextDate(id);
                assertTrue(type + unit + " " + next, next.equals(twoUnitsFrom(before, unit))
                        || next.equals(twoUnitsFrom(Calendar.getInstance(), unit)));
            }
        }
    }

    @Test
    public void emailSendNeedsANetworkAndAMailApp() throws Exception {
        // Type id 3 with value 1 repeats daily. Due at 0:00 today, it is already due.
        String id = TestSupport.addRepeatMessage("EMAIL", "Report", "bob@example.com", "Bob", today, "0:00", "3",
                "1");
        // Cc holds a picked contact's name, as the create screens store it.
        TestSupport.db().execSQL("insert into device_contacts_email values (null, 'Ek  Tomas', 'tomas@example.com')");
        TestSupport.db().execSQL("update message_history_repeat set ccEmail='Ek  Tomas;' where msg_id=" + id);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so it can be restored after the offline attempt.
        NetworkInfo up = network.getActiveNetworkInfo();
        // With no active network, the send only shows the network_info toast.
        shadowOf(network).setActiveNetworkInfo(null);
        SendMessageScreenActivity sender = send();
        assertEquals(sender.getString(R.string.network_info), ShadowToast.getTextOfLatestToast());
        shadowOf(network).setActiveNetworkInfo(up);
        sender.findViewById(R.id.sendBtn).performClick();
        // With the network back but no html mail app, a confirmation dialog is shown instead of
        // sending.
        AlertDialog noMailApp = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(sender.getString(R.string.mail_client_confirmation),
                shadowOf(noMailApp).getMessage().toString());
        // Its positive button opens the add-account settings screen, after the looper runs the
        // click.
        noMailApp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_ADD_ACCOUNT, shadowOf(sender).getNextStartedActivity().getAction());
        // Neither failed attempt changed the next run or recorded a sent message.
        assertEquals(today + " 0:00", nextDate(id));
        assertEquals(0, TestSupport.count("message_sent", null));

        addMailApp();
        sender.findViewById(R.id.sendBtn).performClick();
        // The started-for-result intent wraps the actual send intent in EXTRA_INTENT.
        Intent mail = shadowOf(sender).getNextStartedActivityForResult().intent
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("bob@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The cc name "Ek  Tomas" is resolved to its address through device_contacts_email.
        assertEquals("tomas@example.com", mail.getStringArrayExtra(Intent.EXTRA_CC)[0]);
        assertEquals("Subject of Report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Text of Report", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(1, TestSupport.count("message_sent", null));
    }
}
