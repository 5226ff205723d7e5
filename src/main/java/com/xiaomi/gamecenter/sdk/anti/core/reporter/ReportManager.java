/*
 * Drives periodic play-time reporting for one foreground package, using a background HandlerThread
 * for scheduling and a cached thread pool for the requests themselves. startReport or queueReport
 * sets the shared packageName and posts a message; handleMessage hands report messages to
 * TimedReportTask, ReportTask or LastReportTask, which call sendReport (network through
 * ReportRequester, or the local database when offline) and keep the latest result per package in
 * resultCache. TimedReportTask turns each result into a state, posts MSG_STATE_NOTIFY to the
 * main-thread handler, which invokes the AntiCore callback, and schedules its own next run, so
 * reporting continues as a self-rescheduling loop. finishReporting breaks the loop by clearing
 * pending messages and packageName, after which stale scheduled and notify messages are ignored.
 * release must come last, because it quits the worker thread and shuts down the pool.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.com.wali.basetool.log.Logger;

import com.xiaomi.gamecenter.sdk.anti.info.AppInfo;
import com.xiaomi.gamecenter.sdk.anti.info.DeviceInfo;
import com.xiaomi.gamecenter.sdk.anti.info.UserInfo;
import com.xiaomi.gamecenter.sdk.anti.core.AntiCore;
import com.xiaomi.gamecenter.sdk.anti.core.NetworkUtil;
import com.xiaomi.gamecenter.sdk.anti.AntiConfig;
import com.xiaomi.gamecenter.sdk.anti.AntiState;
import com.xiaomi.gamecenter.sdk.anti.AntiUtil;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReportManager implements Handler.Callback, ReportController {
   public static final int TEN_MINUTES_MILLIS = 600000;
   public static final int FIVE_MINUTES_MILLIS = 300000;
   public static final int ONE_MINUTE_MILLIS = 60000;
   public static final int END_HOUR = 22;
   public static final int DELAY_5_SECONDS_MILLIS = 5000;
   /**
    * Upper bound passed to Random.nextInt, so scheduleReport delays fall in 300000 to 359999 ms.
    */
   public static final int RANDOM_JITTER_BOUND_MILLIS = 60000;
   private static final int MSG_SCHEDULED_REPORT = 1;
   private static final int MSG_LAST_REPORT = 2;
   private static final int MSG_STATE_NOTIFY = 3;
   private static final int MSG_START_REPORT = 4;
   private HandlerThread handlerThread;
   private Handler workHandler;
   private Handler mainHandler;
   private Context appContext;
   private Random random = new Random();
   private ExecutorService executor = Executors.newCachedThreadPool();
   /**
    * Latest result per package name; TimedReportTask passes it as the previous report and uses it
    * to estimate remaining time when a request fails, and finishReporting needs an entry before it
    * sends a last report.
    */
   private ConcurrentHashMap<String, ReportResult> resultCache = new ConcurrentHashMap<>();
   private String packageName;
   /**
    * elapsedRealtime of the last accepted startReport call, used for the 200 ms debounce and for
    * the one-minute short-session test in finishReporting.
    */
   private long lastStartTime = 0L;

   /**
    * Both handlers use this object as their callback, so handleMessage runs on the worker thread
    * for report messages and on the main thread for MSG_STATE_NOTIFY, which keeps the state
    * callback on the UI thread.
    */
   public ReportManager(Context context) {
      this.appContext = context.getApplicationContext();
      this.handlerThread = new HandlerThread(this.getClass().getSimpleName());
      this.handlerThread.start();
      this.workHandler = new Handler(this.handlerThread.getLooper(), this);
      this.mainHandler = new Handler(Looper.getMainLooper(), this);
   }

   private void scheduleReport(String pkgName) {
      // For example, nextInt returning 12345 gives 312345 ms; going through sendReportDelayed
      // replaces any pending scheduled report, so only one is ever queued.
      int delay = FIVE_MINUTES_MILLIS + this.random.nextInt(RANDOM_JITTER_BOUND_MILLIS);
      this.sendReportDelayed(pkgName, delay);
   }

   @Override
   public boolean handleMessage(Message msg) {
      switch(msg.what) {
         case MSG_SCHEDULED_REPORT:
            // An empty packageName means finishReporting has run, so a scheduled report that was
            // already queued is dropped and the loop stops.
            if (TextUtils.isEmpty(this.packageName)) {
               return true;
            }

            this.executor.execute(new TimedReportTask((String)msg.obj));
            break;
         case MSG_LAST_REPORT:
            Logger.info("MiAntiSDK", (String)msg.obj + " send last report");
            // arg1 is 1 when finishReporting was asked to force the last report, which makes
            // sendReport clear the stored user info.
            this.executor.execute(new LastReportTask((String)msg.obj, msg.arg1 == 1));
            break;
         case MSG_STATE_NOTIFY:
            if (TextUtils.isEmpty(this.packageName)) {
               return true;
            }

            if (AntiCore.getInstance().getAntiCallback() == null) {
               throw new IllegalStateException("should call MiAntiSDK.init first");
            }

            ReportResult result = (ReportResult)msg.obj;
            // A result posted for a package that is no longer the current one is discarded.
            if (TextUtils.equals(this.packageName, result.getPackageName())) {
               AntiCore.getInstance().getAntiCallback().onStateChanged(result.getPackageName(), AntiState.fromValue(msg.arg1), result);
            }
            break;
         case MSG_START_REPORT:
            // Unlike the other cases, this one does not check packageName.
            this.executor.execute(new ReportTask((String)msg.obj));
      }

      return true;
   }

   /**
    * One-off report: ReportTask neither caches its result nor reschedules, so this does not start
    * the periodic loop.
    */
   public void queueReport(String pkgName) {
      this.packageName = pkgName;
      Message msg = this.workHandler.obtainMessage(MSG_START_REPORT);
      msg.obj = pkgName;
      msg.sendToTarget();
   }

   @Override
   public void startReport(String pkgName) {
      long nowTime = SystemClock.elapsedRealtime();
      // The first call always passes because lastStartTime starts at 0; later calls within 200 ms
      // are dropped, and the timestamp is updated even when the user check below then skips
      // scheduling.
      if (this.lastStartTime != 0L && nowTime - this.lastStartTime < 200L) {
         return;
      }

      this.lastStartTime = nowTime;
      UserInfo userInfo = AntiCore.getInstance().getUserInfo();
      if (userInfo != null && !userInfo.isExempt()) {
         this.packageName = pkgName;
         Logger.info("MiAntiSDK", pkgName + " startReport");
         // The first report waits 30 seconds when AntiUtil.isDelayedStart is true, and otherwise
         // is sent at once.
         this.sendReportDelayed(pkgName, AntiUtil.isDelayedStart() ? 30000L : 0L);
      }
   }

   @Override
   public void stopReport(boolean forceReportLast) {
      Logger.info("MiAntiSDK", this.packageName + " stopReport");
      // When reportOnStop is false, nothing is cleared, so pending scheduled reports and
      // packageName stay as they were.
      if (AntiConfig.reportOnStop) {
         this.finishReporting(forceReportLast, true);
      }

   }

   private void finishReporting(boolean forceReportLast, boolean sendLastReport) {
      boolean isJunk = false;
      // A last report is considered only while a scheduled report is pending, meaning a reporting
      // loop is currently active.
      if (sendLastReport && !TextUtils.isEmpty(this.packageName) && this.workHandler.hasMessages(MSG_SCHEDULED_REPORT)) {
         ReportResult result = this.resultCache.get(this.packageName);
         if (result != null) {
            isJunk = SystemClock.elapsedRealtime() - this.lastStartTime < ONE_MINUTE_MILLIS;
            // Each test is an upper bound (left at most 360000, 660000 or 1260000), so together
            // they hold whenever leftMillis is at most 1260000; for example, 650000 passes and
            // 2000000 does not.
            boolean nearTimeLimit = result.getLeftMillis() - FIVE_MINUTES_MILLIS <= ONE_MINUTE_MILLIS || result.getLeftMillis() - TEN_MINUTES_MILLIS <= ONE_MINUTE_MILLIS || result.getLeftMillis() - 1200000L <= ONE_MINUTE_MILLIS;
            // A session under one minute with plenty of time left discards the cached result and
            // sends nothing.
            if (isJunk && !nearTimeLimit) {
               this.resultCache.remove(this.packageName);
               Logger.info("MiAntiSDK", "foreground time too short, do not send last");
            } else {
               Message msg = this.workHandler.obtainMessage(MSG_LAST_REPORT);
               msg.arg1 = forceReportLast ? 1 : 0;
               msg.obj = this.packageName;
               // The package name travels in the message by value, so the last report still runs
               // after packageName is cleared below.
               msg.sendToTarget();
               Logger.info("MiAntiSDK", " send MESSAGE_LAST_REPORT");
            }
         } else {
            this.resultCache.remove(this.packageName);
            Logger.info("MiAntiSDK", "no success report, do not send last");
         }
      }

      // This cleanup runs whatever branch was taken above, which ends the TimedReportTask loop and
      // cancels any queued warning.
      this.workHandler.removeMessages(MSG_SCHEDULED_REPORT);
      this.mainHandler.removeMessages(MSG_STATE_NOTIFY);
      this.packageName = null;
   }

   @Override
   public void release() {
      // Clearing the work queue before quitting keeps delayed reports from firing; after this, the
      // manager cannot be restarted.
      this.workHandler.removeCallbacksAndMessages(null);
      this.handlerThread.quit();
      this.mainHandler.removeCallbacksAndMessages(null);
      this.executor.shutdown();
   }

   // Returns 0 when the report is fine, 1 when a limit state was posted, 2 when reporting should stop.
   private int handleLimitResult(ReportResult result, String pkgName) {
      // The message is obtained before the code checks, so it is only sent on paths that reach the
      // end; state stays 0 for return codes other than RESULT_OK and RESULT_LIMITED, and such
      // results are still posted and cached.
      Message msg = this.mainHandler.obtainMessage(MSG_STATE_NOTIFY);
      int state = 0;
      if (result.getRetCode() == ReportCodes.RESULT_OK) {
         return 0;
      }

      if (result.getRetCode() == ReportCodes.RESULT_LIMITED) {
         Logger.info("MiAntiSDK", "limitType : " + result.getLimitType());
         switch(result.getLimitType()) {
         case 0:
            // Limit type 0 ends reporting through stopReport, which has effect only when
            // AntiConfig.reportOnStop is set.
            this.stopReport(false);
            return 2;
         case ReportCodes.LIMIT_VISITOR:
            state = AntiState.STATE_VISITOR_NO_TIME_LEFT.getValue();
            break;
         case 2:
            // Each limit type returns 2 without notifying when its matching AntiConfig limit is
            // not positive, that is, when the limit is not configured.
            if (AntiConfig.workdayLimitMillis <= 0L) {
               return 2;
            }

            state = AntiState.STATE_NO_TIME_LEFT.getValue();
            break;
         case ReportCodes.LIMIT_NO_TIME:
            if (AntiConfig.holidayLimitMillis <= 0L) {
               return 2;
            }

            state = AntiState.STATE_NO_TIME_LEFT.getValue();
            break;
         case ReportCodes.LIMIT_CAN_NOT_PLAY:
            if (AntiConfig.curfewEndMillis <= 0L || AntiConfig.curfewStartMillis <= 0L) {
               return 2;
            }

            state = AntiState.STATE_CAN_NOT_PLAY.getValue();
         }
      }

      msg.obj = result;
      msg.arg1 = state;
      // Removing the pending notification first means only the newest limit state reaches the
      // callback.
      this.mainHandler.removeMessages(msg.what);
      msg.sendToTarget();
      AntiCore.getInstance().setLimitCache(new ReportLimitCache(state, result));
      return 1;
   }

   private ReportResult sendReport(ReportResult preReport, String pkgName, boolean forceReportLast) {
      // The user info is read before it may be cleared below, so a forced last report still
      // carries the user's fields.
      UserInfo userInfo = AntiCore.getInstance().getUserInfo();
      DeviceInfo deviceInfo = AntiCore.getInstance().getDeviceInfo();
      AppInfo appInfo = AntiCore.getInstance().getAppInfo();
      ReportResult reported = null;
      if (forceReportLast) {
         AntiCore.getInstance().setUserInfo(null);
      }

      if (NetworkUtil.isNetworkAvailable(this.appContext)) {
         long[] pair;
         long deltaTime = 0L;
         // Offline play time is merged only when there is no previous result or the previous one
         // was produced locally; pair[0] is the stored delta and pair[1] the time passed to
         // isValidTime.
         if ((preReport == null || preReport.isFromLocal()) && (pair = LocalDBReporter.getInstance().queryLocalReport(this.appContext, pkgName)) != null && LocalDBReporter.getInstance().isValidTime(pair[1], System.currentTimeMillis())) {
            deltaTime = pair[0];
         }

         // With accumulated offline time, for example pair[0] of 90000, the previous result is
         // dropped and the request carries a server timestamp of 0 and a delta of 90000.
         ReportResult toReport = deltaTime > 0L ? null : preReport;
         reported = ReportRequester.requestReport(this.appContext, toReport, userInfo, deviceInfo, appInfo, pkgName, deltaTime);
         if (reported != null) {
            LocalDBReporter.getInstance().clearLocalReport(this.appContext, userInfo, deviceInfo, pkgName);
            // A successful request clears the stored offline data and this package's cache entry;
            // TimedReportTask stores the new result again right after.
            this.resultCache.remove(pkgName);
         }
      } else if (AntiConfig.curfewStartMillis > 0L && AntiConfig.curfewEndMillis > 0L && AntiConfig.holidayLimitMillis > 0L && AntiConfig.workdayLimitMillis > 0L) {
         reported = LocalDBReporter.getInstance().reportLocal(this.appContext, preReport, userInfo, deviceInfo, pkgName);
      }

      return reported;
   }

   private void sendReportDelayed(String pkgName, long delay) {
      // Removing first keeps at most one MSG_SCHEDULED_REPORT queued, so a new schedule always
      // replaces the old one.
      this.workHandler.removeMessages(MSG_SCHEDULED_REPORT);
      Message msg = this.workHandler.obtainMessage(MSG_SCHEDULED_REPORT);
      msg.obj = pkgName;
      this.workHandler.sendMessageDelayed(msg, delay);
      Logger.debug("MiAntiSDK", pkgName + " " + "report after " + delay);
   }

   /**
    * One step of the periodic loop: report, decide which state to announce and when, then schedule
    * the next step, except on paths that return early or detect an expired curfew.
    */
   public class TimedReportTask implements Runnable {
      private String packageName;

      public TimedReportTask(String pkgName) {
         this.packageName = pkgName;
      }

      @Override
      public void run() {
         Logger.debug("MiAntiSDK", this.packageName + " " + "send report");
         ReportResult pre = ReportManager.this.resultCache.get(this.packageName);
         ReportResult result = ReportManager.this.sendReport(pre, this.packageName, false);
         long realLeftMillis = 0L;
         UserInfo userInfo = AntiUtil.getUserInfo();
         boolean isVisitor = false;
         if (userInfo != null) {
            isVisitor = userInfo.isVisitor();
         }

         ReportResult last = null;
         if (result != null) {
            ReportManager.this.resultCache.put(this.packageName, result);
            int res = ReportManager.this.handleLimitResult(result, this.packageName);
            // 2 means reporting has stopped, so no next report is scheduled and the loop ends.
            if (res == 2) {
               return;
            }

            // A limit state was posted, but reporting continues at the regular five-to-six-minute
            // interval.
            if (res == 1) {
               ReportManager.this.scheduleReport(this.packageName);
               return;
            }

            realLeftMillis = result.getLeftMillis();
            last = result;
         } else {
            ReportResult lastResult = ReportManager.this.resultCache.get(this.packageName);
            // On failure, the last successful cached result is used instead; for example, 900000
            // ms left reported 120000 ms ago gives 780000.
            if (lastResult != null && lastResult.getRetCode() == ReportCodes.RESULT_OK) {
               // Remaining time is estimated from the cached result minus the time elapsed since
               // it was reported, both in milliseconds of nanoTime.
               realLeftMillis = lastResult.getLeftMillis() - (System.nanoTime() / 1000000L - lastResult.getReportTime());
               last = lastResult;
            } else {
               // No usable result at all, so the request is retried at the regular interval.
               ReportManager.this.scheduleReport(this.packageName);
               return;
            }
         }

         Message msg = ReportManager.this.mainHandler.obtainMessage(MSG_STATE_NOTIFY);
         Calendar today = Calendar.getInstance();
         today.setTimeInMillis(last.getServerTimeStamp());
         // Zeroing HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND gives the start of the server day.
         today.set(Calendar.HOUR_OF_DAY, 0);
         today.set(Calendar.MINUTE, 0);
         today.set(Calendar.SECOND, 0);
         today.set(Calendar.MILLISECOND, 0);
         long startOfDayMillis = today.getTimeInMillis();
         // Time elapsed since midnight of the server timestamp in the device time zone; for 21:30
         // that is 77400000, and a curfewStartMillis of 79200000 leaves dayLeftMillis of 1800000.
         long spendTodayMillis = last.getServerTimeStamp() - startOfDayMillis;
         long dayLeftMillis = AntiConfig.curfewStartMillis - spendTodayMillis;
         boolean delayed = false;
         // The curfew path applies only when both curfew bounds are configured, the curfew arrives
         // before the time budget runs out, and the user is not a visitor.
         if (AntiConfig.curfewStartMillis > 0L && AntiConfig.curfewEndMillis > 0L && dayLeftMillis < realLeftMillis && !isVisitor) {
            delayed = true;
         }

         Logger.info("MiAntiSDK", "isVisitor : " + isVisitor);
         if (delayed) {
            Logger.info("MiAntiSDK", "dayLeftMillis : " + dayLeftMillis);
            // Curfew has already started, so CAN_NOT_PLAY is posted at once and no further report
            // is scheduled.
            if (dayLeftMillis <= 0L) {
               ReportManager.this.mainHandler.removeMessages(MSG_STATE_NOTIFY);
               msg.arg1 = AntiState.STATE_CAN_NOT_PLAY.getValue();
               msg.obj = last;
               ReportManager.this.mainHandler.sendMessage(msg);
            } else if (dayLeftMillis >= 1200000L && dayLeftMillis <= 1500000L) {
               ReportManager.this.mainHandler.removeMessages(MSG_STATE_NOTIFY);
               msg.arg1 = AntiState.STATE_20_MIN_TO_10_PM.getValue();
               msg.obj = last;
               Logger.info("MiAntiSDK", "STATE_20_MIN_TO_10_PM after " + (dayLeftMillis - 1200000L));
               ReportManager.this.mainHandler.sendMessageDelayed(msg, dayLeftMillis - 1200000L + DELAY_5_SECONDS_MILLIS);
               ReportManager.this.scheduleReport(this.packageName);
            } else if (dayLeftMillis >= TEN_MINUTES_MILLIS && dayLeftMillis <= 900000L) {
               ReportManager.this.mainHandler.removeMessages(MSG_STATE_NOTIFY);
               msg.arg1 = AntiState.STATE_10_MIN_TO_10_PM.getValue();
               msg.obj = last;
               Logger.info("MiAntiSDK", "STATE_10_MIN_TO_10_PM after " + (dayLeftMillis - TEN_MINUTES_MILLIS));
               ReportManager.this.mainHandler.sendMessageDelayed(msg, dayLeftMillis - TEN_MINUTES_MILLIS + DELAY_5_SECONDS_MILLIS);
               ReportManager.this.scheduleReport(this.packageName);
            } else if (dayLeftMillis < TEN_MINUTES_MILLIS && dayLeftMillis >= FIVE_MINUTES_MILLIS) {
               ReportManager.this.mainHandler.removeMessages(MSG_STATE_NOTIFY);
               msg.arg1 = AntiState.STATE_5_MIN_TO_10_PM.getValue();
               msg.obj = last;
               Logger.info("MiAntiSDK", "STATE_5_MIN_TO_10_PM after " + (dayLeftMillis - FIVE_MINUTES_MILLIS));
               ReportManager.this.mainHandler.sendMessageDelayed(msg, dayLeftMillis - FIVE_MINUTES_MILLIS + DELAY_5_SECONDS_MILLIS);
               ReportManager.this.scheduleReport(this.packageName);
            } else if (dayLeftMillis < FIVE_MINUTES_MILLIS) {
               // Under 5 minutes left, no warning is posted; the next report is set 5 seconds past
               // the curfew start, so that report can reach the CAN_NOT_PLAY branch.
               ReportManager.this.sendReportDelayed(this.packageName, dayLeftMillis + DELAY_5_SECONDS_MILLIS);
            } else {
               // Other distances, such as 15 to 20 minutes or more than 25, only keep the regular
               // interval.
               ReportManager.this.scheduleReport(this.packageName);
            }
         } else {
            long delayMillis;
            // Time-budget path: with 20 to 25 minutes left, for example 1300000, the 20-minute
            // warning is delayed 100000 + 5000 ms.
            if (realLeftMillis >= 1200000L && realLeftMillis <= 1500000L) {
               ReportManager.this.scheduleReport(this.packageName);
               msg.arg1 = AntiState.STATE_20_MIN_LEFT.getValue();
               msg.obj = last;
               delayMillis = realLeftMillis - 1200000L + DELAY_5_SECONDS_MILLIS;
               Logger.info("MiAntiSDK", "STATE_20_MIN_LEFT after " + (realLeftMillis - 1200000L));
               ReportManager.this.mainHandler.sendMessageDelayed(msg, delayMillis);
            } else if (realLeftMillis >= TEN_MINUTES_MILLIS && realLeftMillis <= 900000L) {
               ReportManager.this.scheduleReport(this.packageName);
               ReportManager.this.mainHandler.removeMessages(MSG_STATE_NOTIFY);
               msg.arg1 = AntiState.STATE_10_MIN_LEFT.getValue();
               msg.obj = last;
               delayMillis = realLeftMillis - TEN_MINUTES_MILLIS + DELAY_5_SECONDS_MILLIS;
               Logger.info("MiAntiSDK", "STATE_10_MIN_LEFT after " + (realLeftMillis - TEN_MINUTES_MILLIS));
               ReportManager.this.mainHandler.sendMessageDelayed(msg, delayMillis);
            } else if (realLeftMillis >= TEN_MINUTES_MILLIS) {
               ReportManager.this.scheduleReport(this.packageName);
            } else if (realLeftMillis >= FIVE_MINUTES_MILLIS) {
               ReportManager.this.mainHandler.removeMessages(MSG_STATE_NOTIFY);
               msg.arg1 = AntiState.STATE_5_MIN_LEFT.getValue();
               msg.obj = last;
               delayMillis = realLeftMillis - FIVE_MINUTES_MILLIS + DELAY_5_SECONDS_MILLIS;
               ReportManager.this.mainHandler.sendMessageDelayed(msg, delayMillis);
               Logger.debug("MiAntiSDK", this.packageName + " less than 10 min  : " + realLeftMillis);
               ReportManager.this.scheduleReport(this.packageName);
            } else if (realLeftMillis == 0L && last.getRetCode() == ReportCodes.RESULT_OK) {
               Logger.debug("MiAntiSDK", "continue report as normal");
               ReportManager.this.scheduleReport(this.packageName);
            } else {
               // Under 5 minutes, the next report is timed for when the budget runs out, for
               // example after 120000 ms; a negative estimate is clamped to 0, which makes it
               // immediate.
               delayMillis = realLeftMillis <= 0L ? 0L : realLeftMillis;
               ReportManager.this.sendReportDelayed(this.packageName, delayMillis);
               Logger.debug("MiAntiSDK", this.packageName + " less than 5 min");
            }
         }

      }
   }

   /**
    * Single report with no previous result; it posts any limit state but does not cache the result
    * or schedule another report.
    */
   public class ReportTask implements Runnable {
      private String packageName;

      public ReportTask(String pkgName) {
         this.packageName = pkgName;
      }

      @Override
      public void run() {
         Logger.debug("MiAntiSDK", this.packageName + " send report");
         ReportResult result = ReportManager.this.sendReport(null, this.packageName, false);
         if (result != null) {
            ReportManager.this.handleLimitResult(result, this.packageName);
         }
      }
   }

   public class LastReportTask implements Runnable {
      private String packageName;
      private boolean forceSend;

      public LastReportTask(String pkgName, boolean force) {
         this.packageName = pkgName;
         this.forceSend = force;
      }

      @Override
      public void run() {
         ReportResult pre = ReportManager.this.resultCache.get(this.packageName);
         // The cache entry is removed before sending, so a later finishReporting finds no result
         // and sends no second last report.
         ReportManager.this.resultCache.remove(this.packageName);
         ReportManager.this.sendReport(pre, this.packageName, this.forceSend);
      }
   }
}
