/*
 * Robolectric tests of play-time reporting through ReportManager. Before each test, setup puts a
 * fresh signed-in visitor into the AntiCore singleton and a callback that records every delivered
 * state and result. The tests then drive reports and check three places: what reaches the player,
 * the day's time kept by the GameService reached through MiLinkChannelClient.service, and the
 * local report store. The limits are static fields of GameService and AntiConfig, shared by every
 * test in the JVM. Time moves only as waitFor advances the main looper's clock.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;

import com.mellator.idiom.activity.StartUpActivity;
import com.mi.milink.sdk.client.MiLinkChannelClient;
import com.mi.milink.sdk.service.GameService;
import com.xiaomi.gamecenter.sdk.anti.AntiConfig;
import com.xiaomi.gamecenter.sdk.anti.AntiState;
import com.xiaomi.gamecenter.sdk.anti.core.AntiCore;
import com.xiaomi.gamecenter.sdk.anti.info.AppInfo;
import com.xiaomi.gamecenter.sdk.anti.info.DeviceInfo;
import com.xiaomi.gamecenter.sdk.anti.info.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PlayTimeReportTest {
    static final String PKG = "com.glwl.idiom.mi";
    Application app = RuntimeEnvironment.getApplication();
    ReportManager manager;
    /**
     * Thread-safe lists, because the callback fills them while waitFor reads them from the test
     * thread.
     */
    List<AntiState> states = new CopyOnWriteArrayList<>();
    List<ReportResult> results = new CopyOnWriteArrayList<>();

    @Before
    public void signedIn() {
        UserInfo user = new UserInfo();
        // A nanoTime fuid gives each test a user the shared service has not seen, so its time
        // starts at zero. playTime() parses it, so it must stay numeric.
        user.fuid = String.valueOf(System.nanoTime());
        user.visitor = true;
        AntiCore core = AntiCore.getInstance();
        core.setUserInfo(user);
        core.deviceInfo = new DeviceInfo();
        core.appInfo = new AppInfo();
        core.antiCallback = (pkg, state, result) -> {
            states.add(state);
            results.add(result);
        };
        manager = new ReportManager(app);
    }

    @After
    public void tearDown() {
        // The limits are static and outlive the test, so each is restored here. Idling then runs
        // whatever the release left queued on the main looper.
        manager.release();
        GameService.dailyLimitMillis = 90 * 60000L;
        AntiConfig.workdayLimitMillis = 90 * 60000L;
        AntiConfig.holidayLimitMillis = 180 * 60000L;
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the play time the service has counted today for the current user, or -1 when no
     * report for that fuid has reached it.
     */
    long playTime() {
        long[] user = MiLinkChannelClient.service.playTime.get(Long.parseLong(AntiCore.getInstance().getUserInfo().getFuid()));
        return user != null ? user[1] : -1;
    }

    // runs the main looper, moving its clock on by the given step, until done
    static void waitFor(BooleanSupplier done, Duration step) throws InterruptedException {
        // Gives up after 1000 rounds of 10 ms real sleep, about 10 s. Each round also advances the
        // looper clock by step, and Duration.ZERO only runs tasks already due.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void afterSignInTheTimeLeftReachesThePlayer() throws Exception {
        GameService.dailyLimitMillis = 12 * 60000L;
        // The agreement flag is stored before setup so that the activity finds it already set when
        // it starts.
        app.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE).edit().putBoolean("userAgreementResult", true).commit();
        Robolectric.buildActivity(StartUpActivity.class).setup();
        // 12 minutes left: the 10-minute notice comes when the mark passes, 2 minutes on
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, Duration.ofSeconds(10));
        assertEquals(AntiState.STATE_10_MIN_LEFT.message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noTimeLeftDeliversTheLimitState() throws Exception {
        // With visitor false, a limit answer from the service carries limit type 2 rather than 1.
        AntiCore.getInstance().getUserInfo().visitor = false;
        // A zero limit fails the service's check of play time below the limit even at 0 ms, so the
        // first report is answered with 6001.
        GameService.dailyLimitMillis = 0;
        manager.startReport(PKG);
        waitFor(() -> !states.isEmpty(), Duration.ZERO);
        assertEquals(AntiState.STATE_NO_TIME_LEFT, states.get(0));
        assertEquals(6001, results.get(0).getRetCode());
        assertEquals(AntiState.STATE_NO_TIME_LEFT.getValue(), AntiCore.getInstance().limitCache.state);
    }

    @Test
    public void offlineTheTimeIsKeptAndAnsweredFromAntiConfig() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the device reads as offline. The original NetworkInfo is kept to
        // go back online later.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Both limits are set to the same value so the answer does not depend on whether today is
        // a workday or a holiday.
        AntiConfig.workdayLimitMillis = AntiConfig.holidayLimitMillis = 12 * 60000L;
        manager.startReport(PKG);
        waitFor(() -> !states.isEmpty(), Duration.ofSeconds(10));
        assertEquals(AntiState.STATE_10_MIN_LEFT, states.get(0));
        assertTrue(results.get(0).isFromLocal());
        assertNotNull(LocalDBReporter.getInstance().queryLocalReport(app, PKG));
        // The report was answered locally, so the service holds no entry for this user.
        assertEquals(-1, playTime());

        // online again: the next report reaches the service and the kept time is cleared
        shadowOf(connectivity).setActiveNetworkInfo(online);
        waitFor(() -> playTime() >= 0, Duration.ofSeconds(10));
        waitFor(() -> LocalDBReporter.getInstance().queryLocalReport(app, PKG) == null, Duration.ZERO);
    }

    @Test
    public void aQueuedReportLeftUnansweredThrowsNothing() throws Exception {
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        // Exceptions thrown on worker threads would not fail the test, so a default handler
        // collects them. The previous handler is restored in finally.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            // offline, with no limits set to answer from
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            AntiConfig.workdayLimitMillis = 0;
            manager.queueReport(PKG);
            // A fixed real-time wait gives the queued report time to run; nothing signals that it
            // has finished.
            Thread.sleep(300);
            assertTrue(thrown.toString(), thrown.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void aSessionUnderAMinuteSendsNoLastReport() throws Exception {
        // 25 minutes left: the 20-minute notice is scheduled once a report is answered
        GameService.dailyLimitMillis = 25 * 60000L;
        // Once a report is answered with 25 minutes left, the 20-minute notice lies 5 minutes
        // (300000 ms) ahead. That is beyond the 60000 ms bar, which a shorter-range task would not
        // pass.
        BooleanSupplier answered = () -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 60000;
        manager.startReport(PKG);
        waitFor(answered, Duration.ZERO);
        // Ends this session after only 30 s of looper time, under a minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        manager.stopReport(true);
        // a sent last report (forced) would clear the user
        Thread.sleep(300);
        assertNotNull(AntiCore.getInstance().getUserInfo());

        manager.startReport(PKG);
        waitFor(answered, Duration.ZERO);
        // Two minutes is over the minute, so this stop sends the forced last report, and the user
        // is then cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        manager.stopReport(true);
        waitFor(() -> AntiCore.getInstance().getUserInfo() == null, Duration.ZERO);
    }
}
