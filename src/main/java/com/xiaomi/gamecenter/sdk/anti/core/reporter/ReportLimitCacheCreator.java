package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds ReportLimitCache through its Parcel constructor; the named
 * helpers are what the interface methods call.
 */
public final class ReportLimitCacheCreator implements Parcelable.Creator<ReportLimitCache> {
   public ReportLimitCache createLimitCache(Parcel source) {
      return new ReportLimitCache(source);
   }

   public ReportLimitCache[] newLimitCacheArray(int size) {
      return new ReportLimitCache[size];
   }

   @Override
   public ReportLimitCache createFromParcel(Parcel source) {
      return this.createLimitCache(source);
   }

   @Override
   public ReportLimitCache[] newArray(int size) {
      return this.newLimitCacheArray(size);
   }
}
