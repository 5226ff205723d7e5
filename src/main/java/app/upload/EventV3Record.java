/*
 * A named event whose params are stored as a JSON string and whose bav flag is stored as 0 or 1 in
 * eventv3. The no-argument constructor serves as the table prototype that rows are read into, and
 * the other builds a new event to save.
 */
package app.upload;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A named event with JSON params (table eventv3).
 */
public class EventV3Record extends Record {
    public String event;
    public boolean bav;
    public String params;

    public EventV3Record() {
    }

    public EventV3Record(String event, boolean bav, String params) {
        this.event = event;
        this.bav = bav;
        this.params = params;
    }

    @Override
    public String table() {
        return "eventv3";
    }

    @Override
    public String columns() {
        return ", event TEXT, params TEXT, is_bav INTEGER";
    }

    @Override
    public ContentValues writeValues(ContentValues values) {
        super.writeValues(values);
        values.put("event", event);
        values.put("params", params);
        // SQLite has no boolean column, so the flag goes in as 1 or 0, and readCursor treats only
        // 1 as true.
        values.put("is_bav", bav ? 1 : 0);
        return values;
    }

    @Override
    public void readCursor(Cursor cursor) {
        super.readCursor(cursor);
        event = cursor.getString(cursor.getColumnIndexOrThrow("event"));
        params = cursor.getString(cursor.getColumnIndexOrThrow("params"));
        bav = cursor.getInt(cursor.getColumnIndexOrThrow("is_bav")) == 1;
    }

    @Override
    protected void writeJson(JSONObject object) throws JSONException {
        super.writeJson(object);
        object.put("event", event);
        object.put("is_bav", bav ? 1 : 0);
        if (params != null) {
            // Parsed back into an object so params nest in the pack as JSON, not as a quoted
            // string. Text that is not valid JSON throws here, and Record.toJson logs it and keeps
            // the fields already put.
            object.put("params", new JSONObject(params));
        }
    }
}
