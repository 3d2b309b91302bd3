/*
 * Exercises one group's contact list under Robolectric. The database is seeded with a group and
 * its members, a device contacts source is filled through TestSupport, and the screen is reached
 * from the dashboard through the group list. The list screens load in AsyncTasks, so each step
 * that changes what is shown is followed by idling the main looper before the adapter is read.
 * Contacts appear last name first with two spaces, and the add screen offers only device contacts
 * the group does not already hold.
 */
package com.example.imessageapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.model.ProfileInfo;

import device.contacts.ContactsProvider;

/** A group's contacts: list, search, the side bar, delete a contact, add device contacts not yet in the group. */
@RunWith(RobolectricTestRunner.class)
public class GroupContactsTest {

    /** The list screens load in AsyncTasks: run them in place, so idling the main looper finishes a load. */
    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void groupContactsListSearchJumpDeleteAndAdd() throws Exception {
        // Three device contacts: two match group members by name and number, and the third exists
        // only on the device.
        ContactsProvider device = TestSupport.contacts();
        TestSupport.addContact(device, "1", "John Smith", "555-1000", null);
        TestSupport.addContact(device, "2", "Anna Lee", "555-2000", null);
        TestSupport.addContact(device, "3", "Bob Stone", "555-3000", null);
        SQLiteDatabase db = TestSupport.db();
        db.execSQL("insert into contact_group values (1, 'Friends', 'Message', '')");
        // Stored names are last name first with two spaces; the third member has no device
        // counterpart.
        db.execSQL("insert into contact values (1, 'Smith  John', '555-1000', ''), (2, 'Lee  Anna', '555-2000', ''),"
                + " (3, 'Adams  Zoe', '555-4000', '')");
        // Group and contact ids in the details table are text, and the later queries on it compare
        // with quoted ids.
        db.execSQL("insert into contact_group_details values (1, '1', '1', ''), (2, '1', '2', ''), (3, '1', '3', '')");

        DashboardScreenActivity dashboard = Robolectric.buildActivity(DashboardScreenActivity.class).setup().get();
        dashboard.findViewById(R.id.groupListBtn).performClick();
        GroupListScreenActivity groups = TestSupport.next(dashboard);
        ListView groupRows = (ListView) groups.findViewById(R.id.listview);
        // Clicking the first group row starts the contact list; the intent the group list built is
        // taken and used to build that screen.
        groupRows.performItemClick(groupRows.getChildAt(0), 0, 0);
        // A controller is kept so the screen can be paused and resumed later to reload its list.
        ActivityController<ContactListScreenActivity> controller = Robolectric.buildActivity(
                ContactListScreenActivity.class, shadowOf(groups).getNextStartedActivity()).setup();
        ContactListScreenActivity screen = controller.get();
        // Idling finishes the AsyncTask load before the rows are read.
        ShadowLooper.idleMainLooper();
        assertEquals("Friends Contacts", ((TextView) screen.findViewById(R.id.headrText)).getText().toString());
        ListView rows = (ListView) screen.findViewById(R.id.listview);
        assertEquals(3, rows.getAdapter().getCount());
        // Rows are sorted by stored name, so the member with no device contact, whose last name
        // starts with A, comes first; a row shows name and number on two lines.
        assertEquals("Adams  Zoe\n555-4000",
                ((TextView) rows.getChildAt(0).findViewById(R.id.textView)).getText().toString());

        ((EditText) screen.findViewById(R.id.searchContact)).setText("ann");
        // Search matches part of a name regardless of case, so "ann" keeps one row.
        ShadowLooper.idleMainLooper();
        assertEquals(1, rows.getAdapter().getCount());
        ((EditText) screen.findViewById(R.id.searchContact)).setText("");
        ShadowLooper.idleMainLooper();
        assertEquals(3, rows.getAdapter().getCount());

        // Row 0's delete button opens a confirm screen naming the contact, followed by '?'.
        rows.getChildAt(0).findViewById(R.id.deleteBtn).performClick();
        DeleteContactScreenActivity delete = TestSupport.next(screen);
        assertEquals(delete.getString(R.string.remove_contact_text) + " Adams  Zoe?",
                ((TextView) delete.findViewById(R.id.msgText)).getText().toString());
        // Deleting removes the contact and its link to the group, matched by the contact id as
        // text.
        delete.findViewById(R.id.delBtn).performClick();
        assertEquals(0, TestSupport.count("contact", "id=3"));
        assertEquals(0, TestSupport.count("contact_group_details", "contact_id='3'"));

        // Add opens the device contacts not yet in the group, so only the third device contact is
        // offered.
        screen.findViewById(R.id.addContactBtn).performClick();
        AddDeviceContactListScreenActivity add = TestSupport.next(screen);
        ListView offered = (ListView) add.findViewById(R.id.listview);
        assertEquals(1, offered.getAdapter().getCount());
        CheckBox box = (CheckBox) offered.getChildAt(0).findViewById(R.id.listCheckBox);
        box.setChecked(true);
        // A redrawn row shows its box checked, and unchecking it leaves nothing chosen.
        ((EditText) add.findViewById(R.id.searchContact)).setText("sto");
        // The search redraws the list, so row 0 now holds a new CheckBox that still shows the
        // earlier choice; the choice is kept apart from the view.
        ShadowLooper.idleMainLooper();
        CheckBox redrawn = (CheckBox) offered.getChildAt(0).findViewById(R.id.listCheckBox);
        assertTrue(redrawn != box && redrawn.isChecked());
        redrawn.setChecked(false);
        // With every box cleared, Select shows the no-contact toast.
        add.findViewById(R.id.selectContactBtn).performClick();
        assertEquals(add.getString(R.string.select_contact_msg_text), ShadowToast.getTextOfLatestToast());
        redrawn.setChecked(true);
        // With the box checked again, Select saves the contact last name first, links it to group
        // 1 and finishes.
        add.findViewById(R.id.selectContactBtn).performClick();
        assertTrue(add.isFinishing());
        assertEquals(1, TestSupport.count("contact", "contact_name='Stone  Bob' and contact_num='555-3000'"));
        assertEquals(1, TestSupport.count("contact_group_details",
                "group_id='1' and contact_id in (select id from contact where contact_name='Stone  Bob')"));

        // Pausing and resuming the list screen reloads it, and the added contact lands at index 2
        // of the sorted rows.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("Stone  Bob", ((ProfileInfo) rows.getAdapter().getItem(2)).getName());

        // The side bar's letters run '#', 'A'..'Z' from top to bottom: a touch on 'S' selects Smith.
        View sideBar = screen.findViewById(R.id.sideBar);
        // 'S' is slot 19 of 27 ('#' is 0, 'A' is 1); adding 1.5 instead of 1 aims at the slot's
        // middle, 18 + 1.5 = 19.5 of 27 parts of the bar's height.
        float y = sideBar.getHeight() * ('S' - 'A' + 1.5f) / 27;
        // A single ACTION_DOWN at x 5 is enough for the bar to pick a letter.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        ShadowLooper.idleMainLooper();
        // Position 1 is the first row whose stored name starts with S.
        assertEquals(1, rows.getSelectedItemPosition());

    }

    @Test
    public void addOnAnEmailGroupOffersContactsWithAnAddress() throws Exception {
        // An Email group: one device contact has no address and the other has one.
        ContactsProvider device = TestSupport.contacts();
        TestSupport.addContact(device, "1", "John Smith", "555-1000", null);
        TestSupport.addContact(device, "2", "Anna Lee", "555-2000", "anna@example.com");
        TestSupport.db().execSQL("insert into contact_group values (1, 'Work', 'Email', '')");
        DashboardScreenActivity dashboard = Robolectric.buildActivity(DashboardScreenActivity.class).setup().get();
        dashboard.findViewById(R.id.groupListBtn).performClick();
        GroupListScreenActivity groups = TestSupport.next(dashboard);
        ListView groupRows = (ListView) groups.findViewById(R.id.listview);
        groupRows.performItemClick(groupRows.getChildAt(0), 0, 0);
        ContactListScreenActivity screen = TestSupport.next(groups);
        screen.findViewById(R.id.addContactBtn).performClick();
        AddDeviceContactListScreenActivity add = TestSupport.next(screen);
        ListView offered = (ListView) add.findViewById(R.id.listview);
        // Only the contact with an address is offered, shown last name first above its address.
        assertEquals(1, offered.getAdapter().getCount());
        assertEquals("Lee  Anna\nanna@example.com",
                ((TextView) offered.getChildAt(0).findViewById(R.id.nameText)).getText().toString());
    }
}
