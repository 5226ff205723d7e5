/*
 * Stores a typed log line in event_misc with its params kept as plain text. columns, writeValues
 * and readCursor add the two fields after Record's shared ones, and writeJson emits them when rows
 * are packed.
 */
package app.upload;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A log line of some type with its params (table event_misc).
 */
public class MiscRecord extends Record {
    public String logType;
    public String params;

    @Override
    public String table() {
        return "event_misc";
    }

    @Override
    public String columns() {
        return ", log_type TEXT, params TEXT";
    }

    @Override
    public ContentValues writeValues(ContentValues values) {
        super.writeValues(values);
        values.put("log_type", logType);
        values.put("params", params);
        return values;
    }

    @Override
    public void readCursor(Cursor cursor) {
        super.readCursor(cursor);
        logType = cursor.getString(cursor.getColumnIndexOrThrow("log_type"));
        params = cursor.getString(cursor.getColumnIndexOrThrow("params"));
    }

    @Override
    protected void writeJson(JSONObject object) throws JSONException {
        super.writeJson(object);
        object.put("log_type", logType);
        // Unlike EventV3Record, params go into the JSON as a string, not as a parsed object.
        object.put("params", params);
    }
}
