/*
 * Holds one report's answer and moves it between processes as a Parcel. The reading constructor
 * and writeToParcel must list the same fields in the same order and with the same types, because
 * Parcel data carries no names. LocalDBReporter fills these fields through the setters when it
 * answers from its own counts.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One play-time report's answer, from the service or from LocalDBReporter (fromLocal).
 */
public class ReportResult implements Parcelable {
   /**
    * ReportLimitCache also uses this creator to read a report nested inside its own parcel.
    */
   public static final Parcelable.Creator<ReportResult> CREATOR = new ReportResultCreator();
   private String packageName;
   private long fuid;
   private boolean fromLocal;
   private int retCode;
   /**
    * LocalDBReporter sets this only on a limited result, so it stays 0 when time is left.
    */
   private int limitType;
   // milliseconds of System.nanoTime()
   private long reportTime;
   /**
    * Set only while time is left (total minus used), so it stays 0 on a limited result.
    */
   private long leftMillis;
   /**
    * Wall-clock millis of the answer; LocalDBReporter counts play since this stamp only when it
    * falls on today and is not in the future.
    */
   private long serverTimeStamp;
   private long totalMillis;
   private long usedMillis;

   public ReportResult(String packageName) {
      this.packageName = packageName;
   }

   /**
    * A field added here must be read at the same place that writeToParcel writes it, or every
    * later value shifts.
    */
   public ReportResult(Parcel in) {
      this.packageName = in.readString();
      this.fuid = in.readLong();
      // The boolean travels as an int: 1 reads back true, any other value reads back false.
      this.fromLocal = in.readInt() == 1;
      this.retCode = in.readInt();
      this.limitType = in.readInt();
      this.reportTime = in.readLong();
      this.leftMillis = in.readLong();
      this.serverTimeStamp = in.readLong();
      this.totalMillis = in.readLong();
      this.usedMillis = in.readLong();
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.packageName);
      dest.writeLong(this.fuid);
      // Written as 1 or 0 to match the int read in the Parcel constructor.
      dest.writeInt(this.fromLocal ? 1 : 0);
      dest.writeInt(this.retCode);
      dest.writeInt(this.limitType);
      dest.writeLong(this.reportTime);
      dest.writeLong(this.leftMillis);
      dest.writeLong(this.serverTimeStamp);
      dest.writeLong(this.totalMillis);
      dest.writeLong(this.usedMillis);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public String getPackageName() {
      return this.packageName;
   }

   public void setFuid(long fuid) {
      this.fuid = fuid;
   }

   public boolean isFromLocal() {
      return this.fromLocal;
   }

   public void setFromLocal(boolean fromLocal) {
      this.fromLocal = fromLocal;
   }

   public int getRetCode() {
      return this.retCode;
   }

   public void setRetCode(int retCode) {
      this.retCode = retCode;
   }

   public int getLimitType() {
      return this.limitType;
   }

   public void setLimitType(int limitType) {
      this.limitType = limitType;
   }

   public long getReportTime() {
      return this.reportTime;
   }

   public void setReportTime(long reportTime) {
      this.reportTime = reportTime;
   }

   public long getLeftMillis() {
      return this.leftMillis;
   }

   public void setLeftMillis(long leftMillis) {
      this.leftMillis = leftMillis;
   }

   public long getServerTimeStamp() {
      return this.serverTimeStamp;
   }

   public void setServerTimeStamp(long serverTimeStamp) {
      this.serverTimeStamp = serverTimeStamp;
   }

   public void setTotalMillis(long totalMillis) {
      this.totalMillis = totalMillis;
   }

   public long getUsedMillis() {
      return this.usedMillis;
   }

   public void setUsedMillis(long usedMillis) {
      this.usedMillis = usedMillis;
   }
}
