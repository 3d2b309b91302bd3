/*
 * Wraps one DatabaseHelper and its writable database. open must run before any other call, since
 * database stays null until then, and close releases the helper. Most methods splice caller text
 * straight into SQL, so callers pass ready-made fragments with text values already quoted. Only
 * updateColumn's value and deleteRow's argument are bound as parameters.
 */
package com.example.imessageapp.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {
    private final Context context;
    private DatabaseHelper helper;
    private SQLiteDatabase database;

    public DatabaseManager(Context context) {
        this.context = context;
        this.helper = new DatabaseHelper(this.context);
    }

    public DatabaseManager open() {
        this.database = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    public void updateRows(String tableName, String fields, String condition) {
        database.execSQL("UPDATE " + tableName + " SET " + fields + "" +
                " WHERE " + condition);
    }

    public void updateColumn(String tableName, String fields, String values,
                             String condition) {
        database.execSQL("UPDATE " + tableName + " SET " + fields + " = ?"
                + " WHERE " + condition, new Object[]{values});
    }

    public void insertRow(String tableName, String values) {
        database.execSQL("INSERT INTO " + tableName + " VALUES (" + values
                + ")");
    }

    /**
     * columns goes in as a single entry. The cursor is moved to the first row, but on an empty
     * result moveToFirst returns false, so check getCount before reading.
     */
    public Cursor queryFirst(String tableName, String columns, String selection,
                             String orderBy) {
        Cursor cursor = database.query(false, tableName, new String[]{columns},
                selection, null, null, null, orderBy, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * True when at least one row matched columnName = stringArgs.
     */
    public boolean deleteRow(String tableName, String columnName, String stringArgs) {
        return database.delete(tableName, columnName + "=?", new String[]{stringArgs}) > 0;
    }
}
