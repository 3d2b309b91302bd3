// Stand-in for the device's contacts provider (authority ContactsContract.AUTHORITY): it answers the phone and
// email queries of the contact loaders from the rows put into it with insert, and holds no contact of its own.
package device.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public class ContactsProvider extends ContentProvider {

    // Phone.NUMBER and Email.DATA are both "data1".
    private static final String[] COLUMNS = {
            ContactsContract.Data._ID,
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.Data.DATA1
    };

    // Each row: its kind (the last path segment: "phones" or "emails"), then the values of COLUMNS.
    private final List<String[]> rows = new ArrayList<String[]>();

    @Override
    public boolean onCreate() {
        return true;
    }

    // Adds a row to Phone.CONTENT_URI or Email.CONTENT_URI with the values of contact_id, display_name and data1.
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = rows.size() + 1;
        String[] row = new String[COLUMNS.length + 1];
        row[0] = uri.getLastPathSegment();
        row[1] = String.valueOf(id);
        for (int c = 1; c < COLUMNS.length; c++) {
            row[c + 1] = values.getAsString(COLUMNS[c]);
        }
        rows.add(row);
        return ContentUris.withAppendedId(uri, id);
    }

    // Answers every row of the uri's kind, or, for a selection "column = ?", the rows whose column equals the
    // first selection argument.
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        int filterColumn = -1;
        if (selection != null) {
            filterColumn = columnIndex(selection.substring(0, selection.indexOf('=')).trim());
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (String[] row : rows) {
            if (!row[0].equals(uri.getLastPathSegment())) {
                continue;
            }
            if (filterColumn >= 0 && !selectionArgs[0].equals(row[filterColumn + 1])) {
                continue;
            }
            Object[] values = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                values[c] = row[columnIndex(columns[c]) + 1];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static int columnIndex(String column) {
        for (int c = 0; c < COLUMNS.length; c++) {
            if (COLUMNS[c].equals(column)) {
                return c;
            }
        }
        throw new IllegalArgumentException("Unknown column " + column);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app deletes no contact");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app updates no contact");
    }
}
