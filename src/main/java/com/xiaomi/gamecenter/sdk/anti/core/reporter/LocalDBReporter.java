package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.gamecenter.sdk.anti.AntiConfig;
import com.xiaomi.gamecenter.sdk.anti.info.DeviceInfo;
import com.xiaomi.gamecenter.sdk.anti.info.UserInfo;

import java.util.Calendar;

/**
 * Keeps a package's play time while offline (delta = time played offline today, time = when it
 * was last counted) and answers reports from AntiConfig's daily limits. ReportManager sends the
 * delta with the next report that reaches the service, then clears it.
 */
public class LocalDBReporter {
   private static final LocalDBReporter INSTANCE = new LocalDBReporter();

   public static LocalDBReporter getInstance() {
      return INSTANCE;
   }

   private SharedPreferences prefs(Context context) {
      return context.getSharedPreferences("anti_local_report", Context.MODE_PRIVATE);
   }

   // {delta, time}, or null when nothing is kept
   public long[] queryLocalReport(Context context, String pkgName) {
      SharedPreferences prefs = this.prefs(context);
      if (!prefs.contains(pkgName + "_time")) {
         return null;
      }
      return new long[]{prefs.getLong(pkgName + "_delta", 0L), prefs.getLong(pkgName + "_time", 0L)};
   }

   // a time counts when it is of the same day as now and not after it
   public boolean isValidTime(long time, long now) {
      Calendar day = Calendar.getInstance();
      day.setTimeInMillis(now);
      int today = day.get(Calendar.DAY_OF_YEAR);
      int year = day.get(Calendar.YEAR);
      day.setTimeInMillis(time);
      return time <= now && day.get(Calendar.DAY_OF_YEAR) == today && day.get(Calendar.YEAR) == year;
   }

   public void clearLocalReport(Context context, UserInfo userInfo, DeviceInfo deviceInfo, String pkgName) {
      this.prefs(context).edit().remove(pkgName + "_delta").remove(pkgName + "_time").apply();
   }

   public ReportResult reportLocal(Context context, ReportResult preReport, UserInfo userInfo, DeviceInfo deviceInfo, String pkgName) {
      long now = System.currentTimeMillis();
      long[] pair = this.queryLocalReport(context, pkgName);
      long delta = pair != null && this.isValidTime(pair[1], now) ? pair[0] : 0L;
      // time played since this session's previous report, when that was today
      boolean counted = preReport != null && this.isValidTime(preReport.getServerTimeStamp(), now);
      long played = counted ? now - preReport.getServerTimeStamp() : 0L;
      long used = (counted ? preReport.getUsedMillis() : delta) + played;
      this.prefs(context).edit().putLong(pkgName + "_delta", delta + played).putLong(pkgName + "_time", now).apply();

      Calendar calendar = Calendar.getInstance();
      int weekday = calendar.get(Calendar.DAY_OF_WEEK);
      boolean holiday = weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY;
      long total = holiday ? AntiConfig.holidayLimitMillis : AntiConfig.workdayLimitMillis;
      ReportResult result = new ReportResult(pkgName);
      result.setFromLocal(true);
      result.setReportTime(System.nanoTime() / 1000000L);
      result.setServerTimeStamp(now);
      result.setTotalMillis(total);
      result.setUsedMillis(used);
      if (used < total) {
         result.setRetCode(ReportCodes.RESULT_OK);
         result.setLeftMillis(total - used);
      } else {
         // limit types as ReportManager reads them: 1 visitor, 2 workday, 3 holiday
         result.setRetCode(ReportCodes.RESULT_LIMITED);
         result.setLimitType(userInfo != null && userInfo.isVisitor() ? ReportCodes.LIMIT_VISITOR : holiday ? ReportCodes.LIMIT_NO_TIME : 2);
      }
      return result;
   }
}
