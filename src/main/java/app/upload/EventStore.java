package app.upload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The uploader's database: the event tables, the packs waiting to be sent and the monitor counts.
 */
public class EventStore {
    // one prototype record per table
    public static final HashMap<String, Record> tables = new HashMap<String, Record>();
    // monitor rows older than the report time, oldest first, and their removal once reported
    public static final String querySql = "SELECT * FROM monitor WHERE local_time_ms<? ORDER BY local_time_ms LIMIT ?";
    public static final String deleteSql = "DELETE FROM monitor WHERE local_time_ms<=?";
    // most events in one pack
    public static final int PACK_LIMIT = 200;
    // failed database writes, reported as db_monitor
    public static int failCount;

    static {
        tables.put("event", new EventLogRecord());
        tables.put("eventv3", new EventV3Record());
        tables.put("event_misc", new MiscRecord());
        tables.put("pack", new PackRecord());
        tables.put("succEvent", new SuccessEvent());
    }

    public final SQLiteOpenHelper dbHelper;
    public final AppConfig config;
    public final DataProvider dataProvider;

    public EventStore(Context context, AppConfig config, DataProvider dataProvider) {
        this.config = config;
        this.dataProvider = dataProvider;
        this.dbHelper = new SQLiteOpenHelper(context, "upload_events.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Record record : tables.values()) {
                    db.execSQL("CREATE TABLE " + record.table()
                            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, local_time_ms INTEGER, session_id TEXT"
                            + record.columns() + ")");
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    // stores events; a failed write counts in failCount
    public void save(Record... records) {
        ContentValues values = new ContentValues();
        for (Record record : records) {
            try {
                if (dbHelper.getWritableDatabase().insert(record.table(), null, record.writeValues(values)) < 0) {
                    failCount++;
                }
            } catch (Exception e) {
                failCount++;
                Logger.error(e);
            }
        }
    }

    /**
     * Moves up to PACK_LIMIT rows of the session, table by table from records[start], out of the
     * database into rows (same slots as records) and returns the table to go on with; records.length
     * once all are empty.
     */
    public int fill(Record[] records, int start, SQLiteDatabase db, String sessionId, JSONArray[] rows) {
        for (int i = 0; i < rows.length; i++) {
            rows[i] = null;
        }
        int left = PACK_LIMIT;
        while (start < records.length && left > 0) {
            rows[start] = read(records[start], db, sessionId, left);
            left -= rows[start].length();
            if (left > 0) {
                start++;
            }
        }
        return start;
    }

    private JSONArray read(Record record, SQLiteDatabase db, String sessionId, int limit) {
        JSONArray rows = new JSONArray();
        long lastId = 0;
        Cursor cursor = db.rawQuery("SELECT * FROM " + record.table() + " WHERE session_id=? ORDER BY _id LIMIT ?",
                new String[]{sessionId, String.valueOf(limit)});
        try {
            while (cursor.moveToNext()) {
                record.readCursor(cursor);
                rows.put(record.toJson());
                lastId = record.id;
            }
        } finally {
            cursor.close();
        }
        if (rows.length() > 0) {
            db.execSQL("DELETE FROM " + record.table() + " WHERE session_id=? AND _id<=?",
                    new Object[]{sessionId, lastId});
        }
        return rows;
    }

    // sends one pack right away; true when the collector took it
    public boolean flush(Context context, PackRecord pack) {
        JSONObject header = dataProvider.getHeader();
        String[] sendUrls = NetworkClient.urlConfig.sendUrls;
        String[] urls = new String[sendUrls.length];
        for (int k = 0; k < sendUrls.length; k++) {
            urls[k] = NetworkClient.appendQuery(HttpClient.buildUrl(context, header,
                    sendUrls[k] + "/service/2/app_log/?tt_data=a", true, null), NetworkClient.extraQuery);
        }
        return NetworkClient.send(urls, pack.data, config) == HttpURLConnection.HTTP_OK;
    }

    // adds a monitor row per key of counts under the category status
    public void saveStats(HashMap<String, Integer> counts, SQLiteDatabase db, String status) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            db.insert("monitor", null, new SuccessEvent(status, entry.getKey(), entry.getValue()).writeValues(values));
        }
    }
}
