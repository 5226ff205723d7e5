package app.upload;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stored row: every table has _id, local_time_ms and session_id, then the columns of its record.
 */
public abstract class Record implements Cloneable {
    public long id;
    public long timestamp = System.currentTimeMillis();
    public String sessionId;

    // table name, null for a record kept only in memory
    public String table() {
        return null;
    }

    // column definitions after the common ones
    public String columns() {
        return "";
    }

    public ContentValues writeValues(ContentValues values) {
        values.clear();
        values.put("local_time_ms", timestamp);
        values.put("session_id", sessionId);
        return values;
    }

    public void readCursor(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("local_time_ms"));
        sessionId = cursor.getString(cursor.getColumnIndexOrThrow("session_id"));
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            writeJson(object);
        } catch (JSONException e) {
            Logger.error(e);
        }
        return object;
    }

    protected void writeJson(JSONObject object) throws JSONException {
        object.put("local_time_ms", timestamp);
        object.put("session_id", sessionId);
    }

    public Record copy() {
        try {
            return (Record) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
