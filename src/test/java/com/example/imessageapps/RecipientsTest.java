/*
 * Drives the contact and group pickers through their real screens. Each test seeds device contacts
 * or contact_group rows, opens a compose screen and clicks its recipient selector, then clicks the
 * dialog's list or group button. TestSupport.next builds the picker that was started. Rows are
 * ticked through their checkboxes, and the select button is clicked first with nothing checked and
 * then with a ticked row. The results are read from the compose screen's static recipient field
 * and from row counts in the app's database.
 */
package com.example.imessageapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.automaticmessage.autoMessage.R;

import device.contacts.ContactsProvider;

/**
 * Recipients: the contact and group pickers, opened from a compose screen's recipient dialog, append the checked
 * entries to the calling screen's field.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipientsTest {

    /** The pickers load in AsyncTasks: run them in place, so idling the main looper finishes a load. */
    @Before
    public void runTasksInline() {
        // Runnable::run executes each submitted task synchronously on the submitting thread
        // instead of queuing it on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * getChildAt counts only child views the ListView has laid out, so row is a position among the
     * rows on screen. The checkbox is set directly instead of clicking the row.
     */
    private static void check(ListView list, int row) {
        ((CheckBox) list.getChildAt(row).findViewById(R.id.listCheckBox)).setChecked(true);
    }

    @Test
    public void contactPickerAppendsDeviceContactsNotYetChosenToTheSmsField() throws Exception {
        // The contacts provider must be registered before the compose screen is built, since the
        // picker queries it when it opens.
        ContactsProvider device = TestSupport.contacts();
        TestSupport.addContact(device, "1", "John Smith", "555-1000", null);
        TestSupport.addContact(device, "2", "Anna Lee", "555-2000", "anna@example.org");
        CreateNewMessageScreenActivity compose =
                Robolectric.buildActivity(CreateNewMessageScreenActivity.class).setup().get();
        // The field is pre-filled in the picker's surname, two spaces, given name form, so Anna
        // counts as already chosen. The list therefore offers only John, and John Smith is
        // appended as "Smith  John;".
        CreateNewMessageScreenActivity.recipientText.setText("Lee  Anna");

        compose.findViewById(R.id.receptSelectorImgView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.contactListBtn).performClick();
        SelectContactListScreenActivity picker = TestSupport.next(compose);
        ListView list = (ListView) picker.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        // With nothing checked, the select button only shows a toast and leaves the picker open.
        picker.findViewById(R.id.selectContactBtn).performClick();
        assertEquals(picker.getString(R.string.select_contact_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        check(list, 0);
        picker.findViewById(R.id.selectContactBtn).performClick();
        assertTrue(picker.isFinishing());
        // The expected text keeps the pre-filled name, then a ';' separator, then each picked name
        // with a trailing ';'.
        assertEquals("Lee  Anna;Smith  John;", CreateNewMessageScreenActivity.recipientText.getText().toString());

        // Every device contact is kept for turning names back into numbers, once, however often the picker opens.
        compose.findViewById(R.id.receptSelectorImgView).performClick();
        // The picker is opened a second time so the count below shows that reopening adds no
        // duplicate rows.
        ShadowDialog.getLatestDialog().findViewById(R.id.contactListBtn).performClick();
        TestSupport.next(compose);
        assertEquals(2, TestSupport.count("device_contacts_sms", null));
        // The stored name has the same surname-first form as the field text, and it is stored with
        // the phone number.
        assertEquals(1, TestSupport.count("device_contacts_sms",
                "contact_name='Smith  John' and contact_num='555-1000'"));
    }

    @Test
    public void emailContactPickerOffersAddressesAndFillsTheCcField() throws Exception {
        ContactsProvider device = TestSupport.contacts();
        TestSupport.addContact(device, "1", "John Smith", "555-1000", null);
        TestSupport.addContact(device, "2", "Anna Lee", "555-2000", "anna@example.org");
        // Carl has an address but no phone and no surname; John has a phone but no address.
        TestSupport.addContact(device, "3", "Carl", null, "carl@example.org");
        CreateNewEmailScreenActivity compose =
                Robolectric.buildActivity(CreateNewEmailScreenActivity.class).setup().get();

        compose.findViewById(R.id.ccContactSelect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.contactListBtn).performClick();
        SelectContactListScreenActivity picker = TestSupport.next(compose);
        ListView list = (ListView) picker.findViewById(R.id.listview);
        // Only contacts with an email address are listed: Anna and Carl, not John.
        assertEquals(2, list.getAdapter().getCount());
        check(list, 0);
        check(list, 1);
        picker.findViewById(R.id.selectContactBtn).performClick();
        // Carl, having no surname, is written as just "Carl". The order follows the list's rows 0
        // and 1.
        assertEquals("Carl;Lee  Anna;", CreateNewEmailScreenActivity.ccEditText.getText().toString());
        // The picker was opened from the cc selector, so the To field is left untouched.
        assertEquals("", CreateNewEmailScreenActivity.toEditText.getText().toString());
        // The address is stored in the contact_num column of the email table.
        assertEquals(1, TestSupport.count("device_contacts_email", "contact_num='carl@example.org'"));
    }

    @Test
    public void groupPickerAppendsGroupsOfTheFieldsTypeToTheEmailToField() throws Exception {
        // Rows are id, name, type and a blank last column. Two groups are of type Email and one is
        // of type Message.
        TestSupport.db().execSQL("insert into contact_group values (1, 'family', 'Email', ''),"
                + " (2, 'work', 'Email', ''), (3, 'Friends', 'Message', '')");
        CreateNewEmailScreenActivity compose =
                Robolectric.buildActivity(CreateNewEmailScreenActivity.class).setup().get();
        // The field already holds "Work;", so the stored 'work' group is treated as chosen despite
        // the case difference. Only 'family' is listed.
        CreateNewEmailScreenActivity.toEditText.setText("Work;");

        compose.findViewById(R.id.toContactSelect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.groupBtn).performClick();
        SelectGroupListScreenActivity picker = TestSupport.next(compose);
        ListView list = (ListView) picker.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        // As with contacts, an empty selection gives a toast and keeps the picker open.
        picker.findViewById(R.id.selectGrpBtn).performClick();
        assertEquals(picker.getString(R.string.select_grp_msg_text), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        check(list, 0);
        picker.findViewById(R.id.selectGrpBtn).performClick();
        assertTrue(picker.isFinishing());
        // The picked 'family' is appended with its first letter capitalised, as "Family;".
        assertEquals("Work;Family;", CreateNewEmailScreenActivity.toEditText.getText().toString());
    }
}
