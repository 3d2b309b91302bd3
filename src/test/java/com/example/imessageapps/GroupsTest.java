/*
 * Covers the group list screen and the screens it starts: create, the device contact picker that
 * follows a create, rename and delete. Screens are reached by clicking and then building the
 * started intent's activity, and the list is reloaded by pausing and resuming its controller after
 * each change. Loads run in AsyncTasks executed inline, so idling the main looper shows their
 * result. Paid state is switched on partway through the first test and reset after each test,
 * because the free tier allows only one group.
 */
package com.example.imessageapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.automaticmessage.autoMessage.R;
import com.example.imessageapp.application.PurchasePassportActivity;
import com.example.imessageapp.model.ContactInfo;

import device.contacts.ContactsProvider;

/**
 * Groups: the group list with type and member count, create (name checks, SMS or Email, then device contacts),
 * rename, delete, search, and the free tier's one group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    /** The list screens load in AsyncTasks: run them in place, so idling the main looper finishes a load. */
    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Resets paid state after each test, since the first test turns it on partway.
        TestSupport.makeUnpaid();
    }

    @Test
    public void createGroupPicksDeviceContactsAndFreeTierAllowsOne() throws Exception {
        ContactsProvider contacts = TestSupport.contacts();
        TestSupport.addContact(contacts, "1", "John Smith", "555-1000", null);
        TestSupport.addContact(contacts, "2", "Anna Lee", "555-2000", "anna@example.com");
        DashboardScreenActivity dashboard = Robolectric.buildActivity(DashboardScreenActivity.class).setup().get();
        dashboard.findViewById(R.id.groupListBtn).performClick();
        Intent toList = shadowOf(dashboard).getNextStartedActivity();
        ActivityController<GroupListScreenActivity> listController =
                Robolectric.buildActivity(GroupListScreenActivity.class, toList).setup();
        GroupListScreenActivity list = listController.get();
        ShadowLooper.idleMainLooper();
        // With no group seeded, the contactGrp view is shown.
        assertEquals(View.VISIBLE, list.findViewById(R.id.contactGrp).getVisibility());

        list.findViewById(R.id.createGroupBtn).performClick();
        CreateNewGroupScreenActivity create = TestSupport.next(list);
        // An empty name is refused with a toast before anything is written.
        create.findViewById(R.id.createGrpBtn).performClick();
        assertEquals(create.getString(R.string.please_enter_group_name), ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.groupNameText)).setText(" Friends ");
        ((RadioButton) create.findViewById(R.id.smsRdBtn)).setChecked(true);
        // The name is trimmed before saving, and the SMS choice is stored as group type 'Message'.
        create.findViewById(R.id.createGrpBtn).performClick();
        assertEquals(1, TestSupport.count("contact_group", "group_name='Friends' and group_type='Message'"));

        // A successful create moves straight on to choosing device contacts for the new group.
        DeviceContactListScreenActivity device = TestSupport.next(create);
        ListView rows = (ListView) device.findViewById(R.id.listview);
        // Both device contacts are offered for an SMS group; sorted last name first, row 1 is the
        // one with number 555-1000.
        assertEquals(2, rows.getAdapter().getCount());
        ((CheckBox) rows.getChildAt(1).findViewById(R.id.listCheckBox)).setChecked(true);
        // Select saves the checked contact last name first with two spaces and links it to group
        // 1.
        device.findViewById(R.id.selectContactBtn).performClick();
        assertEquals(device.getString(R.string.contact_added_text), ShadowToast.getTextOfLatestToast());
        assertEquals(1, TestSupport.count("contact", "contact_name='Smith  John' and contact_num='555-1000'"));
        assertEquals(1, TestSupport.count("contact_group_details", "group_id='1'"));

        // The reload shows the 'Message' type as SMS, followed by the member count.
        listController.pause().resume();
        ShadowLooper.idleMainLooper();
        ListView groups = (ListView) list.findViewById(R.id.listview);
        assertEquals("SMS - 1 Contacts",
                ((TextView) groups.getChildAt(0).findViewById(R.id.textView1)).getText().toString());

        // The free tier holds one group: the next one offers the purchase.
        list.findViewById(R.id.createGroupBtn).performClick();
        // With one group on the free tier, Create shows the purchase offer, and its button starts
        // the purchase screen for a result with request code 2012.
        ShadowDialog.getLatestDialog().findViewById(R.id.purchaseBtn).performClick();
        ShadowActivity.IntentForResult purchase = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(PurchasePassportActivity.class.getName(), purchase.intent.getComponent().getClassName());
        assertEquals(2012, purchase.requestCode);

        // Once paid, Create opens the create screen again.
        TestSupport.makePaid();
        list.findViewById(R.id.createGroupBtn).performClick();
        create = TestSupport.next(list);
        ((EditText) create.findViewById(R.id.groupNameText)).setText("friends");
        ((RadioButton) create.findViewById(R.id.smsRdBtn)).setChecked(true);
        create.findViewById(R.id.createGrpBtn).performClick();
        // The same name in another case and with the same type is refused.
        assertEquals(create.getString(R.string.group_exists_already_text), ShadowToast.getTextOfLatestToast());
        ((RadioButton) create.findViewById(R.id.emailRdBtn)).setChecked(true);
        // Switching to Email lets the same name through, so the duplicate check counts the type as
        // well; the name is kept as typed.
        create.findViewById(R.id.createGrpBtn).performClick();
        assertEquals(1, TestSupport.count("contact_group", "group_name='friends' and group_type='Email'"));
        // An Email group offers the device contacts that have an address, by their display name.
        DeviceContactListScreenActivity emailContacts = TestSupport.next(create);
        // Only the device contact with an address is offered.
        ListView offered = (ListView) emailContacts.findViewById(R.id.listview);
        assertEquals(1, offered.getAdapter().getCount());
        assertEquals("Lee  Anna\nanna@example.com",
                ((TextView) offered.getChildAt(0).findViewById(R.id.nameText)).getText().toString());
    }

    @Test
    public void groupListSearchesRenamesAndDeletes() throws Exception {
        SQLiteDatabase db = TestSupport.db();
        // Two groups: an SMS group stored in lower case with one member, and an Email group with
        // none.
        db.execSQL("insert into contact_group values (1, 'friends', 'Message', ''), (2, 'Work', 'Email', '')");
        db.execSQL("insert into contact values (1, 'Smith  John', '555-1000', '')");
        db.execSQL("insert into contact_group_details values (1, '1', '1', '')");
        DashboardScreenActivity dashboard = Robolectric.buildActivity(DashboardScreenActivity.class).setup().get();
        dashboard.findViewById(R.id.groupListBtn).performClick();
        ActivityController<GroupListScreenActivity> listController = Robolectric.buildActivity(
                GroupListScreenActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        GroupListScreenActivity list = listController.get();
        ShadowLooper.idleMainLooper();
        ListView groups = (ListView) list.findViewById(R.id.listview);
        // The list shows the name with a capital first letter, although it is stored in lower
        // case.
        assertEquals("Friends", ((TextView) groups.getChildAt(0).findViewById(R.id.textView)).getText().toString());
        // The second row shows the type label, then the member count.
        assertEquals("Email - 0 Contacts",
                ((TextView) groups.getChildAt(1).findViewById(R.id.textView1)).getText().toString());

        ((EditText) list.findViewById(R.id.searchGrpName)).setText("wO");
        // Search ignores case, so "wO" matches only the Email group.
        ShadowLooper.idleMainLooper();
        assertEquals(1, groups.getAdapter().getCount());
        assertEquals("Work", ((ContactInfo) groups.getAdapter().getItem(0)).getGroupName());
        ((EditText) list.findViewById(R.id.searchGrpName)).setText("");
        ShadowLooper.idleMainLooper();
        assertEquals(2, groups.getAdapter().getCount());

        // Rename: another group's name is refused, the group's own name and a new one are saved.
        groups.getChildAt(0).findViewById(R.id.renameIcon).performClick();
        // The rename screen opens with the displayed, capitalised name.
        EditGroupScreenActivity edit = TestSupport.next(list);
        assertEquals("Friends", ((EditText) edit.findViewById(R.id.editGrpText)).getText().toString());
        ((EditText) edit.findViewById(R.id.editGrpText)).setText("work");
        edit.findViewById(R.id.editGrpBtn).performClick();
        // Renaming to another group's name in another case is refused even though that group has a
        // different type, unlike create; the screen stays open.
        assertEquals(edit.getString(R.string.group_exists_already_text), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.editGrpText)).setText("Family");
        // A new name is saved on the same id and the screen closes.
        edit.findViewById(R.id.editGrpBtn).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(1, TestSupport.count("contact_group", "id=1 and group_name='Family'"));
        // Reload so the list shows the new name.
        listController.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("Family", ((TextView) groups.getChildAt(0).findViewById(R.id.textView)).getText().toString());

        groups.getChildAt(0).findViewById(R.id.renameIcon).performClick();
        edit = TestSupport.next(list);
        // Saving the group's own name unchanged is accepted and closes the screen.
        edit.findViewById(R.id.editGrpBtn).performClick();
        assertTrue(edit.isFinishing());

        // Edit mode: rows offer delete instead of opening the group.
        list.findViewById(R.id.editBtn).performClick();
        // Idle so the list redraws in edit mode; the button then reads the finish label and each
        // row shows its delete icon.
        ShadowLooper.idleMainLooper();
        assertEquals(list.getString(R.string.finish_text),
                ((Button) list.findViewById(R.id.editBtn)).getText().toString());
        assertEquals(View.VISIBLE, groups.getChildAt(0).findViewById(R.id.deleteIcons).getVisibility());
        // In edit mode a row click only shows a toast and opens nothing.
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        assertEquals(list.getString(R.string.edit_mode_msg_text), ShadowToast.getTextOfLatestToast());
        groups.getChildAt(0).findViewById(R.id.deleteIcons).performClick();
        // The delete screen asks with the delete label, the group name and '?'.
        DeleteGroupScreenActivity delete = TestSupport.next(list);
        assertEquals(delete.getString(R.string.delete_text) + " Family?",
                ((TextView) delete.findViewById(R.id.delText)).getText().toString());
        // Deleting removes the group and its member links and leaves the other group.
        delete.findViewById(R.id.delGrpBtn).performClick();
        assertEquals(0, TestSupport.count("contact_group", "id=1"));
        assertEquals(0, TestSupport.count("contact_group_details", "group_id='1'"));
        assertEquals(1, TestSupport.count("contact_group", "id=2"));
    }
}
