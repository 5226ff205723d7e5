/*
 * Robolectric tests of event upload: events dispatched to a session are saved through EventStore,
 * EventUploader posts them to a local LoopbackCollector, and the tests check the posted JSON, the
 * rows left in the store's database, the retry count on server errors, the scheduling interval and
 * the kept cdid.
 */
package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.upload.collector.LoopbackCollector;
import common.config.DeviceConfig;

@RunWith(RobolectricTestRunner.class)
public class EventUploaderTest {
    private LoopbackCollector collector;
    private AppConfig config;
    private EventStore store;
    private EventUploader uploader;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        collector = new LoopbackCollector();
        // Every upload goes to the collector's local URL, so the bodies and request paths can be
        // inspected.
        NetworkClient.urlConfig.sendUrls = new String[]{collector.url()};
        DeviceConfig deviceConfig = new DeviceConfig();
        deviceConfig.udid = "dev-1";
        config = new AppConfig(context, deviceConfig);
        DataProvider provider = new DataProvider(new CdidParam(config), new TelephonyParam(context, config));
        store = new EventStore(context, config, provider);
        uploader = new EventUploader(context, store, config, provider);
        // Each test gets a fresh session, and records are dispatched through it before they are
        // saved.
        Tracker.session = new Session("s1");
    }

    @After
    public void tearDown() {
        collector.stop();
    }

    @Test
    public void uploadSendsTheSessionsEventsAndDeletesThePack() throws Exception {
        EventV3Record pass = new EventV3Record("level_pass", false, "{\"level\":3}");
        EventLogRecord start = new EventLogRecord();
        start.tag = "game";
        start.label = "start";
        Tracker.getSession().dispatch(pass);
        Tracker.getSession().dispatch(start);
        // Both record kinds are saved in one call, so one pack carries both an event_v3 array and
        // an event array.
        store.save(pass, start);

        assertTrue(uploader.upload());

        assertEquals(1, collector.bodies.size());
        System.out.println(collector.paths.get(0) + "\n" + collector.bodies.get(0));
        JSONObject pack = new JSONObject(collector.bodies.get(0));
        JSONObject v3 = pack.getJSONArray("event_v3").getJSONObject(0);
        assertEquals("level_pass", v3.getString("event"));
        assertEquals(3, v3.getJSONObject("params").getInt("level"));
        assertEquals("start", pack.getJSONArray("event").getJSONObject(0).getString("label"));
        JSONObject header = pack.getJSONObject("header");
        assertEquals("dev-1", header.getString("udid"));
        // The request path carries the same cdid that the pack header reports.
        assertTrue(collector.paths.get(0).contains("cdid=" + header.getString("cdid")));
        // A successful upload removes both the pack and its eventv3 rows.
        assertEquals(0, count("SELECT * FROM pack"));
        assertEquals(0, count("SELECT * FROM eventv3"));
    }

    @Test
    public void failingCollectorGivesUpAfterFiveFailures() {
        collector.status = 500;
        EventV3Record pass = new EventV3Record("level_pass", false, null);
        Tracker.getSession().dispatch(pass);
        store.save(pass);
        // Each failed upload returns false and raises the pack's _fail count by one, from 1
        // through 5; the sixth post still fails, but upload returns true and the pack is dropped,
        // giving six bodies in all.
        for (int i = 1; i <= 5; i++) {
            assertFalse(uploader.upload());
            assertEquals(1, count("SELECT * FROM pack WHERE _fail=?", String.valueOf(i)));
        }
        // the sixth failure drops it
        assertTrue(uploader.upload());
        assertEquals(6, collector.bodies.size());
        assertEquals(0, count("SELECT * FROM pack"));
    }

    @Test
    public void nextRunTimeFollowsBatchEventInterval() {
        uploader.lastSuccessTime = 1000;
        config.prefs.edit().putLong("batch_event_interval", 30000).commit();
        // From lastSuccessTime 1000, a 30000 interval gives 31000, while 120000 gives 61000, so
        // the interval used is held to 60000, the first entry of getIntervals.
        assertEquals(31000, uploader.nextRunTime());
        config.prefs.edit().putLong("batch_event_interval", 120000).commit();
        assertEquals(61000, uploader.nextRunTime());
        assertEquals(60000, uploader.getIntervals()[0]);
    }

    @Test
    public void cdidIsKeptAcrossCallsAndRestarts() throws Exception {
        // Clearing loaded makes the holder resolve the id again; both calls must still agree.
        DeviceIdHolder.loaded.set(false);
        CdidParam param = new CdidParam(config);
        JSONObject first = new JSONObject();
        JSONObject second = new JSONObject();
        assertTrue(param.addParams(first));
        param.addParams(second);
        assertEquals(first.getString("cdid"), second.getString("cdid"));
        // a new process reads the saved id
        DeviceIdHolder.loaded.set(false);
        DeviceIdHolder.cdid = null;
        JSONObject third = new JSONObject();
        param.addParams(third);
        assertEquals(first.getString("cdid"), third.getString("cdid"));
    }

    /**
     * Counts the rows a query returns from the store's own database and closes the cursor.
     */
    private int count(String sql, String... args) {
        Cursor cursor = store.dbHelper.getReadableDatabase().rawQuery(sql, args);
        int n = cursor.getCount();
        cursor.close();
        return n;
    }
}
