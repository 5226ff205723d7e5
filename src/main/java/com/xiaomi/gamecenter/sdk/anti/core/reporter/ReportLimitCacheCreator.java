/*
 * Supplies Parcel-based recreation of ReportLimitCache objects; createFromParcel delegates all
 * field reading to that constructor, and newArray returns an array of the requested length whose
 * elements are all null.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds ReportLimitCache through its Parcel constructor.
 */
public final class ReportLimitCacheCreator implements Parcelable.Creator<ReportLimitCache> {
   @Override
   public ReportLimitCache createFromParcel(Parcel source) {
      return new ReportLimitCache(source);
   }

   @Override
   public ReportLimitCache[] newArray(int size) {
      return new ReportLimitCache[size];
   }
}
