/*
 * Maps an old-style tag/label/value event to the event table and back. writeValues and readCursor
 * handle the three columns after Record's common ones, and writeJson adds the same three fields to
 * the JSON that toJson builds when rows are packed.
 */
package app.upload;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An old-style event: tag, label and value (table event).
 */
public class EventLogRecord extends Record {
    public String tag;
    public String label;
    public long value;

    @Override
    public String table() {
        return "event";
    }

    @Override
    public String columns() {
        // Starts with a comma because EventStore appends it after the shared column list in CREATE
        // TABLE.
        return ", tag TEXT, label TEXT, value INTEGER";
    }

    @Override
    public ContentValues writeValues(ContentValues values) {
        super.writeValues(values);
        values.put("tag", tag);
        values.put("label", label);
        values.put("value", value);
        return values;
    }

    @Override
    public void readCursor(Cursor cursor) {
        // super first reads _id, time and session. EventStore reads every row into one prototype
        // instance, so each field must be overwritten here.
        super.readCursor(cursor);
        tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
        label = cursor.getString(cursor.getColumnIndexOrThrow("label"));
        value = cursor.getLong(cursor.getColumnIndexOrThrow("value"));
    }

    @Override
    protected void writeJson(JSONObject object) throws JSONException {
        super.writeJson(object);
        object.put("tag", tag);
        object.put("label", label);
        object.put("value", value);
    }
}
