/*
 * Robolectric tests for composing an email opened from the dashboard's menu. The first test steps
 * through the save checks in their fixed order, then checks the rows written to the message,
 * history, repeat and contact tables. The second covers send-now: a network and a mail app must be
 * present before the email is saved, its repeat is scheduled and a mail chooser is launched. The
 * screen, typing, saving and column helpers come from CreateMessageTest, and TestSupport handles
 * the database and the paid state.
 */
package com.example.imessageapps;

import static com.example.imessageapps.CreateMessageTest.column;
import static com.example.imessageapps.CreateMessageTest.day;
import static com.example.imessageapps.CreateMessageTest.save;
import static com.example.imessageapps.CreateMessageTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.automaticmessage.autoMessage.R;

/** New email: reached from the dashboard's menu popup, checked, saved, repeated and sent. */
@RunWith(RobolectricTestRunner.class)
public class CreateEmailTest {

    /**
     * Some tests switch to the paid state, so each test ends by restoring the unpaid state for the
     * next one.
     */
    @After
    public void tearDown() {
        TestSupport.makeUnpaid();
    }

    @Test
    public void checksRunInOrderThenSaveWritesRowsAndReturnsToList() throws Exception {
        CreateMessageTest.contacts("Email");
        // A stored email titled Trip makes the later title " trip " fail the same-title check once
        // every other field is filled. So the comparison ignores case and surrounding spaces.
        ContentValues old = new ContentValues();
        old.put("msgTitle", "Trip");
        old.put("msgtype", "EMAIL");
        TestSupport.db().insert("message", null, old);
        Activity a = CreateMessageTest.fromMenu(R.id.createEmail);

        // While a required field is empty, save returns the message for the first missing field,
        // in this order: title, recipient, subject, message.
        assertEquals(a.getString(R.string.please_enter_title), save(a));
        type(a, R.id.titleText, " trip ");
        assertEquals(a.getString(R.string.please_enter_reciepient), save(a));
        type(a, R.id.totext, "Team;Bob;z@x.org");
        assertEquals(a.getString(R.string.please_enter_subject), save(a));
        type(a, R.id.subjectText, "Plan's");
        assertEquals(a.getString(R.string.please_enter_message), save(a));
        type(a, R.id.msgText, "See you");
        // The duplicate-title check runs only after all four required fields pass.
        assertEquals(a.getString(R.string.same_email_validation), save(a));

        // A new title clears the duplicate; cc and bcc are optional extras, and with send-now
        // unchecked the row is stored with send_now=0.
        type(a, R.id.titleText, "Camp");
        type(a, R.id.ccText, "cc@x.org");
        type(a, R.id.bccText, "Team");
        type(a, R.id.dateText, day(1));
        type(a, R.id.timeText, "10:00");
        assertEquals(a.getString(R.string.msg_save_text), save(a));
        // The subject holds a quote, so it is passed as a bound argument and not written into the
        // SQL text.
        assertEquals(1, TestSupport.count("message", "msgTitle='Camp' AND msgText='See you' AND reminder_status=0"
                + " AND msgtype='EMAIL' AND send_now=0 AND is_one_tme=1 AND subject=?", "Plan's"));
        assertEquals(1, TestSupport.count("message_repeat", null));
        // Team expands into two addresses, then Bob and the literal address follow, one history
        // row each; sending_option differs between the first two rows and the last two.
        assertEquals("4|4|2|2", column("message_history", "sending_option"));
        assertEquals("kim@x.org|lee@x.org|bob@x.org|z@x.org", column("message_history", "contact_detail"));
        // The history rows point at msg_id 2 because the Trip row took id 1, while the repeat
        // history rows point at 1, the only message_repeat row.
        assertEquals(4, TestSupport.count("message_history", "msg_id=2 AND ccEmail='cc@x.org' AND bccEmail='Team'"));
        assertEquals(4, TestSupport.count("message_history_repeat", "msg_id=1"));
        // The contacts row keeps the to, cc and bcc text exactly as typed, not the expanded
        // addresses.
        assertEquals(1, TestSupport.count("sms_email_contacts",
                "contact_name='Team;Bob;z@x.org' AND cc_contact='cc@x.org' AND bcc_contact='Team'"));
        assertEquals(1, TestSupport.count("sms_email_contacts_repeat", null));
        CreateMessageTest.assertBackToList(a);
    }

    @Test
    public void sendNowNeedsNetworkAndMailAppThenSavesRepeatAndSends() throws Exception {
        // Send-now is tested in the paid state.
        TestSupport.makePaid();
        CreateMessageTest.contacts("Email");
        Activity a = CreateMessageTest.fromMenu(R.id.createEmail);
        type(a, R.id.titleText, "Camp");
        type(a, R.id.totext, "Team;Bob");
        type(a, R.id.ccText, "Bob");
        type(a, R.id.bccText, "z@x.org");
        type(a, R.id.subjectText, "Plan");
        type(a, R.id.msgText, "See you");
        type(a, R.id.dateText, day(1));
        type(a, R.id.timeText, "10:00");
        // Opens the repeat dialog, picks the minute option, sets a 90 interval and confirms.
        a.findViewById(R.id.repeatText).performClick();
        Dialog repeat = ShadowDialog.getLatestDialog();
        repeat.findViewById(R.id.minRdBtn).performClick();
        ((EditText) repeat.findViewById(R.id.timeIntervalText)).setText("90");
        repeat.findViewById(R.id.confirmBtn).performClick();
        a.findViewById(R.id.sendNowCheckBox).performClick();

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, save stops at the network message; the original network info is
        // put back afterwards so later saves can proceed.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(a.getString(R.string.network_info), save(a));
        shadowOf(cm).setActiveNetworkInfo(network);

        // No app handles a text/html ACTION_SEND yet, so save asks the user to add a mail account.
        // Accepting opens the system add-account screen and saves nothing.
        save(a);
        AlertDialog noMailApp = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.mail_client_confirmation), shadowOf(noMailApp).getMessage().toString());
        noMailApp.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main thread before the started activity and the
        // table are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_ADD_ACCOUNT, shadowOf(a).getNextStartedActivity().getAction());
        assertEquals(0, TestSupport.count("message", null));

        // Registering a handler for a text/html ACTION_SEND makes a mail app available, so the
        // next save reaches the send confirmation.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "org.mail";
        mailApp.activityInfo.name = "org.mail.Compose";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/html"), mailApp);
        save(a);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.sure_send_email_text), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(a.getString(R.string.msg_save_text), ShadowToast.getTextOfLatestToast());
        // The send-now message is stored with send_now and reminder_status set to 1 and is also
        // copied to the sent tables.
        assertEquals(1, TestSupport.count("message", "send_now=1 AND reminder_status=1 AND subject='Plan'"));
        assertEquals(1, TestSupport.count("message_sent", "msgTitle='Camp'"));
        // The sent history lists only the to addresses, Team's two and Bob's; the cc and bcc
        // values are not in it.
        assertEquals("kim@x.org|lee@x.org|bob@x.org", column("message_history_sent", "contact_detail"));
        // The minute repeat with interval 90 is stored as reminder type 1 with value 90.
        assertEquals(1, TestSupport.count("reminder_value", "reminder_type_id=1 AND reminder_value=90"));
        // 10:00 plus 90 minutes gives a next run at 11:30 on the same day, and that run must
        // appear once in each of the three reminder tables.
        String next = "message_id=1 AND updated_date=? AND updated_time='11:30' AND reminder_type_id=1";
        for (String table : new String[] {"reminder", "reminder_repeat", "reminder_sent"}) {
            assertEquals(table, 1, TestSupport.count(table, next, day(1)));
        }
        assertEquals(1, TestSupport.count("sms_email_contacts_sent",
                "contact_name='Team;Bob' AND cc_contact='Bob' AND bcc_contact='z@x.org'"));

        // The started activity is a chooser that wraps the mail intent in EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"kim@x.org", "lee@x.org", "bob@x.org"},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertArrayEquals(new String[] {"bob@x.org"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
        assertArrayEquals(new String[] {"z@x.org"}, mail.getStringArrayExtra(Intent.EXTRA_BCC));
        assertEquals("Plan", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("See you", mail.getStringExtra(Intent.EXTRA_TEXT));

        // Returning RESULT_OK from the chooser sends the screen back to the message list.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, null);
        CreateMessageTest.assertBackToList(a);
    }
}
