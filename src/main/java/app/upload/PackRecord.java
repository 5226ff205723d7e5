/*
 * Turns one batch of a session's events into a stored, sendable pack. setData builds a JSON object
 * with the send time, the header and each non-empty event list, encodes it as UTF-8 bytes, and
 * counts the events in full. writeValues and readCursor move the bytes, fail count and count
 * through the pack table.
 */
package app.upload;

import android.content.ContentValues;
import android.database.Cursor;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A pack waiting to be sent: the header and events as JSON bytes, its fail count (table pack).
 */
public class PackRecord extends Record {
    public byte[] data;
    public int failCount;
    // number of events in the pack
    public int full;
    // HTTP status of the last send, not stored
    public int status;

    @Override
    public String table() {
        return "pack";
    }

    @Override
    public String columns() {
        return ", _data BLOB, _fail INTEGER, _full INTEGER";
    }

    public void setData(long time, JSONObject header, EventRecord launch, EventRecord terminate,
                        JSONArray pages, JSONArray events, JSONArray eventsV3, JSONArray misc) {
        JSONObject pack = new JSONObject();
        // local_time is in whole seconds; for example, 5432100 ms becomes 5432.
        DataProvider.putSafely(pack, "local_time", time / 1000);
        DataProvider.putSafely(pack, "header", header);
        full = 0;
        // Launch and terminate are single events wrapped in a one-element list; a null event
        // leaves the key out.
        put(pack, "launch", launch == null ? null : new JSONArray().put(launch.toJson()));
        put(pack, "terminate", terminate == null ? null : new JSONArray().put(terminate.toJson()));
        put(pack, "page", pages);
        put(pack, "event", events);
        put(pack, "event_v3", eventsV3);
        put(pack, "log_data", misc);
        // The pack row's local_time_ms becomes the build time, not the time of its events.
        timestamp = time;
        // These bytes are what EventStore.flush posts.
        data = pack.toString().getBytes(StandardCharsets.UTF_8);
        // A freshly built pack starts with no failed sends and no status.
        failCount = 0;
        status = 0;
    }

    private void put(JSONObject pack, String key, JSONArray array) {
        if (array != null && array.length() > 0) {
            DataProvider.putSafely(pack, key, array);
            // Only non-empty lists are written and counted. For example, a launch, 3 events and 2
            // v3 events give full = 6.
            full += array.length();
        }
    }

    @Override
    public ContentValues writeValues(ContentValues values) {
        super.writeValues(values);
        values.put("_data", data);
        values.put("_fail", failCount);
        values.put("_full", full);
        return values;
    }

    @Override
    public void readCursor(Cursor cursor) {
        super.readCursor(cursor);
        data = cursor.getBlob(cursor.getColumnIndexOrThrow("_data"));
        failCount = cursor.getInt(cursor.getColumnIndexOrThrow("_fail"));
        full = cursor.getInt(cursor.getColumnIndexOrThrow("_full"));
    }
}
