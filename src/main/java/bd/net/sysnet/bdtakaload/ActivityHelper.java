/*
 * Keeps a small SQLite cache of services, rates and prefix rates. save wipes and refills all three
 * tables from one JSON answer inside a single transaction, and the query methods read the tables
 * back as cursors for the screens. Each returned cursor belongs to the caller, who must close it.
 */
package bd.net.sysnet.bdtakaload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The local database: the signed-in account's services, rates and prefix rates, filled from the
 * sign-in answer.
 */
public class ActivityHelper extends SQLiteOpenHelper {

    public ActivityHelper(Context context) {
        // The database file is services.db at schema version 1, and onCreate builds the tables the
        // first time the file is opened.
        super(context, "services.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No column has a primary key or uniqueness rule, so duplicate rows from the server are
        // stored as they come.
        db.execSQL("CREATE TABLE services (id INTEGER, name TEXT, status INTEGER)");
        db.execSQL("CREATE TABLE rates (id INTEGER, rate_id INTEGER, name TEXT, type TEXT, unit TEXT, note TEXT, status INTEGER)");
        db.execSQL("CREATE TABLE prefixes (service_id INTEGER, type TEXT, prefix TEXT, rate REAL, commission REAL, charge REAL, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Replaces every table with the rows of the sign-in answer's "services", "rates" and
     * "prefixes" arrays.
     */
    public void save(JSONObject answer) throws JSONException {
        SQLiteDatabase db = getWritableDatabase();
        // The transaction makes the delete and the refill one step. A JSONException from any row
        // escapes before setTransactionSuccessful, endTransaction then rolls back, and the old
        // rows remain.
        db.beginTransaction();
        try {
            String[] tables = {"services", "rates", "prefixes"};
            for (String table : tables) {
                db.delete(table, null, null);
                // optJSONArray yields null for a missing array, so that table is left empty rather
                // than failing.
                JSONArray rows = answer.optJSONArray(table);
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    // Each JSON key becomes a column name, so the server's keys must match the
                    // table's columns. Every value is inserted as text, and SQLite's column
                    // affinity converts numeric text in INTEGER and REAL columns.
                    JSONArray names = row.names();
                    for (int j = 0; j < names.length(); j++) {
                        values.put(names.getString(j), row.getString(names.getString(j)));
                    }
                    db.insert(table, null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public Cursor getServices() {
        return getReadableDatabase().rawQuery("SELECT name, id, status FROM services ORDER BY id", null);
    }

    /**
     * id is bound as a parameter, so the value needs no quoting.
     */
    public Cursor getServiceById(String id) {
        return getReadableDatabase().rawQuery("SELECT name FROM services WHERE id = ?", new String[]{id});
    }

    /**
     * Runs the same query as getServiceById under another name.
     */
    public Cursor query(String id) {
        return getServiceById(id);
    }

    /**
     * Runs the same query as getServiceById under another name.
     */
    public Cursor getServiceName(String id) {
        return getServiceById(id);
    }

    public Cursor getRates() {
        return getReadableDatabase().rawQuery("SELECT id, rate_id, name, type, unit, note, status FROM rates ORDER BY id", null);
    }

    public Cursor queryPrefixes(String serviceId, String type) {
        return getReadableDatabase().rawQuery("SELECT prefix FROM prefixes WHERE service_id = ? AND type = ?",
                new String[]{serviceId, type});
    }

    public Cursor queryRates(String serviceId, String type, String prefix) {
        // String.valueOf turns a null prefix into the text "null", so the argument array never
        // holds null.
        return getReadableDatabase().rawQuery("SELECT rate, commission, charge, status FROM prefixes WHERE service_id = ? AND type = ? AND prefix = ?",
                new String[]{serviceId, type, String.valueOf(prefix)});
    }
}
