/*
 * Creates one BroadcastMessageManager per process on first request, using double-checked locking
 * on the holder object. The manager is built from the application context, so a caller's Activity
 * or Service context is not kept.
 */
package com.ixvoro.iptv.framework.util.broadcast;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class BroadcastManagerHolder {
   public static final BroadcastManagerHolder INSTANCE = new BroadcastManagerHolder();
   /**
    * Volatile so that a thread reading outside the lock sees either null or a fully built manager.
    */
   public static volatile BroadcastMessageManager instance;

   public static BroadcastMessageManager getInstance(Context context) {
      BroadcastMessageManager broadcastMessageManager = instance;
      if (broadcastMessageManager == null) {
         synchronized (INSTANCE) {
            BroadcastMessageManager it = instance;
            // Checked again under the lock because another thread may have created the manager
            // between the first read and entering the block.
            if (it == null) {
               Context applicationContext = context.getApplicationContext();
               Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
               BroadcastMessageManager created = new BroadcastMessageManager(applicationContext);
               instance = created;
               broadcastMessageManager = created;
            } else {
               broadcastMessageManager = it;
            }
         }
      }

      return broadcastMessageManager;
   }
}
