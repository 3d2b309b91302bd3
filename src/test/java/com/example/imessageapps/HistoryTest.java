/*
 * Robolectric tests that drive the history screens through the intents the app itself starts: the
 * dashboard opens the month calendar, a tap on today's cell opens that day's reminder list, and
 * its rows open the detail or edit screens or cancel the reminder. Each test seeds reminders
 * through TestSupport, then reads the calendar's cells from its adapter, finding today by the
 * "-BLUE-" marker in the cell's item string and reminder days by a visible badge. Dates are
 * compared as unpadded day-month-year strings, and every test ends by restoring the unpaid state.
 */
package com.example.imessageapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.automaticmessage.autoMessage.R;

/** History: the month calendar of reminders, a day's list, a reminder's detail, cancel and edit. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Computed once when the test instance is built; Calendar.MONTH is zero-based, hence the +1.
     * For 5 March 2025 this gives "5-3-2025", the form the day list's formatDate extra and the
     * detail screen use.
     */
    private final Calendar now = Calendar.getInstance();
    private final String today = now.get(Calendar.DAY_OF_MONTH) + "-" + (now.get(Calendar.MONTH) + 1)
            + "-" + now.get(Calendar.YEAR);

    @After
    public void tearDown() {
        // Runs after every test so a paid state left by one test does not change the screens of
        // the next.
        TestSupport.makeUnpaid();
    }

    /** Opens the history screen as the dashboard's history button does. */
    private HistoryListScreenActivity openHistory() {
        // Starting from the dashboard and replaying its started intent means the history screen
        // gets exactly the extras the dashboard's button puts in.
        DashboardScreenActivity dashboard = Robolectric.buildActivity(DashboardScreenActivity.class).setup().get();
        dashboard.findViewById(R.id.historyListBtn).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        return Robolectric.buildActivity(HistoryListScreenActivity.class, intent).setup().get();
    }

    /** The grid cell of today's day number in the month shown. */
    private View todayCell(HistoryListScreenActivity history) {
        GridView grid = (GridView) history.findViewById(R.id.calendar);
        // The loop has no upper bound. It relies on the month shown having a cell marked "-BLUE-";
        // otherwise getItem runs past the adapter's end and throws.
        for (int i = 0;; i++) {
            if (((String) grid.getAdapter().getItem(i)).contains("-BLUE-")) {
                // A null convertView makes the adapter inflate a fresh cell, so its badge and text
                // reflect the current data.
                return grid.getAdapter().getView(i, null, grid);
            }
        }
    }

    /** The number of days of the month shown that carry a reminder badge. */
    private int badges(HistoryListScreenActivity history) {
        GridView grid = (GridView) history.findViewById(R.id.calendar);
        int shown = 0;
        // Counts every cell of the grid, including the grey cells of the neighbouring months.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View badge = grid.getAdapter().getView(i, null, grid).findViewById(R.id.badgeLayout);
            shown += badge.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    /** Checks the header names the month monthsFromNow away from this one. */
    private void monthShown(HistoryListScreenActivity history, int monthsFromNow) {
        Calendar month = Calendar.getInstance();
        // Pinning day 1 before adding keeps the result on the intended month whatever today's day
        // of the month is. "MMMM yyyy" then gives a header such as "March 2028".
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, monthsFromNow);
        assertEquals(DateFormat.format("MMMM yyyy", month).toString(),
                ((TextView) history.findViewById(R.id.currentMonth)).getText().toString());
    }

    /** Opens today's reminders by tapping today on the calendar. */
    private HistoryListReminderScreenActivity openToday() {
        HistoryListScreenActivity history = openHistory();
        todayCell(history).findViewById(R.id.calendar_day_gridcell).performClick();
        Intent intent = shadowOf(history).getNextStartedActivity();
        // The tapped cell must pass today's date on to the day list as formatDate.
        assertEquals(today, intent.getStringExtra("formatDate"));
        return Robolectric.buildActivity(HistoryListReminderScreenActivity.class, intent).setup().get();
    }

    @Test
    public void calendarBadgesReminderDaysAndMovesByMonth() {
        // Per the edit-screen checks below, the last two arguments "3","1" read back as "1 Days"
        // and "4","2" as "2 Weeks".
        TestSupport.addRepeatMessage("SMS", "Rent", "5551234", "Ann", today, "23:59", "3", "1");
        TestSupport.addRepeatMessage("EMAIL", "Report", "bob@example.com", "Bob", today, "0:00", "4", "2");
        // A repeating message not yet sent once shows on its own day, not on its second send day.
        String unsent = TestSupport.addRepeatMessage("SMS", "Gym", "5550000", "Kim", today, "23:59", "3", "2");
        // is_one_tme=1 together with a far-off updated_date makes the repeat count as not yet sent
        // once, so it is still counted on today and the badge shows 3.
        TestSupport.db().execSQL("update message_repeat set is_one_tme=1 where id=" + unsent);
        TestSupport.db().execSQL("update reminder_repeat set updated_date='1-1-2099' where message_id=" + unsent);
        HistoryListScreenActivity history = openHistory();
        monthShown(history, 0);
        View cell = todayCell(history);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.badgeLayout).getVisibility());
        assertEquals("3", ((TextView) cell.findViewById(R.id.num_events_per_day)).getText().toString());
        // Exactly one badged day means none of the three repeats adds a badge on a later day of
        // this month.
        assertEquals(1, badges(history));

        history.findViewById(R.id.nextMonth).performClick();
        monthShown(history, 1);
        // The next month has neither badges nor a today cell.
        assertEquals(0, badges(history));
        GridView grid = (GridView) history.findViewById(R.id.calendar);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            assertFalse(((String) grid.getAdapter().getItem(i)).contains("-BLUE-"));
        }
        // March 2028 opens on a Wednesday, after February's 29 days.
        CalendarAdapter leap = new CalendarAdapter(history, history, R.id.calendar_day_gridcell, 3, 2028);
        assertTrue((String) leap.getItem(2), ((String) leap.getItem(2)).startsWith("29-GREY-"));
        // Two steps back from next month land on last month, and one step forward returns to this
        // month.
        history.findViewById(R.id.prevMonth).performClick();
        history.findViewById(R.id.prevMonth).performClick();
        monthShown(history, -1);
        history.findViewById(R.id.nextMonth).performClick();
        monthShown(history, 0);
        todayCell(history).findViewById(R.id.calendar_day_gridcell).performClick();
        Intent day = shadowOf(history).getNextStartedActivity();
        assertEquals(HistoryListReminderScreenActivity.class.getName(), day.getComponent().getClassName());
        // All three of today's reminders, the unsent repeat included, travel to the day list as
        // one serializable list.
        assertEquals(3, ((ArrayList<?>) day.getSerializableExtra("reminderStatusModels")).size());
    }

    @Test
    public void oneTimeEmailOpensInTheEditorWithItsSubject() {
        String id = TestSupport.addRepeatMessage("EMAIL", "Quarterly report", "bob@example.com", "Bob", today,
                "23:59", "3", "1");
        // reminder_status=0 with is_one_tme=1 sets this email apart from the active repeats, yet
        // its edit button must still open the email editor with the stored subject.
        TestSupport.db().execSQL("update message_repeat set reminder_status=0, is_one_tme=1 where id=" + id);
        HistoryListReminderScreenActivity dayList = openToday();
        ListView list = (ListView) dayList.findViewById(R.id.reminderStatusList);
        list.getAdapter().getView(0, null, list).findViewById(R.id.editMsgBtn).performClick();
        Intent edit = shadowOf(dayList).getNextStartedActivity();
        assertEquals(UpdateRepeatEmailScreenActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Subject of Quarterly report", edit.getStringExtra("subjectText"));
    }

    @Test
    public void dayListShowsDetailEditsAndCancelsReminders() {
        String rent = TestSupport.addRepeatMessage("SMS", "Rent", "5551234", "Ann", today, "23:59", "3", "1");
        String report = TestSupport.addRepeatMessage("EMAIL", "Report", "bob@example.com", "Bob", today, "0:00",
                "4", "2");
        HistoryListReminderScreenActivity dayList = openToday();
        ListView list = (ListView) dayList.findViewById(R.id.reminderStatusList);
        // Only the two seeded messages appear for today.
        assertEquals(2, list.getAdapter().getCount());

        // Row 0 is Rent and row 1 is Report, as the messageId and editor checks below confirm.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detailIntent = shadowOf(dayList).getNextStartedActivity();
        assertEquals(rent, detailIntent.getStringExtra("messageId"));
        ReminderMsgDetailScreenActivity detail = Robolectric.buildActivity(ReminderMsgDetailScreenActivity.class,
                detailIntent).setup().get();
        assertEquals("Rent", ((TextView) detail.findViewById(R.id.titleText)).getText().toString());
        assertEquals("Ann", ((TextView) detail.findViewById(R.id.toText)).getText().toString());
        assertEquals(today, ((TextView) detail.findViewById(R.id.repeteDateText)).getText().toString());
        // An SMS without cc hides the cc section on the detail screen.
        assertEquals(View.GONE, detail.findViewById(R.id.ccLayout).getVisibility());

        list.getAdapter().getView(0, null, list).findViewById(R.id.editMsgBtn).performClick();
        Intent smsEdit = shadowOf(dayList).getNextStartedActivity();
        assertEquals(UpdateRepeatMessageScreenActivity.class.getName(), smsEdit.getComponent().getClassName());
        assertEquals("1 Days", smsEdit.getStringExtra("repeatText"));
        list.getAdapter().getView(1, null, list).findViewById(R.id.editMsgBtn).performClick();
        Intent emailEdit = shadowOf(dayList).getNextStartedActivity();
        assertEquals(UpdateRepeatEmailScreenActivity.class.getName(), emailEdit.getComponent().getClassName());
        assertEquals(report, emailEdit.getStringExtra("messgeId"));
        assertEquals(today, emailEdit.getStringExtra("date"));
        assertEquals("Report", emailEdit.getStringExtra("msgTitle"));
        // The recipient list reaches the editor with a trailing ';' after each address.
        assertEquals("bob@example.com;", emailEdit.getStringExtra("contactDetail"));
        assertEquals("Bob", emailEdit.getStringExtra("contactDetailName"));
        assertEquals("Subject of Report", emailEdit.getStringExtra("subjectText"));
        assertEquals("2 Weeks", emailEdit.getStringExtra("repeatText"));
        assertEquals("Repeat", emailEdit.getStringExtra("selectedStatus"));
        // Launching an editor finishes the day list.
        assertTrue(dayList.isFinishing());

        // Each pass cancels the top row and confirms the dialog; idling the looper lets the list
        // refresh, so the count drops 2 → 1 → 0.
        for (int left = 2; left > 0; left--) {
            list.getAdapter().getView(0, null, list).findViewById(R.id.cancelBtn).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(left - 1, list.getAdapter().getCount());
        }
        // Confirming the cancel clears reminder_status on both messages in the database, not just
        // in the list.
        assertEquals(0, TestSupport.count("message_repeat", "reminder_status=1"));
        // getNextStartedActivity pops each intent, and the detail and edit intents were already
        // taken above, so the only one left is the return to the calendar with exactly
        // FLAG_ACTIVITY_SINGLE_TOP, and nothing follows it.
        Intent back = shadowOf(dayList).getNextStartedActivity();
        assertEquals(HistoryListScreenActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        assertNull(shadowOf(dayList).getNextStartedActivity());
        // A freshly opened calendar shows no badges once both reminders are cancelled.
        assertEquals(0, badges(openHistory()));
    }
}
