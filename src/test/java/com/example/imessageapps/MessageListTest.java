/*
 * Robolectric tests of the message list screen: its draft, repeat and completed tabs, search, edit
 * mode, the update screen each row opens, and delete. The save helper writes messages straight
 * into one of three parallel table sets ("" for drafts, "_repeat", "_sent") the way the create
 * screens would. Each load and delete runs as an AsyncTask exposed by the activity, which the
 * tests wait on by polling and idling the main looper. Row taps are checked by the intent the list
 * starts and its extras.
 */
package com.example.imessageapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.model.MessageTemplate;

/** The message list: its three tabs, search, edit mode, the rows' update screens and delete. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    /**
     * Saves a message on 1-1-2031 9:00 as the create screens do: the message row of the set ("" draft,
     * "_repeat" or "_sent"), one history row per recipient, the recipients row and, with a count, the
     * reminder_value and reminder rows of a repeat (unit = reminder_type id). Returns the message id.
     */
    static long save(String set, String title, String type, String to, String cc, String count, int unit) {
        // Each call opens its own database handle and closes it before returning.
        SQLiteDatabase db = TestSupport.db();
        // The third value is 1 only when a repeat count is given, the sixth is 1 only for the
        // "_sent" set, and the last is empty for SMS and "Subject" for any other type.
        db.execSQL("insert into message" + set + " values (null, ?, ?, ?, ?, '1-1-2031', '9:00', ?, 'NO', 1, ?)",
                new Object[] {title, "Text of " + title, count == null ? 0 : 1, type, set.equals("_sent") ? 1 : 0,
                        type.equals("SMS") ? "" : "Subject"});
        // max(id) picks up the id just inserted because no other insert runs in between.
        long id = DatabaseUtils.longForQuery(db, "select max(id) from message" + set, null);
        // Each ';'-separated address gets its own history row; "a;b" gives two rows, and a
        // trailing ';' adds none because split drops trailing empty strings.
        for (String one : to.split(";")) {
            db.execSQL("insert into message_history" + set + " values (null, ?, 1, 0, 0, ?, ?, '')",
                    new Object[] {id, one, cc});
        }
        // The recipients row keeps the whole unsplit address string along with the cc.
        db.execSQL("insert into sms_email_contacts" + set + " values (null, ?, ?, ?, '')", new Object[] {id, to, cc});
        if (count != null) {
            // The reminder_value row goes in first so the reminder row can link to it through
            // max(id). The reminder runs on 2-1-2031 at 9:00, one day after the message date.
            db.execSQL("insert into reminder_value values (null, ?, ?)", new Object[] {unit, count});
            db.execSQL("insert into reminder" + set + " select null, ?, '2-1-2031', '9:00', ?, max(id) from reminder_value",
                    new Object[] {id, unit});
        }
        db.close();
        return id;
    }

    /** Runs the main looper until the condition holds, as background work hands back its result. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times, 10 ms apart, which is about two seconds, and idles the looper
        // each time so results posted by background work get delivered. A timeout does not fail
        // here; the caller's next assertion does.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // One more idle runs any work posted after the condition turned true.
        ShadowLooper.idleMainLooper();
    }

    static void await(AsyncTask<?, ?, ?> task) throws InterruptedException {
        // The status reads FINISHED only after the result has been delivered on the main thread,
        // which the looper idling in until drives.
        until(() -> task.getStatus() == AsyncTask.Status.FINISHED);
    }

    static MessageListScreenActivity openList() throws InterruptedException {
        MessageListScreenActivity list = Robolectric.buildActivity(MessageListScreenActivity.class).setup().get();
        // loader is read after setup, so this waits for the load started when the screen was
        // created.
        await(list.loader);
        return list;
    }

    static void tab(MessageListScreenActivity list, int tab) throws InterruptedException {
        list.findViewById(tab).performClick();
        // The tab click starts a new load, so loader is read only after the click.
        await(list.loader);
    }

    /** Taps the row with this title; returns the row's position. */
    static int tap(MessageListScreenActivity list, String title) {
        ListView listView = (ListView) list.findViewById(R.id.listview);
        ListAdapter adapter = listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((MessageTemplate) adapter.getItem(i)).getTitle().equals(title)) {
                // Passes the row index as both position and id.
                listView.performItemClick(adapter.getView(i, null, listView), i, i);
                return i;
            }
        }
        // Fails the test outright when no row has this title.
        throw new AssertionError("no row " + title);
    }

    /** Opens a message's update screen as the user does: its tab of the list, then its row. */
    static Activity openRow(int tab, String title) throws Exception {
        MessageListScreenActivity list = openList();
        tab(list, tab);
        tap(list, title);
        Intent next = shadowOf(list).getNextStartedActivity();
        // The target class comes from the started intent, so the helper opens whichever update
        // screen the row chose.
        return Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    @Test
    public void tabsShowSavedMessagesAndRowsOpenTheirUpdateScreens() throws Exception {
        long draftSms = save("", "Draft sms", "SMS", "555", "", null, 0);
        long draftMail = save("", "Draft mail", "EMAIL", "a@b.c", "c@d.e", null, 0);
        long repeatSms = save("_repeat", "Repeat sms", "SMS", "556", "", "5", 1);
        long repeatMail = save("_repeat", "Repeat mail", "EMAIL", "a@b.c", "c@d.e", "2", 4);
        long sentSms = save("_sent", "Sent sms", "SMS", "557", "", null, 0);
        long sentMail = save("_sent", "Sent mail", "EMAIL", "a@b.c", "c@d.e", null, 0);
        SQLiteDatabase db = TestSupport.db();
        // Moving these dates sets the order checked below. Repeat mail now runs after Repeat sms,
        // so it is row 1; Sent sms is now the latest completed message, so it is row 0; Draft mail
        // has the higher id, so it is the newest draft and row 0.
        db.execSQL("update message_repeat set date='2-1-2031' where id=" + repeatMail);
        db.execSQL("update message_sent set date='2-1-2031' where id=" + sentSms);
        db.close();
        DashboardScreenActivity dashboard = Robolectric.buildActivity(DashboardScreenActivity.class).setup().get();
        dashboard.findViewById(R.id.msgListBtn).performClick();
        MessageListScreenActivity list = Robolectric.buildActivity(MessageListScreenActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        await(list.loader);

        // Drafts newest first, repeats by their next run, completed messages latest first.
        Object[][] rows = {
                {R.id.draftBtn, "Draft sms", draftSms, UpdateDraftMessageScreenActivity.class, "No repeat", 1, "1"},
                {R.id.draftBtn, "Draft mail", draftMail, UpdateDraftEmailScreenActivity.class, "No repeat", 0, "1"},
                {R.id.repeatBtn, "Repeat sms", repeatSms, UpdateRepeatMessageScreenActivity.class, "5 Minutes", 0, "1"},
                {R.id.repeatBtn, "Repeat mail", repeatMail, UpdateRepeatEmailScreenActivity.class, "2 Weeks", 1, "2"},
                {R.id.completeBtn, "Sent sms", sentSms, UpdateMessageScreenActivity.class, "No repeat", 0, "2"},
                {R.id.completeBtn, "Sent mail", sentMail, UpdateEmailScreenActivity.class, "No repeat", 1, "1"}};
        for (Object[] row : rows) {
            String title = (String) row[1];
            String date = row[6] + "-1-2031";
            tab(list, (Integer) row[0]);
            ListView listView = (ListView) list.findViewById(R.id.listview);
            // Each tab shows exactly its own two messages.
            assertEquals(title, 2, listView.getAdapter().getCount());
            int position = tap(list, title);
            assertEquals(title, row[5], position);
            TextView when = (TextView) listView.getAdapter().getView(position, null, listView)
                    .findViewById(R.id.textView1);
            // Draft rows hide the date label; the other tabs show it as "day-1-2031, 9:00".
            if (row[0].equals(R.id.draftBtn)) {
                assertEquals(View.GONE, when.getVisibility());
            } else {
                assertEquals(date + ", 9:00", when.getText().toString());
            }

            Intent next = shadowOf(list).getNextStartedActivity();
            assertEquals(((Class<?>) row[3]).getName(), next.getComponent().getClassName());
            assertEquals(String.valueOf(row[2]), next.getStringExtra("messgeId"));
            // Date and time arrive as separate extras.
            assertEquals(date + " 9:00", next.getStringExtra("date") + " " + next.getStringExtra("time"));
            // The repeat text pairs the count with the reminder_type unit: count 5 with unit 1
            // gives "5 Minutes", count 2 with unit 4 gives "2 Weeks".
            assertEquals(row[4], next.getStringExtra("repeatText"));
            // Only rows opened from the repeat tab carry the messageList extra.
            assertEquals(row[0].equals(R.id.repeatBtn) ? "messageList" : null, next.getStringExtra("messageList"));
            // SMS rows send neither cc nor subject, so both getStringExtra calls return null and
            // the joined text is "null null".
            assertEquals(title.endsWith("mail") ? "c@d.e Subject" : "null null",
                    next.getStringExtra("ccTextVal") + " " + next.getStringExtra("subjectText"));
        }
    }

    @Test
    public void searchNarrowsTheListToMatchingTitles() throws Exception {
        save("", "Party plan", "SMS", "555", "", null, 0);
        save("", "Birthday", "EMAIL", "a@b.c", "", null, 0);
        MessageListScreenActivity list = openList();
        EditText search = (EditText) list.findViewById(R.id.searchMessages);
        ListView listView = (ListView) list.findViewById(R.id.listview);

        // "PARTY" matches "Party plan", so titles match regardless of case. The filtered result is
        // waited for rather than read at once.
        search.setText("PARTY");
        until(() -> listView.getAdapter().getCount() == 1);
        assertEquals(1, listView.getAdapter().getCount());
        tap(list, "Party plan");
        assertEquals("Party plan", shadowOf(list).getNextStartedActivity().getStringExtra("msgTitle"));
        // Clearing the search brings back both rows, and this is checked at once without waiting.
        search.setText("");
        assertEquals(2, listView.getAdapter().getCount());

        // A tab without messages says so and offers neither search nor edit.
        tab(list, R.id.completeBtn);
        assertEquals(View.VISIBLE, list.findViewById(R.id.contactGrp).getVisibility());
        assertEquals(View.GONE, listView.getVisibility());
        assertEquals(View.INVISIBLE, search.getVisibility());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.editBtn).getVisibility());
    }

    /** The rows a message has in its set's message, history, recipients and reminder tables. */
    private static int rows(String set, long id) {
        // A repeat saved with one recipient and a count has one row in each of the four tables, so
        // it totals 4.
        return TestSupport.count("message" + set, "id=?", "" + id)
                + TestSupport.count("message_history" + set, "msg_id=?", "" + id)
                + TestSupport.count("sms_email_contacts" + set, "message_id=?", "" + id)
                + TestSupport.count("reminder" + set, "message_id=?", "" + id);
    }

    @Test
    public void editModeDeletesAMessageWithItsRows() throws Exception {
        // Both messages repeat, with count 1 and reminder_type 3.
        long gone = save("_repeat", "Old reminder", "SMS", "555", "", "1", 3);
        long kept = save("_repeat", "Kept reminder", "SMS", "556", "", "1", 3);
        ActivityController<MessageListScreenActivity> controller =
                Robolectric.buildActivity(MessageListScreenActivity.class).setup();
        MessageListScreenActivity list = controller.get();
        await(list.loader);
        tab(list, R.id.repeatBtn);
        TextView edit = (TextView) list.findViewById(R.id.editBtn);
        // Switching to edit mode relabels the button "Finish" and reloads the list, hence the
        // second wait.
        edit.performClick();
        await(list.loader);
        assertEquals("Finish", edit.getText().toString());

        // In edit mode a row tap only shows a toast and starts no screen.
        int position = tap(list, "Old reminder");
        assertEquals("Tap Finish to leave edit mode first.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        ListView listView = (ListView) list.findViewById(R.id.listview);
        View delete = listView.getAdapter().getView(position, null, listView).findViewById(R.id.deleteIcons);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(DeleteMessageScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Repeat", next.getStringExtra("messageType"));

        DeleteMessageScreenActivity deleteScreen =
                Robolectric.buildActivity(DeleteMessageScreenActivity.class, next).setup().get();
        // The delete runs on deleteTask, and the screen finishes once it is done. Only the chosen
        // message loses its rows; the other repeat keeps all 4.
        deleteScreen.findViewById(R.id.delGrpBtn).performClick();
        await(deleteScreen.deleteTask);
        assertTrue(deleteScreen.isFinishing());
        assertEquals(0, rows("_repeat", gone));
        assertEquals(4, rows("_repeat", kept));

        // Coming back, the list keeps its tab and edit mode and no longer shows the message.
        controller.pause().resume();
        await(list.loader);
        assertEquals("Finish", edit.getText().toString());
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals("Kept reminder", ((MessageTemplate) listView.getAdapter().getItem(0)).getTitle());

        // Drafts and completed messages lose their rows in their own tables.
        for (String[] type : new String[][] {{"", "Draft"}, {"_sent", "Complete"}}) {
            // The count and unit give these messages a row in their own set's reminder table too,
            // so rows covers all four tables.
            long id = save(type[0], "Old " + type[1], "SMS", "555", "", "1", 3);
            Intent intent = new Intent(list, DeleteMessageScreenActivity.class);
            intent.putExtra("id", "" + id);
            intent.putExtra("messageType", type[1]);
            deleteScreen = Robolectric.buildActivity(DeleteMessageScreenActivity.class, intent).setup().get();
            deleteScreen.findViewById(R.id.delGrpBtn).performClick();
            await(deleteScreen.deleteTask);
            assertEquals(type[1], 0, rows(type[0], id));
        }
        // Deleting drafts and completed messages leaves the repeat tables untouched.
        assertEquals(4, rows("_repeat", kept));
    }
}
