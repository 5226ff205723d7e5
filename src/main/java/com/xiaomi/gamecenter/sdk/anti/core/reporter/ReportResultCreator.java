package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds ReportResult through its Parcel constructor; the interface
 * methods call the named helpers.
 */
public final class ReportResultCreator implements Parcelable.Creator<ReportResult> {
   public ReportResult createResult(Parcel source) {
      return new ReportResult(source);
   }

   public ReportResult[] newResultArray(int size) {
      return new ReportResult[size];
   }

   @Override
   public ReportResult createFromParcel(Parcel source) {
      return this.createResult(source);
   }

   @Override
   public ReportResult[] newArray(int size) {
      return this.newResultArray(size);
   }
}
