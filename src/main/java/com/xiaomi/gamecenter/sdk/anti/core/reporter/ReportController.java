/*
 * Control of one package's reporting: start it by package name, stop it, release it.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

public interface ReportController {
   void startReport(String pkgName);

   void stopReport(boolean forceReportLast);

   void release();
}
