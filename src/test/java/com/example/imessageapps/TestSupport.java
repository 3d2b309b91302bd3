package com.example.imessageapps;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract;

import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import com.a.a.a.a.d;
import com.example.imessageapp.adapter.DatabaseManager;

import device.contacts.ContactsProvider;

/** What the tests share: the device's contacts, the app's database and a paid user. */
final class TestSupport {

    private TestSupport() {
    }

    /** Registers the device's contacts stand-in, as a device has one. */
    static ContactsProvider contacts() {
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        return Robolectric.buildContentProvider(ContactsProvider.class).create(info).get();
    }

    /** Adds a device contact with a phone number, an email address, or both (null for none). */
    static void addContact(ContactsProvider provider, String contactId, String name, String phone, String email) {
        if (phone != null) {
            provider.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, row(contactId, name, phone));
        }
        if (email != null) {
            provider.insert(ContactsContract.CommonDataKinds.Email.CONTENT_URI, row(contactId, name, email));
        }
    }

    private static ContentValues row(String contactId, String name, String data) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.CONTACT_ID, contactId);
        values.put(ContactsContract.Data.DISPLAY_NAME, name);
        values.put(ContactsContract.Data.DATA1, data);
        return values;
    }

    /** The app's database, created by its own helper on first use. */
    static SQLiteDatabase db() {
        Application app = RuntimeEnvironment.getApplication();
        new DatabaseManager(app).open();
        return SQLiteDatabase.openDatabase(app.getDatabasePath("db_imessage").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    /** The number of rows of a table that match a condition (null for all). */
    static int count(String table, String where, String... args) {
        Cursor c = db().query(table, null, where, args, null, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /**
     * Adds a repeating message as the create screens write it (message_repeat, reminder_value,
     * reminder_repeat with its next date "d-M-yyyy" and time "H:mm", message_history_repeat,
     * sms_email_contacts_repeat) for one recipient; returns the message_repeat id.
     */
    static String addRepeatMessage(String type, String title, String recipient, String name,
            String nextDate, String nextTime, String typeId, String value) {
        SQLiteDatabase db = db();
        ContentValues m = new ContentValues();
        m.put("msgTitle", title);
        m.put("msgText", "Text of " + title);
        m.put("reminder_status", 1);
        m.put("msgtype", type);
        m.put("date", nextDate);
        m.put("time", nextTime);
        m.put("send_now", 1);
        m.put("group_detail", "NO");
        m.put("is_one_tme", 0);
        m.put("subject", "Subject of " + title);
        long id = db.insert("message_repeat", null, m);
        ContentValues v = new ContentValues();
        v.put("reminder_type_id", typeId);
        v.put("reminder_value", value);
        long valueId = db.insert("reminder_value", null, v);
        ContentValues r = new ContentValues();
        r.put("message_id", id);
        r.put("updated_date", nextDate);
        r.put("updated_time", nextTime);
        r.put("reminder_type_id", typeId);
        r.put("reminder_val_id", valueId);
        db.insert("reminder_repeat", null, r);
        ContentValues h = new ContentValues();
        h.put("msg_id", id);
        h.put("sending_option", type.equals("SMS") ? 1 : 2);
        h.put("group_id", 0);
        h.put("contact_id", 0);
        h.put("contact_detail", recipient);
        h.put("ccEmail", "");
        h.put("bccEmail", "");
        db.insert("message_history_repeat", null, h);
        ContentValues c = new ContentValues();
        c.put("message_id", id);
        c.put("contact_name", name);
        c.put("cc_contact", "");
        c.put("bcc_contact", "");
        db.insert("sms_email_contacts_repeat", null, c);
        return String.valueOf(id);
    }

    /** Makes the user paid, as a finished purchase does: billing owns the product and the marker is written. */
    static void makePaid() throws Exception {
        d.paidSku = "remove_ad_for_paid";
        FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("SAMPLEFILE.txt", 0);
        out.write("purchased".getBytes());
        out.close();
    }

    /** Opens the screen that an activity started last, as Android does, and lets it settle. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Undoes makePaid: static state outlives a test under Robolectric. */
    static void makeUnpaid() {
        d.paidSku = null;
        d.a = null;
        RuntimeEnvironment.getApplication().deleteFile("SAMPLEFILE.txt");
    }
}
