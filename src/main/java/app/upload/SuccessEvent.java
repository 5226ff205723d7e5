/*
 * A monitor count row: category, key and count in the monitor table. EventStore.saveStats builds
 * one per map entry, with the status as category, and inserts it. The empty constructor serves as
 * the prototype in EventStore's table map, so the database's onCreate also builds the monitor
 * table from it.
 */
package app.upload;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A monitor count: category, key and count (table monitor, reported as bav2b_monitor events).
 */
public class SuccessEvent extends Record {
    public String category;
    public String key;
    public int count;

    public SuccessEvent() {
    }

    public SuccessEvent(String category, String key, int count) {
        this.category = category;
        this.key = key;
        this.count = count;
    }

    @Override
    public String table() {
        return "monitor";
    }

    @Override
    public String columns() {
        // Leading comma because it follows the shared columns in CREATE TABLE.
        return ", category TEXT, key TEXT, count INTEGER";
    }

    @Override
    public ContentValues writeValues(ContentValues values) {
        // super clears the passed ContentValues first, so saveStats can reuse one instance for
        // every entry without stale columns.
        super.writeValues(values);
        values.put("category", category);
        values.put("key", key);
        values.put("count", count);
        return values;
    }

    @Override
    public void readCursor(Cursor cursor) {
        super.readCursor(cursor);
        category = cursor.getString(cursor.getColumnIndexOrThrow("category"));
        key = cursor.getString(cursor.getColumnIndexOrThrow("key"));
        count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
    }

    @Override
    protected void writeJson(JSONObject object) throws JSONException {
        super.writeJson(object);
        object.put("category", category);
        object.put("key", key);
        object.put("count", count);
    }
}
