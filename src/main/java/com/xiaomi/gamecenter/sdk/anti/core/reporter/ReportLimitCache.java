/*
 * Carries a limit state together with its report through a Parcel, with the state int written
 * first and then the report's own fields.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The last limit state (an AntiState value) and the report that caused it.
 */
public class ReportLimitCache implements Parcelable {
   public static final Parcelable.Creator<ReportLimitCache> CREATOR = new ReportLimitCacheCreator();
   public int state;
   public ReportResult result;

   public ReportLimitCache(int state, ReportResult result) {
      this.state = state;
      this.result = result;
   }

   /**
    * Reads in writeToParcel's order: the state, then the report's fields read straight from the
    * same parcel.
    */
   public ReportLimitCache(Parcel in) {
      this.state = in.readInt();
      this.result = ReportResult.CREATOR.createFromParcel(in);
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.state);
      // The report goes in inline, with no marker or length, so reading it back relies on
      // ReportResult's exact field order.
      this.result.writeToParcel(dest, flags);
   }

   @Override
   public int describeContents() {
      return 0;
   }
}
