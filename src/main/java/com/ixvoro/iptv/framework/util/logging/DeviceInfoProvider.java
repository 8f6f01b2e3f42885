package com.ixvoro.iptv.framework.util.logging;

import android.content.Context;
import android.util.Log;

import app.text.StringUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.text.b_2;

import lazyinit.LazyValue;

import player.PlayerTypeRegistry;

import kotlin.jvm.internal.Intrinsics;

import sync.SyncLock;

/**
 * Supplies device details for logs; the device info map is built once, on first access.
 */
public final class DeviceInfoProvider {
   public static final SyncLock lock = new SyncLock();
   public static volatile DeviceInfoProvider instance;
   public final LazyValue deviceInfoCache$delegate = kotlin.a_2.b(new DeviceInfoProvider$deviceInfoCache$2(this));
   public String clientId;

   public DeviceInfoProvider(Context context) {
   }

   public final Map<String, String> getDeviceInfo() {
      return (Map<String, String>)this.deviceInfoCache$delegate.getValue();
   }

   /**
    * Also writes the login into the cached map, so later reads of getDeviceInfo include client_id.
    */
   public final void setClientId(String login) {
      Intrinsics.checkNotNullParameter(login, "login");
      this.clientId = login;
      // Requires the cached map to be mutable.
      this.getDeviceInfo().put("client_id", login);
   }

   // Prefers Wi-Fi and Ethernet interfaces, then any interface with a non-loopback IPv4 address.
   public static String getLocalIpAddress() {
      try {
         ArrayList<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
         // Interface names are matched by substring, so names such as "wlan0" inside longer names
         // also count, and wlan0 is tried before eth0.
         for (String preferred : (List<String>)PlayerTypeRegistry.listOf(new String[]{"wlan0", "eth0"})) {
            for (NetworkInterface nif : interfaces) {
               if (StringUtils.contains(nif.getName(), preferred)) {
                  for (InetAddress it : Collections.list(nif.getInetAddresses())) {
                     if (!it.isLoopbackAddress() && !it.isLinkLocalAddress()) {
                        String address = it.getHostAddress();
                        // A colon marks an IPv6 address, which is skipped.
                        if (address != null && !b_2.S(address, ':')) {
                           return address;
                        }
                     }
                  }
               }
            }
         }

         // Second pass over every interface, including the preferred ones already checked.
         Iterator<NetworkInterface> fallbackIterator = interfaces.iterator();
         while (fallbackIterator.hasNext()) {
            for (InetAddress it : Collections.list(fallbackIterator.next().getInetAddresses())) {
               if (!it.isLoopbackAddress() && !it.isLinkLocalAddress()) {
                  String address = it.getHostAddress();
                  if (address != null && !b_2.S(address, ':')) {
                     return address;
                  }
               }
            }
         }
      } catch (Exception e) {
         Log.w("DeviceInfoProvider", "Error getting IP address", e);
      }

      return null;
   }
}
