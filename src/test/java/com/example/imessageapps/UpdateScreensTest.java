/*
 * Tests the six update screens (SMS and email, each opened from the draft, repeat and completed
 * tabs) under Robolectric. setUp saves one message per screen to a contact group plus one extra
 * address, and each test then loops over SCREENS, opens the row through MessageListTest.openRow
 * and drives the screen's views and dialogs. Results are checked in the shown toasts, in the
 * started intents and, through column and value, in the database rows. TestSupport switches the
 * user between paid and unpaid, and tearDown resets it to unpaid so one test's paid state cannot
 * reach the next.
 */
package com.example.imessageapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.application.PurchasePassportActivity;

/** The six update screens: SMS and email, each for a draft, a repeat and a completed message. */
@RunWith(RobolectricTestRunner.class)
public class UpdateScreensTest {

    /** Tab, title, and the table set the screen saves into. */
    private static final Object[][] SCREENS = {
            {R.id.draftBtn, "Draft sms", "_repeat"}, {R.id.repeatBtn, "Repeat sms", "_repeat"},
            {R.id.completeBtn, "Sent sms", "_sent"}, {R.id.draftBtn, "Draft mail", "_repeat"},
            {R.id.repeatBtn, "Repeat mail", "_repeat"}, {R.id.completeBtn, "Sent mail", "_sent"}};

    /** Each message goes to the group "Team" (777, t@team.org) and one more address; email once more to Tom. */
    @Before
    public void setUp() {
        // The group with id 1 gets one member, contact 1, so a recipient written as the group name
        // expands to that contact's phone or email.
        SQLiteDatabase db = TestSupport.db();
        db.execSQL("insert into contact_group(id, group_name, group_type) values (1, 'Team', 'Message')");
        db.execSQL("insert into contact values (1, 'Tom', '777', 't@team.org')");
        db.execSQL("insert into contact_group_details(group_id, contact_id) values (1, 1)");
        db.close();
        // One message is saved per SCREENS entry, keyed by its title, which is how openRow later
        // finds the matching row.
        for (Object[] screen : SCREENS) {
            String title = (String) screen[1];
            // Drafts are saved with an empty suffix, so they go to the plain tables, while the
            // other screens use their own suffix. SCREENS still lists "_repeat" for drafts because
            // that is where the tests expect an edited draft to be found after the repeat dialog
            // gives it a repeat.
            String set = screen[0].equals(R.id.draftBtn) ? "" : (String) screen[2];
            boolean sms = title.endsWith("sms");
            // Only rows saved to the "_repeat" set get the repeat value "5", which the screen
            // shows as "5 Minutes". Drafts and sent rows get null and show "No repeat". Only email
            // gets a cc address.
            MessageListTest.save(set, title, sms ? "SMS" : "EMAIL", sms ? "Team;555" : "Team;x@y.z;t@team.org",
                    sms ? "" : "c@d.e", set.equals("_repeat") ? "5" : null, 1);
        }
    }

    @After
    public void tearDown() {
        // Resets the paid state, which the tests switch on only for the repeat dialog.
        TestSupport.makeUnpaid();
    }

    private static String text(Activity screen, int id) {
        // Works for any TextView subclass, including the editable fields, by reading their current
        // text.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly rather than going through the date, time or repeat dialogs, so a test
     * can put in a value the pickers would not offer.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** One column of the rows of a table that match the condition, in id order. */
    private static List<String> column(String table, String column, String where, String... args) {
        List<String> found = new ArrayList<String>();
        // Ordering by id keeps the rows in insertion order, which the recipient list assertions
        // depend on.
        Cursor c = TestSupport.db().query(table, new String[] {column}, where, args, null, null, "id");
        while (c.moveToNext()) {
            found.add(c.getString(0));
        }
        c.close();
        return found;
    }

    private static String value(String table, String column, String where, String... args) {
        List<String> found = column(table, column, where, args);
        // Fails when no row or more than one row matches, naming the table and condition. Every
        // lookup therefore also checks that a save wrote exactly one row.
        assertEquals(table + " " + where, 1, found.size());
        return found.get(0);
    }

    private static String today() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. Day and month are not zero-padded, so day 5
        // of the third month gives "5-3-" followed by the year, the form the screens store.
        return now.get(Calendar.DATE) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.YEAR);
    }

    private static Dialog click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // The click may show its dialog through a posted message, so the main looper is drained
        // before asking for the latest dialog.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachScreenShowsItsMessageAndSavesTheEdit() throws Exception {
        for (Object[] screen : SCREENS) {
            String title = (String) screen[1];
            String set = (String) screen[2];
            boolean sms = title.endsWith("sms");
            // Opens the row with this title from the tab named by the screen's button id.
            Activity update = MessageListTest.openRow((Integer) screen[0], title);
            assertEquals(title, text(update, R.id.headerText));
            assertEquals(title, text(update, R.id.titleText));
            assertEquals(sms ? "Team;555" : "Team;x@y.z;t@team.org", text(update, R.id.totext));
            assertEquals("Text of " + title, text(update, R.id.msgText));
            // The date and time fields together show the time the message was saved with in setUp.
            assertEquals("1-1-2031 9:00", text(update, R.id.dateText) + " " + text(update, R.id.timeText));
            assertEquals(title.startsWith("Repeat") ? "5 Minutes" : "No repeat", text(update, R.id.repeatText));
            if (!sms) {
                assertEquals("Subject c@d.e", text(update, R.id.subjectText) + " " + text(update, R.id.ccText));
            }

            DatePickerDialog datePicker = (DatePickerDialog) click(update, R.id.dateText);
            // DatePicker months are zero-based, so month 0 is shown as "-1-" in the date field.
            datePicker.updateDate(2031, 0, 8);
            datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TimePickerDialog timePicker = (TimePickerDialog) click(update, R.id.timeText);
            // The minute is zero-padded ("10:05") but the hour is not, as in the stored "9:00".
            timePicker.updateTime(10, 5);
            timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals("8-1-2031 10:05", text(update, R.id.dateText) + " " + text(update, R.id.timeText));

            // Repeating is for paid users: others are offered the purchase.
            click(update, R.id.repeatText).findViewById(R.id.purchaseBtn).performClick();
            // The unpaid user's repeat tap opens a dialog whose purchase button starts the
            // purchase screen for a result.
            assertEquals(PurchasePassportActivity.class.getName(),
                    shadowOf(update).getNextStartedActivityForResult().intent.getComponent().getClassName());
            // Once paid, the same tap opens the repeat dialog itself.
            TestSupport.makePaid();
            Dialog repeat = click(update, R.id.repeatText);
            repeat.findViewById(R.id.minRdBtn).performClick();
            // The unit buttons are exclusive: choosing weeks clears minutes.
            repeat.findViewById(R.id.weekRdBtn).performClick();
            assertFalse(((CompoundButton) repeat.findViewById(R.id.minRdBtn)).isChecked());
            ((TextView) repeat.findViewById(R.id.timeIntervalText)).setText("2");
            // Confirming with interval "2" and the weeks unit writes "2 Weeks" back into the
            // repeat field.
            repeat.findViewById(R.id.confirmBtn).performClick();
            assertEquals("2 Weeks", text(update, R.id.repeatText));
            // Unpaid again, so the next screen in the loop meets the purchase offer first.
            TestSupport.makeUnpaid();

            type(update, R.id.msgText, "Edited " + title);
            // A plain save shows a toast, returns to the message list with FLAG_ACTIVITY_CLEAR_TOP
            // and finishes this screen.
            update.findViewById(R.id.saveBtn).performClick();
            assertEquals("Message saved.", ShadowToast.getTextOfLatestToast());
            Intent next = shadowOf(update).getNextStartedActivity();
            assertEquals(MessageListScreenActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
            assertTrue(update.isFinishing());

            // The message repeats from its next run two weeks on, to the group's members and the address.
            String id = value("message" + set, "id", "msgText=? and reminder_status=1", "Edited " + title);
            // The first run is the picked day and time moved on by the interval: the 8th plus two
            // weeks gives the 22nd, still at 10:05.
            assertEquals("22-1-2031 10:05", value("reminder" + set, "updated_date || ' ' || updated_time",
                    "message_id=?", id));
            String valueId = value("reminder" + set, "reminder_val_id", "message_id=?", id);
            // The chosen "2 Weeks" is stored as a reminder_value row with type id 4 and value 2,
            // linked from the reminder row.
            assertEquals("4 2", value("reminder_value", "reminder_type_id || ' ' || reminder_value", "id=?", valueId));
            // One history row per resolved recipient, in order: the group member first, then the
            // listed addresses. For email the member's address appears twice, once from the group
            // and once listed by itself, and both rows are kept.
            assertEquals(sms ? List.of("777", "555") : List.of("t@team.org", "x@y.z", "t@team.org"),
                    column("message_history" + set, "contact_detail", "msg_id=?", id));
            // All recipients are stored as one row holding the whole "to" text, not split per
            // recipient.
            assertEquals(text(update, R.id.totext), value("sms_email_contacts" + set, "contact_name", "message_id=?", id));
        }
    }

    @Test
    public void sendNowHandsTheMessageToTheSmsOrMailApp() throws Exception {
        // Lets the test add and remove a mail app between iterations.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName mailApp = new ComponentName("org.mail", "org.mail.Compose");
        // Email sending is expected to look for an app that accepts ACTION_SEND with "text/html".
        IntentFilter html = new IntentFilter(Intent.ACTION_SEND, "text/html");
        for (Object[] screen : SCREENS) {
            String title = (String) screen[1];
            boolean sms = title.endsWith("sms");
            Activity update = MessageListTest.openRow((Integer) screen[0], title);
            type(update, R.id.msgText, "Now " + title);
            type(update, R.id.titleText, "Ann's " + title);
            ((CompoundButton) update.findViewById(R.id.sendNowCheckBox)).setChecked(true);
            if (!sms) {
                // Email needs a network, then a mail app: without one the user is offered to add an account.
                ConnectivityManager connectivity = (ConnectivityManager) update.getSystemService(
                        Activity.CONNECTIVITY_SERVICE);
                NetworkInfo network = connectivity.getActiveNetworkInfo();
                // With no active network, saving an email stops at a toast before any dialog.
                shadowOf(connectivity).setActiveNetworkInfo(null);
                update.findViewById(R.id.saveBtn).performClick();
                assertEquals("No network connection. Please try again later.", ShadowToast.getTextOfLatestToast());
                // The network is restored, but no mail app is registered yet, so the next save
                // offers to add an account instead.
                shadowOf(connectivity).setActiveNetworkInfo(network);
                update.findViewById(R.id.saveBtn).performClick();
                AlertDialog noMailApp = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals("No email account is set up on this device. Add one now?",
                        shadowOf(noMailApp).getMessage().toString());
                noMailApp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                ShadowLooper.idleMainLooper();
                assertEquals(Settings.ACTION_ADD_ACCOUNT, shadowOf(update).getNextStartedActivity().getAction());
                // Neither failed attempt has stored a sent copy.
                assertEquals(0, TestSupport.count("message_sent", "msgText=?", "Now " + title));
                // With this activity and filter registered, the next save gets as far as the send
                // confirmation.
                packages.addActivityIfNotPresent(mailApp);
                packages.addIntentFilterForActivity(mailApp, html);
            }
            update.findViewById(R.id.saveBtn).performClick();
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(sms ? "Do you want to send this SMS now?" : "Do you want to send this email now?",
                    shadowOf(confirm).getMessage().toString());
            // Confirming starts the SMS or mail app for a result, and the screen waits for that
            // result before moving on.
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();

            Intent send = shadowOf(update).getNextStartedActivityForResult().intent;
            if (sms) {
                assertEquals(Intent.ACTION_SENDTO, send.getAction());
                // The group name is replaced by the member's phone, and the numbers are joined
                // with ';' after "smsto:".
                assertEquals("smsto:777;555", send.getDataString());
                assertEquals("Now " + title, send.getStringExtra("sms_body"));
            } else {
                // Email goes through a chooser that wraps the actual ACTION_SEND intent.
                assertEquals(Intent.ACTION_CHOOSER, send.getAction());
                Intent mail = send.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, mail.getAction());
                // Unlike the three history rows, the address array holds the repeated member
                // address only once.
                assertArrayEquals(new String[] {"t@team.org", "x@y.z"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
                assertArrayEquals(new String[] {"c@d.e"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
                assertEquals("Subject", mail.getStringExtra(Intent.EXTRA_SUBJECT));
                assertEquals("Now " + title, mail.getStringExtra(Intent.EXTRA_TEXT));
                // Removing the mail app makes the next email screen in the loop meet the
                // no-mail-app dialog again.
                packages.removeActivity(mailApp);
            }
            // The sent copy, dated now, with its recipients.
            String id = value("message_sent", "id", "msgText=? and send_now=1 and date=?", "Now " + title, today());
            // The sent copy takes the edited title as well as the edited text, and is dated today
            // rather than with the message's scheduled date.
            assertEquals("Ann's " + title, value("message_sent", "msgTitle", "id=?", id));
            assertEquals(sms ? List.of("777", "555") : List.of("t@team.org", "x@y.z", "t@team.org"),
                    column("message_history_sent", "contact_detail", "msg_id=?", id));
            // As with saving, all recipients end up in a single contacts row.
            assertEquals(1, TestSupport.count("sms_email_contacts_sent", "message_id=?", id));

            // Back from the SMS or mail app, the message list is shown.
            shadowOf(update).receiveResult(send, Activity.RESULT_OK, null);
            // Only when the SMS or mail app returns RESULT_OK does the screen open the message
            // list and finish.
            assertEquals(MessageListScreenActivity.class.getName(),
                    shadowOf(update).getNextStartedActivity().getComponent().getClassName());
            assertTrue(update.isFinishing());
        }
    }

    @Test
    public void saveChecksTheFieldsAndTheRepeatDialogTheInterval() throws Exception {
        // The messages are listed in the order the save checks them, which is the order of the
        // fields array below.
        String[] sms = {"Please enter a title.", "Please enter a recipient.", "Please enter a message."};
        String[] mail = {"Please enter a title.", "Please enter a recipient.", "Please enter a subject.",
                "Please enter a message."};
        for (String title : new String[] {"Sent sms", "Sent mail"}) {
            Activity update = MessageListTest.openRow(R.id.completeBtn, title);
            boolean isSms = title.endsWith("sms");
            int[] fields = isSms ? new int[] {R.id.titleText, R.id.totext, R.id.msgText}
                    : new int[] {R.id.titleText, R.id.totext, R.id.subjectText, R.id.msgText};
            // Each pass blanks one field and restores it afterwards, so exactly one field is empty
            // and its toast is the one shown.
            for (int i = 0; i < fields.length; i++) {
                String kept = text(update, fields[i]);
                type(update, fields[i], "");
                update.findViewById(R.id.saveBtn).performClick();
                assertEquals((isSms ? sms : mail)[i], ShadowToast.getTextOfLatestToast());
                type(update, fields[i], kept);
            }
            // SMS dates may not lie before today; email dates are not checked.
            type(update, R.id.dateText, "1-1-2020");
            // Saved with a past date, an SMS is rejected and stays open, while an email is saved
            // and the screen finishes.
            update.findViewById(R.id.saveBtn).performClick();
            assertEquals(isSms ? "The date cannot be before today." : "Message saved.",
                    ShadowToast.getTextOfLatestToast());
            assertEquals(!isSms, update.isFinishing());
        }

        // A repeat message without a repeat must still lie ahead.
        Activity update = MessageListTest.openRow(R.id.repeatBtn, "Repeat sms");
        // With "No repeat", today's date and "0:00", the message lies in the past at almost any
        // time of day, so saving an SMS from the repeat tab is refused.
        type(update, R.id.repeatText, "No repeat");
        type(update, R.id.dateText, today());
        type(update, R.id.timeText, "0:00");
        update.findViewById(R.id.saveBtn).performClick();
        assertEquals("SMS not matched to repetative criteria!", ShadowToast.getTextOfLatestToast());

        // The interval needs a number with a unit, and no number without one.
        TestSupport.makePaid();
        // Paid, so the repeat tap opens the interval dialog instead of the purchase offer.
        Dialog repeat = click(update, R.id.repeatText);
        ((TextView) repeat.findViewById(R.id.timeIntervalText)).setText("3");
        // A number with the no-repeat choice is refused.
        repeat.findViewById(R.id.noRptRdBtn).performClick();
        repeat.findViewById(R.id.confirmBtn).performClick();
        assertEquals("Choose how often to repeat, or clear the number.", ShadowToast.getTextOfLatestToast());
        ((TextView) repeat.findViewById(R.id.timeIntervalText)).setText("");
        // A unit with no number is refused, and the dialog stays open for correction.
        repeat.findViewById(R.id.hourRdBtn).performClick();
        repeat.findViewById(R.id.confirmBtn).performClick();
        assertEquals("Please enter a number for the repeat interval.", ShadowToast.getTextOfLatestToast());
        assertTrue(repeat.isShowing());
        // Choosing no repeat with an empty number closes the dialog and replaces whatever the
        // field held with "No repeat".
        type(update, R.id.repeatText, "3 Hours");
        repeat.findViewById(R.id.noRptRdBtn).performClick();
        repeat.findViewById(R.id.confirmBtn).performClick();
        assertFalse(repeat.isShowing());
        assertEquals("No repeat", text(update, R.id.repeatText));
    }

    @Test
    public void repeatUnitSetsTheNextRun() throws Exception {
        // Every iteration reuses this row's intent, so all saves update the same message.
        Intent open = MessageListTest.openRow(R.id.repeatBtn, "Repeat sms").getIntent();
        String id = open.getStringExtra("messgeId");
        // Each pair is the repeat text and the expected "type date time" of the next run, starting
        // from the day-1 9:00 start: minutes, hours, days, months and years give type ids 1, 2, 3,
        // 5 and 6. One month lands thirty days on, on day 31 of the same month.
        String[][] units = {{"30 Minutes", "1 1-1-2031 9:30"}, {"2 Hours", "2 1-1-2031 11:00"},
                {"3 Days", "3 4-1-2031 9:00"}, {"1 Months", "5 31-1-2031 9:00"}, {"1 Years", "6 1-1-2032 9:00"}};
        for (String[] unit : units) {
            // A fresh screen per unit. Each expectation counts from the same start, so earlier
            // saves in the loop do not move the base time.
            Activity update = Robolectric.buildActivity(UpdateRepeatMessageScreenActivity.class, open).setup().get();
            type(update, R.id.repeatText, unit[0]);
            update.findViewById(R.id.saveBtn).performClick();
            // value also checks that re-saving updated the single reminder_repeat row instead of
            // adding another.
            assertEquals(unit[0], unit[1], value("reminder_repeat",
                    "reminder_type_id || ' ' || updated_date || ' ' || updated_time", "message_id=?", id));
        }
    }
}
