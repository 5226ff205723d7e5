/*
 * Builds an anti-addiction TimeReportReq from the previous result's server timestamp, any offline
 * delta and the user, device and app info, sends it over MiLink and converts the reply into a
 * ReportResult. Nothing is sent when userInfo is null. The method returns null in that case, when
 * there is no response or it cannot be parsed, and for three specific business codes, which
 * callers treat as a failed report.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.content.Context;
import android.text.TextUtils;

import cn.com.wali.basetool.log.Logger;

import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.xiaomi.gamecenter.sdk.anti.info.AppInfo;
import com.xiaomi.gamecenter.sdk.anti.info.DeviceInfo;
import com.xiaomi.gamecenter.sdk.anti.info.UserInfo;
import com.xiaomi.gamecenter.sdk.anti.core.AntiCore;
import com.xiaomi.gamecenter.sdk.anti.core.proto.AntiAddiction;
import com.xiaomi.gamecenter.sdk.utils.Client;
import com.xiaomi.hy.dj.milink.MiLinkManager;

public class ReportRequester {
   public static ReportResult requestReport(Context context, ReportResult preReport, UserInfo userInfo, DeviceInfo deviceInfo, AppInfo appInfo, String packageName, long deltaTime) {
      AntiAddiction.TimeReportReq.Builder builder = AntiAddiction.TimeReportReq.newBuilder();
      // Remains 0 when the fuid is not numeric, and that 0 is copied into the result.
      long fuid = 0L;
      // A server timestamp of 0 is sent when there is no previous result, which sendReport also
      // arranges whenever offline delta time is being uploaded.
      builder.setServerTimeStamp(preReport != null ? preReport.getServerTimeStamp() : 0L);
      builder.setDeltaTime(deltaTime);
      builder.setPackageName(packageName);
      ReportResult result = null;

      // Building and sending happen only inside this block, so a null userInfo skips the request
      // entirely.
      if (userInfo != null) {
         try {
            fuid = Long.parseLong(userInfo.getFuid());
            builder.setFuid(fuid);
            if (!TextUtils.isEmpty(userInfo.getOpenSession())) {
               builder.setOpenSession(userInfo.getOpenSession());
            }

            if (!TextUtils.isEmpty(userInfo.getOpenId())) {
               builder.setOpenId(userInfo.getOpenId());
            }

            builder.setVisitor(userInfo.isVisitor() ? 1 : 0);
         } catch (NumberFormatException e) {
            // a non-numeric fuid leaves the user fields unset
         }

         if (deviceInfo != null) {
            if (!TextUtils.isEmpty(deviceInfo.getImei())) {
               builder.setImei(deviceInfo.getImei());
            }

            if (!TextUtils.isEmpty(deviceInfo.getImsi())) {
               builder.setImsi(deviceInfo.getImsi());
            }

            if (!TextUtils.isEmpty(deviceInfo.getOaid())) {
               builder.setOaid(deviceInfo.getOaid());
            }

            // Unlike the fields above, deviceNo and ua are set without an emptiness check.
            builder.setDeviceNo(deviceInfo.getDeviceNo());
            builder.setUa(deviceInfo.getUa());
         }

         if (appInfo != null) {
            if (!TextUtils.isEmpty(appInfo.getDevAppId())) {
               builder.setDevAppId(appInfo.getDevAppId());
            }

            builder.setIsForceRealName(appInfo.isForceRealName());
            String channel = Client.getChannel(context);
            if (!TextUtils.isEmpty(channel)) {
               builder.setChannel(channel);
            }

            builder.setIsSingleSdk(appInfo.isSingleSdk());
         }

         builder.setSdkVersion(AntiCore.getInstance().getSdkVersion());
         builder.setClientTimeStamp(System.currentTimeMillis());
         Logger.debug("MiAntiSDK", builder.toString());
         PacketData packetData = new PacketData();
         packetData.setCommand("migc.anti.addiction.timereport");
         packetData.setData(builder.build().toByteArray());
         // The reply is returned from this call on the caller's thread, which for ReportManager is
         // an executor thread.
         PacketData response = MiLinkManager.getInstance().sendPacket(packetData);
         AntiAddiction.TimeReportRsp timeReportRsp = null;
         if (response != null) {
            int retCode = response.getBusiCode();
            // These codes return null at once without parsing the payload, so ReportManager falls
            // back to its cached result.
            if (retCode == 515 || retCode == 519 || retCode == 520) {
               Logger.error("anti report return " + response.getBusiCode());
               return null;
            }

            try {
               timeReportRsp = AntiAddiction.TimeReportRsp.parseFrom(response.getData());
            } catch (InvalidProtocolBufferException e) {
               // A parse failure leaves timeReportRsp null, so the method returns null.
               Logger.error("parse TimeReportRsp error");
            }
         }

         if (timeReportRsp != null) {
            Logger.info("MiAntiSDK", "ret " + timeReportRsp.toString());
            result = new ReportResult(packageName);
            result.setFuid(fuid);
            result.setFromLocal(false);
            result.setRetCode(timeReportRsp.getRetCode());
            result.setLimitType(timeReportRsp.getLimitType());
            // Stored in milliseconds from nanoTime, which TimedReportTask later compares against
            // nanoTime in milliseconds.
            result.setReportTime(System.nanoTime() / 1000000L);
            result.setLeftMillis(timeReportRsp.getLeftMillis());
            result.setServerTimeStamp(timeReportRsp.getServerTimeStamp());
            result.setTotalMillis(timeReportRsp.getTotalMillis());
            // Used time is derived rather than sent; for example, a total of 7200000 with 1800000
            // left gives 5400000.
            result.setUsedMillis(timeReportRsp.getTotalMillis() - result.getLeftMillis());
         } else {
            Logger.error("MiAntiSDK", "internet report return null");
         }
      }

      return result;
   }
}
