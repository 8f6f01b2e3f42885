package com.ixvoro.iptv.framework.util.logging;

import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Builds the device info map on first access: device, os, os_ver and, when known, ip. The map is
 * mutable so that setClientId can add client_id later.
 */
public final class DeviceInfoProvider$deviceInfoCache$2 implements Function0<Map<String, String>> {
   public final DeviceInfoProvider provider;

   public DeviceInfoProvider$deviceInfoCache$2(DeviceInfoProvider provider) {
      this.provider = provider;
   }

   @Override
   public final Map<String, String> invoke() {
      // LinkedHashMap keeps the insertion order: device, os, os_ver, ip, client_id.
      LinkedHashMap<String, String> info = new LinkedHashMap<>();
      info.put("device", Build.MANUFACTURER + " " + Build.MODEL);
      info.put("os", "Android");
      info.put("os_ver", Build.VERSION.RELEASE);
      // With no address the ip key is left out rather than stored as null.
      String ip = DeviceInfoProvider.getLocalIpAddress();
      if (ip != null) {
         info.put("ip", ip);
      }
      // A client id known before the first access goes in here. Later ones are added through
      // setClientId.
      if (provider.clientId != null) {
         info.put("client_id", provider.clientId);
      }
      return info;
   }
}
