/*
 * Holds one process-wide device-info map and client id, and offers a static helper that picks the
 * device's local IPv4 address. The map is built once, on first access, through a lazy delegate and
 * then reused. That is why setClientId's write shows up in every later getDeviceInfo result.
 */
package com.ixvoro.iptv.framework.util.logging;

import android.content.Context;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfoProvider {
   public static final DeviceInfoProviderCompanion Companion = new DeviceInfoProviderCompanion();
   /**
    * Guards creation of instance in DeviceInfoProviderCompanion.getInstance.
    */
   public static final Object lock = new Object();
   /**
    * Volatile so the unlocked first read in getInstance sees a fully constructed provider or null.
    */
   public static volatile DeviceInfoProvider instance;
   /**
    * LazyKt.lazy with no mode is synchronized, so the initializer runs at most once even when
    * threads race.
    */
   public final Lazy deviceInfoCache$delegate = LazyKt.lazy(new DeviceInfoProvider$deviceInfoCache$2(this));
   public String clientId;

   public DeviceInfoProvider(Context context) {
   }

   public final Map<String, String> getDeviceInfo() {
      return (Map<String, String>)this.deviceInfoCache$delegate.getValue();
   }

   /**
    * setClientId relies on the cached map being mutable; a read-only map would make put throw.
    */
   public final void setClientId(String login) {
      Intrinsics.checkNotNullParameter(login, "login");
      this.clientId = login;
      this.getDeviceInfo().put("client_id", login);
   }

   // Prefers Wi-Fi and Ethernet interfaces, then any interface with a non-loopback IPv4 address.
   public static String getLocalIpAddress() {
      try {
         ArrayList<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
         // Names are matched by substring, so "wlan0" is tried across all interfaces before
         // "eth0". A Wi-Fi address therefore wins over an Ethernet one.
         for (String preferred : (List<String>)CollectionsKt.listOf(new String[]{"wlan0", "eth0"})) {
            for (NetworkInterface nif : interfaces) {
               if (StringsKt.contains(nif.getName(), preferred, false)) {
                  for (InetAddress it : Collections.list(nif.getInetAddresses())) {
                     if (!it.isLoopbackAddress() && !it.isLinkLocalAddress()) {
                        String address = it.getHostAddress();
                        if (address != null && !StringsKt.contains(address, ':', false)) {
                           return address;
                        }
                     }
                  }
               }
            }
         }

         // The fallback pass repeats the same address tests over every interface, in enumeration
         // order.
         Iterator<NetworkInterface> fallbackIterator = interfaces.iterator();
         while (fallbackIterator.hasNext()) {
            for (InetAddress it : Collections.list(fallbackIterator.next().getInetAddresses())) {
               if (!it.isLoopbackAddress() && !it.isLinkLocalAddress()) {
                  String address = it.getHostAddress();
                  if (address != null && !StringsKt.contains(address, ':', false)) {
                     return address;
                  }
               }
            }
         }
      } catch (Exception e) {
         // Any failure, such as a SocketException while listing interfaces, is logged and ends in
         // a null result.
         Log.w("DeviceInfoProvider", "Error getting IP address", e);
      }

      // Null also means that no interface had a non-loopback, non-link-local IPv4 address.
      return null;
   }

   /**
    * One provider per process, made on first use from the application context.
    */
   public static final class DeviceInfoProviderCompanion {
      public final DeviceInfoProvider getInstance(Context context) {
         Intrinsics.checkNotNullParameter(context, "context");
         DeviceInfoProvider result = instance;
         if (result == null) {
            synchronized (lock) {
               result = instance;
               if (result == null) {
                  // Only the application context is passed, so the singleton never keeps a
                  // shorter-lived context.
                  result = new DeviceInfoProvider(context.getApplicationContext());
                  instance = result;
               }
            }
         }
         return result;
      }
   }
}
