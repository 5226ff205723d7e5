/*
 * Supplies Parcel-based recreation of ReportResult objects, with all field reading left to that
 * constructor; newArray returns an array of the requested length whose elements are all null.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds ReportResult through its Parcel constructor.
 */
public final class ReportResultCreator implements Parcelable.Creator<ReportResult> {
   @Override
   public ReportResult createFromParcel(Parcel source) {
      return new ReportResult(source);
   }

   @Override
   public ReportResult[] newArray(int size) {
      return new ReportResult[size];
   }
}
