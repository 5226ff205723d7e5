/*
 * Integer codes for the reporter: RESULT_OK and RESULT_LIMITED are server return codes, and
 * LIMIT_VISITOR, LIMIT_NO_TIME and LIMIT_CAN_NOT_PLAY are limit types that
 * ReportManager.handleLimitResult switches on.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

public class ReportCodes {
   public static final int RESULT_OK = 200;
   public static final int RESULT_LIMITED = 6001;
   public static final int LIMIT_VISITOR = 1;
   /**
    * This value equals ReportManager.END_HOUR.
    */
   public static final int LIMIT_END_HOUR = 22;
   public static final int LIMIT_NO_TIME = 3;
   public static final int LIMIT_CAN_NOT_PLAY = 4;
}
