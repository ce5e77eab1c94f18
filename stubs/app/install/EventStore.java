// Stand-in for GMS measurement's SQLite store (zzam): raw events and each app's default event parameters.
package app.install;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps raw events and one default-parameter JSON per app in SQLite; the database lives only in
 * memory, so nothing survives the process. Default params reach an event two ways: addEvent copies
 * them when the event comes without any, and backfillParams later fills every event still without
 * params. The name lookups match a prefix through substr, ignore the origin argument and return
 * rows in insertion order. toJson drops any bundle value that JSONObject cannot take.
 */
public final class EventStore {
    private final SQLiteDatabase db;
    private final MeasurementEngine engine;

    /** An in-memory database (a null name). */
    public EventStore(Context context, MeasurementEngine engine) {
        this.engine = engine;
        db = new SQLiteOpenHelper(context, null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                d.execSQL("create table raw_events (app_id text not null, name text not null, timestamp integer not null, params text)");
                d.execSQL("create table default_event_params (app_id text primary key, parameters text not null)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    public clock.Clock getClock() {
        return engine.getClock();
    }

    public LogWriter getLogger() {
        return engine.getLogger();
    }

    public long queryLong(String sql, String[] args, long defaultValue) {
        try (Cursor cursor = db.rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : defaultValue;
        }
    }

    /** Stores an event; one without params takes the app's default params, if any. */
    public void addEvent(String appId, String name, long timestamp, Bundle params) {
        ContentValues row = new ContentValues();
        row.put("app_id", appId);
        row.put("name", name);
        row.put("timestamp", timestamp);
        row.put("params", params != null ? toJson(params) : defaultParams(appId));
        db.insert("raw_events", null, row);
    }

    public String defaultParams(String appId) {
        try (Cursor cursor = db.rawQuery("select parameters from default_event_params where app_id=?", new String[]{appId})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void saveParams(Bundle params, String appId) {
        ContentValues row = new ContentValues();
        row.put("app_id", appId);
        row.put("parameters", toJson(params));
        db.insertWithOnConflict("default_event_params", null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void clearParams(String appId) {
        db.delete("default_event_params", "app_id=?", new String[]{appId});
    }

    /** Gives the app's events stored so far the default params. */
    public void backfillParams(Bundle params, String appId) {
        ContentValues row = new ContentValues();
        row.put("params", toJson(params));
        db.update("raw_events", row, "app_id=? and params is null", new String[]{appId});
    }

    /** Names of the app's events that start with the prefix. */
    public List<String> readEntries(String appId, String origin, String namePrefix) {
        return column("name", appId, namePrefix);
    }

    /** Params of the app's events whose names start with the prefix. */
    public List<String> readRecords(String appId, String origin, String namePrefix) {
        return column("params", appId, namePrefix);
    }

    private List<String> column(String column, String appId, String namePrefix) {
        ArrayList<String> out = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("select " + column + " from raw_events where app_id=? and substr(name, 1, length(?))=? order by rowid",
                new String[]{appId, namePrefix, namePrefix})) {
            while (cursor.moveToNext()) {
                out.add(cursor.getString(0));
            }
        }
        return out;
    }

    static String toJson(Bundle params) {
        JSONObject json = new JSONObject();
        for (String key : params.keySet()) {
            try {
                json.put(key, JSONObject.wrap(params.get(key)));
            } catch (org.json.JSONException ignored) {
            }
        }
        return json.toString();
    }
}
