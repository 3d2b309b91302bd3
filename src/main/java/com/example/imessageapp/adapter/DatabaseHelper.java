/*
 * Creates and opens the app's SQLite database through SQLiteOpenHelper. onCreate builds the whole
 * schema on first open and seeds reminder_type. The schema has a message table with _repeat and
 * _sent copies, each with its own history, queue, reminder and sms_email_contacts tables. It also
 * has contact, group, device contact and reminder lookup tables. onUpgrade runs only once
 * DATABASE_VERSION is raised above the version stored in the file.
 */
package com.example.imessageapp.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "db_imessage";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database; lowering
     * it calls onDowngrade.
     */
    private static final int DATABASE_VERSION = 1;

    DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The base SQLiteOpenHelper implementation throws, so opening with a lower version than
        // the stored one fails.
        super.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id INTEGER PRIMARY KEY aliases SQLite's rowid, so inserts that omit id get one assigned.
        // Date and time are kept as text in separate columns, and flags as int.
        String sql = "CREATE TABLE message(id INTEGER PRIMARY KEY,msgTitle VARCHAR,msgText VARCHAR,reminder_status int,msgtype VARCHAR,date VARCHAR,time VARCHAR,send_now int,group_detail Varchar,is_one_tme int,subject varchar);";
        db.execSQL(sql);
        // Same columns as message, kept in a separate table.
        sql = "CREATE TABLE message_repeat(id INTEGER PRIMARY KEY,msgTitle VARCHAR,msgText VARCHAR,reminder_status int,msgtype VARCHAR,date VARCHAR,time VARCHAR,send_now int,group_detail Varchar,is_one_tme int,subject varchar);";
        db.execSQL(sql);
        sql = "CREATE TABLE message_sent(id INTEGER PRIMARY KEY,msgTitle VARCHAR,msgText VARCHAR,reminder_status int,msgtype VARCHAR,date VARCHAR,time VARCHAR,send_now int,group_detail Varchar,is_one_tme int,subject varchar);";
        db.execSQL(sql);
        // Rows point at other tables only through plain int columns such as msg_id and group_id.
        // No foreign keys are declared, so SQLite does not check them.
        sql = "CREATE TABLE message_history(id INTEGER PRIMARY KEY,msg_id int,sending_option int,group_id int,contact_id int,contact_detail Varchar,ccEmail Varchar,bccEmail Varchar);";
        db.execSQL(sql);
        sql = "CREATE TABLE message_queue(id INTEGER PRIMARY KEY,msg_id int,status Varchar,date Varchar,time Varchar);";
        db.execSQL(sql);
        sql = "CREATE TABLE reminder(id INTEGER PRIMARY KEY,message_id int,updated_date varchar,updated_time VARCHAR,reminder_type_id int,reminder_val_id int);";
        db.execSQL(sql);
        sql = "CREATE TABLE sending_option(id INTEGER PRIMARY KEY,sending_type int);";
        db.execSQL(sql);
        sql = "CREATE TABLE reminder_type(id INTEGER PRIMARY KEY,reminder_type_name varchar);";
        db.execSQL(sql);
        // The repeat units, read by name (AppUtils.getReminderTypeId) and by id 1-6.
        String[] reminderTypes = {"Minute", "Hour", "Day", "Week", "Month", "Year"};
        // Ids are set as i + 1 instead of being left to SQLite, so the array order fixes them:
        // Minute is 1, Day 3, Year 6.
        for (int i = 0; i < reminderTypes.length; i++) {
            ContentValues values = new ContentValues();
            values.put("id", i + 1);
            values.put("reminder_type_name", reminderTypes[i]);
            db.insert("reminder_type", null, values);
        }
        sql = "CREATE TABLE reminder_value(id INTEGER PRIMARY KEY,reminder_type_id int,reminder_value int);";
        db.execSQL(sql);
        sql = "CREATE TABLE contact_group(id INTEGER PRIMARY KEY,group_name varchar,group_type varchar,created varchar);";
        db.execSQL(sql);
        sql = "CREATE TABLE contact(id INTEGER PRIMARY KEY,contact_name varchar,contact_num varchar,contact_email varchar);";
        db.execSQL(sql);
        // group_id and contact_id are declared varchar here, unlike the int id columns in the
        // other tables.
        sql = "CREATE TABLE contact_group_details(id INTEGER PRIMARY KEY,group_id varchar,contact_id varchar,created varchar);";
        db.execSQL(sql);
        sql = "CREATE TABLE device_contacts_sms(id INTEGER PRIMARY KEY,contact_name varchar,contact_num varchar);";
        db.execSQL(sql);
        sql = "CREATE TABLE device_contacts_email(id INTEGER PRIMARY KEY,contact_name varchar,contact_num varchar);";
        db.execSQL(sql);
        sql = "CREATE TABLE sms_email_contacts(id INTEGER PRIMARY KEY,message_id int,contact_name varchar,cc_contact varchar,bcc_contact varchar);";
        db.execSQL(sql);
        /* Tables for Repeat Message*/
        sql = "CREATE TABLE message_history_repeat(id INTEGER PRIMARY KEY,msg_id int,sending_option int,group_id int,contact_id int,contact_detail Varchar,ccEmail Varchar,bccEmail Varchar);";
        // Each _repeat table has the same columns as its un-suffixed counterpart.
        db.execSQL(sql);
        sql = "CREATE TABLE message_queue_repeat(id INTEGER PRIMARY KEY,msg_id int,status Varchar,date Varchar,time Varchar);";
        db.execSQL(sql);
        sql = "CREATE TABLE reminder_repeat(id INTEGER PRIMARY KEY,message_id int,updated_date varchar,updated_time VARCHAR,reminder_type_id int,reminder_val_id int);";
        db.execSQL(sql);
        sql = "CREATE TABLE sms_email_contacts_repeat(id INTEGER PRIMARY KEY,message_id int,contact_name varchar,cc_contact varchar,bcc_contact varchar);";
        db.execSQL(sql);
        /* Tables for Send Messages*/
        sql = "CREATE TABLE message_history_sent(id INTEGER PRIMARY KEY,msg_id int,sending_option int,group_id int,contact_id int,contact_detail Varchar,ccEmail Varchar,bccEmail Varchar);";
        // The _sent tables likewise mirror their un-suffixed counterparts column for column.
        db.execSQL(sql);
        sql = "CREATE TABLE message_queue_sent(id INTEGER PRIMARY KEY,msg_id int,status Varchar,date Varchar,time Varchar);";
        db.execSQL(sql);
        sql = "CREATE TABLE reminder_sent(id INTEGER PRIMARY KEY,message_id int,updated_date varchar,updated_time VARCHAR,reminder_type_id int,reminder_val_id int);";
        db.execSQL(sql);
        sql = "CREATE TABLE sms_email_contacts_sent(id INTEGER PRIMARY KEY,message_id int,contact_name varchar,cc_contact varchar,bcc_contact varchar);";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + "titles");
        // Create tables again
        onCreate(db);
    }
}
