/*
 * Drives the new-SMS screen end to end under Robolectric. Each test opens the screen through the
 * dashboard's menu popup, fills its fields by setting text directly, presses Save, then reads the
 * toast and the database rows left behind. Tests seed groups, contacts and earlier messages
 * through TestSupport before opening the screen, because the save checks and the recipient
 * expansion read them. Paid state is switched on inside a test and reset after each one, so the
 * purchase offer shown when unpaid stays reachable in every test. The last two tests also cover
 * the Email screen's repeat dialog and the date and time pickers, including a screen rebuilt while
 * a picker is open.
 */
package com.example.imessageapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.application.PurchasePassportActivity;
import com.example.imessageapp.util.AppUtils;

/** New SMS: reached from the dashboard's menu popup, checked, saved, repeated and sent. */
@RunWith(RobolectricTestRunner.class)
public class CreateMessageTest {

    /**
     * Runs after each test, so a makePaid call inside one test cannot make the next test start on
     * the paid tier.
     */
    @After
    public void tearDown() {
        TestSupport.makeUnpaid();
    }

    /** Opens the dashboard's menu popup, taps one of its items and starts the screen it asks for. */
    static Activity fromMenu(int item) throws Exception {
        // setup() takes the dashboard through create, start and resume, so its menu button is laid
        // out and clickable.
        Activity dashboard = Robolectric.buildActivity(DashboardScreenActivity.class).setup().get();
        dashboard.findViewById(R.id.mainMenuBtn).performClick();
        // The popup is not among the dashboard's views, so it is found through the application
        // shadow, which keeps the last PopupWindow shown; the item id must be in the popup's
        // content view or findViewById returns null and the click throws.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(item).performClick();
        // getNextStartedActivity removes the intent it returns, so this is the one the menu item
        // just started; the class is loaded by name and started with that same intent, keeping any
        // extras. asSubclass throws if the started component is not an Activity.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        return Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    /** A date some days from today, in the screens' "d-M-yyyy" form. */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so an offset of 1 on the last day of
        // December gives the first of January of the next year.
        c.add(Calendar.DATE, offset);
        // MONTH counts from 0, hence the +1; no part is zero-padded, so 5 March 2031 reads
        // "5-3-2031", the same form the date picker writes back.
        return c.get(Calendar.DATE) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);
    }

    /**
     * Sets the text directly, without focus or key events, so no keyboard input is simulated.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String save(Activity a) {
        a.findViewById(R.id.saveBtn).performClick();
        // Idling runs whatever the click posted to the main looper before the toast is read, so a
        // toast shown from a posted step is not missed.
        ShadowLooper.idleMainLooper();
        // Callers compare this text with the string resource of the check they expect to fail, or
        // with the save message.
        return ShadowToast.getTextOfLatestToast();
    }

    /** A group "Team" of the given type with members 111 and 222, and device contacts Ann and Bob. */
    static void contacts(String groupType) {
        // Group id 1 is fixed, and its two members are linked by ids written as text, '1' to '7'
        // and '8', the form the group tests also query with.
        SQLiteDatabase db = TestSupport.db();
        db.execSQL("INSERT INTO contact_group VALUES (1, 'Team', ?, '')", new Object[] {groupType});
        db.execSQL("INSERT INTO contact VALUES (7, 'Kim', '111', 'kim@x.org')");
        db.execSQL("INSERT INTO contact VALUES (8, 'Lee', '222', 'lee@x.org')");
        db.execSQL("INSERT INTO contact_group_details VALUES (null, '1', '7', '')");
        db.execSQL("INSERT INTO contact_group_details VALUES (null, '1', '8', '')");
        // The SMS device-contact row is what lets a recipient typed by name resolve to 555 in the
        // first test; the email row is seeded alongside it.
        db.execSQL("INSERT INTO device_contacts_sms VALUES (null, 'Ann', '555')");
        db.execSQL("INSERT INTO device_contacts_email VALUES (null, 'Bob', 'bob@x.org')");
    }

    /** The column values of a table's rows, in id order, joined with "|". */
    static String column(String table, String column) {
        // Rows come back in ascending id, the order the expected strings follow; the table must
        // have an id column.
        Cursor c = TestSupport.db().query(table, new String[] {column}, null, null, null, null, "id");
        StringBuilder out = new StringBuilder();
        while (c.moveToNext()) {
            // The separator goes before every value but the first: rows "a", "b", "c" give
            // "a|b|c", and an empty table gives "".
            out.append(out.length() > 0 ? "|" : "").append(c.getString(0));
        }
        c.close();
        return out.toString();
    }

    static void assertBackToList(Activity a) {
        // Saving must leave the screen by starting the message list with CLEAR_TOP, which drops
        // screens stacked above an existing list, and by finishing itself.
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageListScreenActivity.class.getName(), list.getComponent().getClassName());
        assertTrue((list.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void checksRunInOrderThenSaveWritesRowsAndReturnsToList() throws Exception {
        // Seeds an SMS group and an earlier SMS titled Rent; that row takes message id 1, so the
        // new message gets id 2.
        contacts("Message");
        ContentValues old = new ContentValues();
        old.put("msgTitle", "Rent");
        old.put("msgtype", "SMS");
        TestSupport.db().insert("message", null, old);
        Activity a = fromMenu(R.id.createMessage);

        // Each save here fails on the first missing or bad field, which pins the order of checks:
        // title, recipient, message text, date not in the past, then no same-titled SMS.
        assertEquals(a.getString(R.string.please_enter_title), save(a));
        // Padded and lower-cased, this title still matches the stored one later, so the duplicate
        // check trims and ignores case.
        type(a, R.id.titleText, " rent ");
        assertEquals(a.getString(R.string.please_enter_reciepient), save(a));
        // Recipients are separated by ';' and may be a group name, a device contact's name or a
        // bare number.
        type(a, R.id.totext, "Team;Ann;999");
        assertEquals(a.getString(R.string.please_enter_message), save(a));
        type(a, R.id.msgText, "Pay 'now'");
        type(a, R.id.dateText, day(-1));
        // Time is still empty, yet the date and duplicate checks are reached, so no time check
        // comes before them.
        assertEquals(a.getString(R.string.curr_date_val), save(a));
        type(a, R.id.dateText, day(1));
        assertEquals(a.getString(R.string.same_sms_validation), save(a));
        // The refused saves wrote nothing: only the seeded row exists.
        assertEquals(1, TestSupport.count("message", null));

        type(a, R.id.titleText, "Water");
        type(a, R.id.timeText, "10:00");
        // The new title clears the duplicate check and the save goes through.
        assertEquals(a.getString(R.string.msg_save_text), save(a));
        // The quoted message text is matched as a bound argument, so the row must hold the quotes
        // unchanged.
        assertEquals(1, TestSupport.count("message", "msgTitle='Water' AND msgText=? AND reminder_status=0"
                + " AND msgtype='SMS' AND date=? AND time='10:00' AND send_now=0 AND is_one_tme=1",
                "Pay 'now'", day(1)));
        assertEquals(1, TestSupport.count("message_repeat", null));
        // One history row per resolved recipient: the group expands to its two members with option
        // 3, while the device contact's number and the bare number get option 1, so three
        // recipients give four rows.
        assertEquals("3|3|1|1", column("message_history", "sending_option"));
        assertEquals("111|222|555|999", column("message_history", "contact_detail"));
        assertEquals("2|2|2|2", column("message_history", "msg_id"));
        // The repeat copies point at id 1, the only message_repeat row, while the history rows
        // above point at message id 2.
        assertEquals(4, TestSupport.count("message_history_repeat", "msg_id=1"));
        // The recipient string is also kept once, as typed, not expanded.
        assertEquals("Team;Ann;999", column("sms_email_contacts", "contact_name"));
        assertEquals(1, TestSupport.count("sms_email_contacts_repeat", null));
        // Neither send-now nor a repeat was chosen, so no sent copy and no reminder are written.
        assertEquals(0, TestSupport.count("message_sent", null) + TestSupport.count("reminder", null));
        assertBackToList(a);
    }

    /** One save asks once per row: a time in the current minute must never be after now, whatever the clock's milliseconds. */
    @Test
    public void theCurrentMinuteIsNotAfterNow() {
        // Many runs spread the calls across the milliseconds of a minute; if the minute turns
        // between reading the clock and the call, the time passed is already behind, so false is
        // still expected.
        for (int i = 0; i < 20000; i++) {
            Calendar now = Calendar.getInstance();
            // Hour and minute are joined without zero-padding, so 9:05 is passed as "9:5".
            assertFalse(AppUtils.isDateTimeAfterNow(day(0), now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE)));
        }
    }

    @Test
    public void repeatOffersPurchaseUnpaidAndWritesReminderRowsPaid() throws Exception {
        // Unpaid, the repeat field opens a purchase offer instead of the repeat dialog.
        Activity a = fromMenu(R.id.createMessage);
        a.findViewById(R.id.repeatText).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        // Purchase starts the purchase screen for a result and closes the offer.
        offer.findViewById(R.id.purchaseBtn).performClick();
        assertEquals(PurchasePassportActivity.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertFalse(offer.isShowing());

        // Once paid, the same field opens the repeat dialog with its radio choices and interval
        // box.
        TestSupport.makePaid();
        a.findViewById(R.id.repeatText).performClick();
        Dialog repeat = ShadowDialog.getLatestDialog();
        repeat.findViewById(R.id.hourRdBtn).performClick();
        ((EditText) repeat.findViewById(R.id.timeIntervalText)).setText("3");
        // Confirming writes the interval and the unit's label into the repeat field, here "3 "
        // plus the hour label.
        repeat.findViewById(R.id.confirmBtn).performClick();
        assertEquals("3 " + a.getString(R.string.hour_val),
                ((EditText) a.findViewById(R.id.repeatText)).getText().toString());

        type(a, R.id.titleText, "Gym");
        type(a, R.id.totext, "Ann");
        type(a, R.id.msgText, "Go");
        type(a, R.id.dateText, day(1));
        type(a, R.id.timeText, "10:00");
        assertEquals(a.getString(R.string.msg_save_text), save(a));
        // A chosen repeat sets reminder_status to 1, against the 0 of the one-off save in the
        // first test.
        assertEquals(1, TestSupport.count("message", "reminder_status=1 AND is_one_tme=1"));
        // The hour choice is stored with reminder_type_id 2 and the interval 3.
        assertEquals(1, TestSupport.count("reminder_value", "reminder_type_id=2 AND reminder_value=3"));
        // The first reminder falls one interval after the send time: 10:00 plus 3 hours gives
        // 13:00 on the same day; message_id is 1 since no message was seeded.
        String next = "message_id=1 AND updated_date=? AND updated_time='13:00' AND reminder_type_id=2"
                + " AND reminder_val_id=1";
        assertEquals(1, TestSupport.count("reminder", next, day(1)));
        assertEquals(1, TestSupport.count("reminder_repeat", next, day(1)));
        // Nothing has been sent yet, so reminder_sent stays empty.
        assertEquals(0, TestSupport.count("reminder_sent", null));
        assertBackToList(a);
    }

    @Test
    public void sendNowWritesSentRowsAndOpensSmsApp() throws Exception {
        contacts("Message");
        Activity a = fromMenu(R.id.createMessage);
        type(a, R.id.titleText, "Party");
        type(a, R.id.totext, "Team;Ann");
        type(a, R.id.msgText, "Come at 8");
        type(a, R.id.dateText, day(1));
        // With send-now checked, no time is typed, yet the save still reaches its confirmation.
        a.findViewById(R.id.sendNowCheckBox).performClick();
        save(a);
        // Save only asks for confirmation: the message table stays empty until the positive button
        // is pressed.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(0, TestSupport.count("message", null));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idle so work posted by the positive button runs before the rows are counted.
        ShadowLooper.idleMainLooper();

        assertEquals(1, TestSupport.count("message", "send_now=1 AND is_one_tme=1"));
        // Three repeat-history rows, one per recipient: the two group members and the device
        // contact.
        assertEquals(3, TestSupport.count("message_history_repeat", null));
        assertEquals(1, TestSupport.count("message_sent", "msgTitle='Party'"));
        assertEquals("111|222|555", column("message_history_sent", "contact_detail"));
        assertEquals(1, TestSupport.count("sms_email_contacts_sent", "contact_name='Team;Ann'"));
        // The SMS app is opened with ACTION_SENDTO; the numbers are joined by ';' after "smsto:"
        // and the text goes in the sms_body extra.
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:111;222;555", sms.getDataString());
        assertEquals("Come at 8", sms.getStringExtra("sms_body"));

        // Even when the SMS app returns RESULT_CANCELED, the screen goes back to the list; the
        // result is matched to the intent it started.
        shadowOf(a).receiveResult(sms, Activity.RESULT_CANCELED, null);
        assertBackToList(a);
    }
    @Test
    public void repeatDialogAndPickersOnBothScreens() throws Exception {
        TestSupport.makePaid();
        // All seven repeat choices act as one group: clicking any one must leave it the only one
        // checked.
        int[] radios = {R.id.noRptRdBtn, R.id.minRdBtn, R.id.hourRdBtn, R.id.daysRdBtn, R.id.weekRdBtn,
                R.id.monthRdBtn, R.id.yearRdBtn};
        // The same checks run on the SMS and the Email screens, both opened through the menu
        // popup.
        for (int item : new int[] {R.id.createMessage, R.id.createEmail}) {
            FragmentActivity a = (FragmentActivity) fromMenu(item);
            a.findViewById(R.id.repeatText).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            for (int r : radios) {
                d.findViewById(r).performClick();
                for (int o : radios) {
                    assertEquals(o == r, ((RadioButton) d.findViewById(o)).isChecked());
                }
            }
            // After the loop the last choice is checked with an empty interval, which gives the
            // interval-required toast.
            d.findViewById(R.id.confirmBtn).performClick();
            assertEquals(a.getString(R.string.time_interval_validation), ShadowToast.getTextOfLatestToast());
            // No-repeat with an interval entered is refused too and the dialog stays open; it is
            // accepted only with an empty interval.
            d.findViewById(R.id.noRptRdBtn).performClick();
            ((EditText) d.findViewById(R.id.timeIntervalText)).setText("2");
            d.findViewById(R.id.confirmBtn).performClick();
            assertEquals(a.getString(R.string.correct_interval_validation), ShadowToast.getTextOfLatestToast());
            assertTrue(d.isShowing());
            ((EditText) d.findViewById(R.id.timeIntervalText)).setText("");
            d.findViewById(R.id.confirmBtn).performClick();
            assertFalse(d.isShowing());
            assertEquals(a.getString(R.string.no_repeat_text),
                    ((EditText) a.findViewById(R.id.repeatText)).getText().toString());

            // Both pickers are opened first; idling the main looper then commits both fragment
            // transactions so each picker can be found by its tag.
            a.findViewById(R.id.dateText).performClick();
            a.findViewById(R.id.timeText).performClick();
            ShadowLooper.idleMainLooper();
            ((DatePickerDialog.OnDateSetListener) a.getSupportFragmentManager().findFragmentByTag("DatePicker"))
                    .onDateSet(null, 2031, 2, 5);
            ((TimePickerDialog.OnTimeSetListener) a.getSupportFragmentManager().findFragmentByTag("TimePicker"))
                    .onTimeSet(null, 9, 5);
            // The fragments are called as their own listeners; the month argument counts from 0,
            // so 2 shows as 3 in "5-3-2031".
            assertEquals("5-3-2031", ((EditText) a.findViewById(R.id.dateText)).getText().toString());
            // Minutes are padded to two digits but hours are not: 9 and 5 give "9:05".
            assertEquals("9:05", ((EditText) a.findViewById(R.id.timeText)).getText().toString());
        }
    }

    @Test
    public void aPickerOpenWhileTheScreenIsRebuiltStillSetsTheDate() {
        ActivityController<CreateNewMessageScreenActivity> screen =
                Robolectric.buildActivity(CreateNewMessageScreenActivity.class).setup();
        // The date picker is opened and committed as a fragment before the screen is rebuilt.
        screen.get().findViewById(R.id.dateText).performClick();
        ShadowLooper.idleMainLooper();
        // recreate() destroys the screen and builds a new one, and the fragment manager restores
        // the picker in it under the same tag.
        screen.recreate();
        ((DatePickerDialog.OnDateSetListener) screen.get().getSupportFragmentManager().findFragmentByTag("DatePicker"))
                .onDateSet(null, 2031, 2, 5);
        // Passes only if the restored picker writes into the rebuilt screen's field.
        assertEquals("5-3-2031", ((EditText) screen.get().findViewById(R.id.dateText)).getText().toString());
    }
}
