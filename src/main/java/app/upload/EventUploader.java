/*
 * Periodic task that groups stored events into "pack" rows and sends them. upload() first packs
 * the current session's event log, v3 and misc rows in one transaction, if the batch interval has
 * passed since the last packing. It then reads the two newest packs, runs monitor(), and sends
 * each pack to all configured URLs. Sent packs are deleted, failed ones get their stored fail
 * count raised, and stats are saved. lastSuccessTime, set only when every pack that was read gets
 * deleted, drives nextRunTime(), which also rewrites the shared static intervals array.
 */
package app.upload;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;


public class EventUploader extends PeriodicTask {
    /**
     * A single-element array shared by all instances. nextRunTime() overwrites it, so
     * getIntervals() reports the most recently clamped interval.
     */
    public static final long[] intervals = new long[]{ 60 * 1000L };
    public final EventStore eventStore;
    public final DataProvider dataProvider;
    public final AppConfig config;
    /**
     * Starts at 0, so the first nextRunTime() is already in the past and the task is due at once.
     */
    public long lastSuccessTime;
    /**
     * Time of the last packing attempt; it gates the packing step in upload(), not the sending
     * step.
     */
    public long lastSendTime;

    public EventUploader(final Context context, final EventStore eventStore,
                         final AppConfig config, final DataProvider dataProvider) {
        super(context);
        this.eventStore = eventStore;
        this.config = config;
        this.dataProvider = dataProvider;
    }

    @Override
    public long nextRunTime() {
        long interval;
        final SharedPreferences pref = this.config.prefs;
        final long storedInterval = pref.getLong("batch_event_interval", 30000);
        // Clamps the stored interval into (0, 60000]: 120000 and 0 both become 60000, and 45000
        // stays 45000.
        if (storedInterval > 60000L || storedInterval <= 0) {
            interval = 60000L;
        } else {
            interval = storedInterval;
        }
        EventUploader.intervals[0] = interval;
        return this.lastSuccessTime + interval;
    }

    @Override
    public long[] getIntervals() {
        return EventUploader.intervals;
    }

    @Override
    public boolean upload() {
        final long now = System.currentTimeMillis();
        final SharedPreferences pref = this.config.prefs;
        // Uses the raw preference, not the clamped value. With a stored 120000, packing runs every
        // two minutes even though nextRunTime schedules runs every minute.
        if (now > (this.lastSendTime + pref.getLong("batch_event_interval", 30000))) {
            final JSONObject header = this.dataProvider.getValidHeader();
            final Session session = Tracker.getSession();
            // Without a session or a valid header only packing is skipped; packs already stored
            // are still sent below.
            if (session != null && header != null) {
                EventRecord lastEventRecord;
                synchronized (session) {
                    lastEventRecord = session.lastEvent;
                }

                if (lastEventRecord != null) {
                    final EventStore eventStore = this.eventStore;
                    final boolean isSessionFinish = session.finished;
                    // The records in this static map are shared instances, filled and reused for
                    // each table rather than created per call.
                    final HashMap<String, Record> tables = EventStore.tables;
                    final EventV3Record eventV3Record = (EventV3Record) tables.get("eventv3");
                    final EventLogRecord eventLogRecord = (EventLogRecord) tables.get("event");
                    final MiscRecord miscRecord = (MiscRecord) tables.get("event_misc");
                    final PackRecord packRecord = (PackRecord) tables.get("pack");
                    // One ContentValues is reused; writeValues refills it before each insert.
                    ContentValues values = new ContentValues();
                    SQLiteDatabase db = null;
                    try {
                        db = eventStore.dbHelper.getWritableDatabase();
                        db.beginTransaction();
                        // The order fixes the slots: rows[0] gets event log rows, rows[1] v3 rows
                        // and rows[2] misc rows.
                        final Record[] records = new Record[]{eventLogRecord, eventV3Record, miscRecord};
                        JSONArray[] rows = new JSONArray[3];
                        // 1. pack common data with the latest event
                        int start = eventStore.fill(records, 0, db, lastEventRecord.sessionId, rows);
                        // A first pack is written when any slot has rows, or when the session has
                        // finished and its last event is not packed yet. In that case the last
                        // event rides along even with no rows, and packed=true stops it from being
                        // added again.
                        if ((rows[0] != null && rows[0].length() > 0)
                                || (rows[1] != null && rows[1].length() > 0)
                                || (rows[2] != null && rows[2].length() > 0)
                                || (!lastEventRecord.packed && isSessionFinish)) {
                            packRecord.setData(System.currentTimeMillis(), header,
                                    !lastEventRecord.packed && isSessionFinish ? lastEventRecord : null,
                                    null, null, rows[0], rows[1], rows[2]);
                            values = packRecord.writeValues(values);
                            db.insert("pack", null, values);
                            lastEventRecord.packed = true;
                        }
                        // 2. pack common data with other events
                        while (start < 3) {
                            start = eventStore.fill(records, start, db, lastEventRecord.sessionId, rows);
                            // Later packs need event log or v3 rows; misc rows alone don't start a
                            // pack, but they are included when present.
                            if ((rows[0] != null && rows[0].length() > 0)
                                    || (rows[1] != null && rows[1].length() > 0)) {
                                packRecord.setData(System.currentTimeMillis(), header,
                                        null, null, null, rows[0], rows[1], rows[2]);
                                values = packRecord.writeValues(values);
                                db.insert("pack", null, values);
                            }
                        }
                        // If anything above throws, the transaction is not marked successful, so
                        // endTransaction rolls back every pack inserted in this round.
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        Logger.error(e);
                    } finally {
                        if (db != null) {
                            try {
                                db.endTransaction();
                            } catch (Exception e) {
                                Logger.error(e);
                            }
                        }
                    }
                    // Set even when the transaction failed, so the next packing attempt waits a
                    // full interval.
                    lastSendTime = System.currentTimeMillis();
                }
            }
        }

        // query the two latest packs
        final List<PackRecord> packRecords = new ArrayList<PackRecord>();
        PackRecord pack = (PackRecord) EventStore.tables.get("pack");
        Cursor cursor = null;
        try {
            cursor = eventStore.dbHelper.getWritableDatabase()
                    .rawQuery("SELECT * FROM pack ORDER BY local_time_ms DESC,_full DESC LIMIT 2", null);
            while (cursor.moveToNext()) {
                // Each row is read into a fresh copy so the list entries don't share one object.
                pack = (PackRecord) pack.copy();
                pack.readCursor(cursor);
                packRecords.add(pack);
            }
        } catch (Throwable t) {
            Logger.error(t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        List<PackRecord> succPacks = new ArrayList<PackRecord>(packRecords.size());
        List<PackRecord> failPacks = new ArrayList<PackRecord>(packRecords.size());
        // send monitor data
        monitor();
        // send main data;
        final Context context = this.context;
        final JSONObject headerInfo = this.dataProvider.getHeader();
        String[] urls = new String[ NetworkClient.urlConfig.sendUrls.length];
        for (int k = 0; k < NetworkClient.urlConfig.sendUrls.length; k++) {
            // Every configured base URL gets the same path, header-derived query and extra query.
            // The whole array is handed to send for each pack.
            String url = NetworkClient.urlConfig.sendUrls[k] + "/service/2/app_log/?tt_data=a";
            urls[k] =
                    HttpClient.buildUrl(context, headerInfo, url, true, null);
            urls[k] = NetworkClient.appendQuery(urls[k], NetworkClient.extraQuery);
        }
        for (PackRecord record : packRecords) {
            final int status = NetworkClient.send(urls, record.data, this.config);
            // Only HTTP 200 counts as sent. Any other status is kept on the record for stats and
            // the fail counter.
            if (status == HttpURLConnection.HTTP_OK) {
                succPacks.add(record);
            } else {
                record.status = status;
                failPacks.add(record);
            }
        }
        if (succPacks.size() > 0 || failPacks.size() > 0) {
            HashMap<String, Integer> successMap = new HashMap<String, Integer>();
            HashMap<Integer, HashMap<String, Integer>> failMaps = new HashMap<Integer, HashMap<String, Integer>>();
            HashMap<String, Integer> code13Map = new HashMap<String, Integer>();
            HashMap<String, Integer> retrySuccessMap = new HashMap<String, Integer>();
            HashMap<String, Integer> code22Map = new HashMap<String, Integer>();
            Iterator<PackRecord> iterator = failPacks.iterator();
            while (iterator.hasNext()) {
                PackRecord record = iterator.next();
                int failCount = record.failCount;
                // A pack that has never failed only registers its status in failMaps here and
                // stays in failPacks.
                if (failCount == 0) {
                    if (failMaps.get(record.status) == null) {
                        failMaps.put(record.status, new HashMap<String, Integer>());
                    }
                    continue;
                }
                failCount++;
                // give up on packs that failed too often: they get deleted with the sent ones
                if (failCount > 5) {
                    succPacks.add(record);
                    iterator.remove();
                }
            }
            SQLiteDatabase db = null;
            try {
                db = eventStore.dbHelper.getWritableDatabase();
                db.beginTransaction();
                for (PackRecord record : succPacks) {
                    // Deletes by local_time_ms, so every pack row with that timestamp is removed
                    // together.
                    db.execSQL("DELETE FROM pack WHERE local_time_ms=?",
                            new String[]{String.valueOf(record.timestamp)});
                }
                for (PackRecord record : failPacks) {
                    // The pre-increment is what gets persisted: a first failure turns _fail 0 into
                    // 1.
                    db.execSQL("UPDATE pack SET _fail=" + ++record.failCount + " WHERE local_time_ms=" + record.timestamp);
                }
                for (Integer status : failMaps.keySet()) {
                    // Each failure status is saved as its own stats key in the same transaction as
                    // the deletes and updates.
                    eventStore.saveStats(failMaps.get(status), db, String.valueOf(status));
                }
                eventStore.saveStats(successMap, db, "success");
                eventStore.saveStats(retrySuccessMap, db, "retry_success");
                eventStore.saveStats(code13Map, db, "13");
                eventStore.saveStats(code22Map, db, "22");
                db.setTransactionSuccessful();
            } catch (Throwable t) {
                Logger.error(t);
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            }
        }
        Log.i("TeaLog", "s" + succPacks.size() + " " + packRecords.size(), null);
        // True only when every pack that was read was deleted, given-up packs included. An empty
        // pack table gives 0 == 0, which counts as success and moves lastSuccessTime forward.
        if (succPacks.size() == packRecords.size()) {
            this.lastSuccessTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    private boolean monitor() {
        final EventStore eventStore = this.eventStore;
        final Context context = this.context;
        final JSONObject header = this.dataProvider.getHeader();
        // Reporting runs only while fewer than 3 reports have failed, the report time differs from
        // the last recorded one, and reporting is enabled.
        if (Logger.reportFailCount < 3L && Logger.getReportTime() != Logger.lastReportTime && Logger.reportEnabled) {
            PackRecord packRecord = (PackRecord) EventStore.tables.get("pack");
            long newestTime = 0;
            SuccessEvent record = (SuccessEvent) EventStore.tables.get("succEvent");
            JSONArray eventArrays = new JSONArray();
            EventV3Record eventV3Record = new EventV3Record("bav2b_monitor", true, null);
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                db = eventStore.dbHelper.getWritableDatabase();
                db.beginTransaction();
                // Reads rows selected by the current report time, limited by PACK_LIMIT.
                cursor = db.rawQuery(EventStore.querySql,
                        new String[]{String.valueOf(Logger.getReportTime()), String.valueOf(EventStore.PACK_LIMIT)});
                while (cursor.moveToNext()) {
                    // The same SuccessEvent and EventV3Record objects are refilled for each row.
                    // toJson() snapshots each one into the array before the next row overwrites
                    // them.
                    record.readCursor(cursor);
                    final JSONObject object = record.toJson();
                    eventV3Record.params = object.toString();
                    if (Tracker.getSession() != null) {
                        Tracker.getSession().dispatch(eventV3Record);
                    }
                    // Keeps the largest timestamp seen, which becomes the cutoff passed to
                    // deleteSql.
                    newestTime = newestTime > record.timestamp ? newestTime : record.timestamp;
                    eventArrays.put(eventV3Record.toJson());
                }
                // The monitor events go in the same argument slot that upload() uses for v3 rows.
                packRecord.setData(System.currentTimeMillis(), header, null, null, null, null, eventArrays, null);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.error(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            }
            // newestTime stays 0 when no rows were read. Recording the report time then stops this
            // block until getReportTime() changes.
            if (newestTime > 0) {
                if (eventStore.flush(context, packRecord)) {
                    // remove success data
                    if (newestTime > 0) {
                        // Deletes the reported rows up to the newest timestamp included in the
                        // sent pack.
                        eventStore.dbHelper.getWritableDatabase().execSQL(EventStore.deleteSql, new String[]{String.valueOf(newestTime)});
                    }
                } else {
                    // After three failed flushes the check above stops attempting reports.
                    Logger.reportFailCount++;
                }
            } else {
                Logger.lastReportTime = Logger.getReportTime();
            }
        }

        if (EventStore.failCount > 0) {
            PackRecord packRecord = new PackRecord();
            // Snapshot of the count that gets reported. Subtracting it after a successful flush,
            // rather than zeroing, keeps failures counted during the flush for the next report.
            int count = EventStore.failCount;
            Record record = new SuccessEvent("db_monitor", "db_fail", count);
            Record eventV3Record = new EventV3Record("bav2b_monitor", true, record.toJson().toString());
            if (Tracker.getSession() != null) {
                Tracker.getSession().dispatch(eventV3Record);
            }
            JSONArray dbMonitoringArrays = new JSONArray();
            dbMonitoringArrays.put(eventV3Record.toJson());
            packRecord.setData(System.currentTimeMillis(), eventStore.dataProvider.getHeader(), null, null, null, null, dbMonitoringArrays, null);
            if (eventStore.flush(context, packRecord)) {
                // remove success data
                EventStore.failCount -= count;
            }
        }
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getName() {
        return "s";
    }
}
