/*
 * Handles broadcasts with the new-message action, builds a BroadcastMessageDTO from the intent
 * extras, using defaults for missing ones, and passes it to the listener set on the receiver.
 * Intents with another action or with no message id are dropped. If no listener is set, the
 * message is built and logged, then discarded.
 */
package com.ixvoro.iptv.framework.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvoro.iptv.framework.domain.model.dto.broadcast.BroadcastMessageDTO;

import logging.AppLogger;

import diagnostics.ErrorLogger;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class BroadcastMessageReceiver extends BroadcastReceiver {
   public static final int DEFAULT_FLAGS = 0;
   public Function1<BroadcastMessageDTO, kotlin.Unit> listener;

   @Override
   public final void onReceive(Context context, Intent intent) {
      // A null intent gives a null action, which does not equal the expected action, so it is
      // ignored like any other action.
      if (!Intrinsics.areEqual(intent != null ? intent.getAction() : null, "com.ixvoro.iptv.NEW_BROADCAST_MESSAGE")) {
         return;
      } else {
         AppLogger.logInfo("BroadcastMessageReceiver: Received new message broadcast", "/internal/message", "INTERNAL");
         String id = intent.getStringExtra("message_id");
         // The id is the only required extra; a missing title, text, type or priority gets a
         // default instead.
         if (id == null) {
            return;
         } else {
            String title = intent.getStringExtra("message_title");
            if (title == null) {
               title = "Уведомление";
            }

            String message = intent.getStringExtra("message_text");
            if (message == null) {
               message = "";
            }

            String typeStr = intent.getStringExtra("message_type");
            if (typeStr == null) {
               typeStr = "INFO";
            }

            String priorityStr = intent.getStringExtra("message_priority");
            if (priorityStr == null) {
               priorityStr = "NORMAL";
            }

            // Unknown type or priority names fall back to the defaults.
            BroadcastMessageDTO.MessageType type;
            try {
               // valueOf needs the exact constant name, so "info" in lower case throws and ends up
               // as INFO.
               type = BroadcastMessageDTO.MessageType.valueOf(typeStr);
            } catch (Exception e) {
               type = BroadcastMessageDTO.MessageType.INFO;
            }

            BroadcastMessageDTO.MessagePriority priority;
            try {
               priority = BroadcastMessageDTO.MessagePriority.valueOf(priorityStr);
            } catch (Exception e) {
               priority = BroadcastMessageDTO.MessagePriority.NORMAL;
            }

            // The timestamp is the moment of receipt, not a time from the sender. The boolean
            // argument is true for every priority except CRITICAL, so a "CRITICAL" priority extra
            // gives false.
            BroadcastMessageDTO msg = new BroadcastMessageDTO(id, title, message, type, priority, System.currentTimeMillis(), null, priority != BroadcastMessageDTO.MessagePriority.CRITICAL, null, null, null);
            ErrorLogger.logDebug("BroadcastMessageReceiver: Dispatching message to handler: ", msg.getTitle());
            Function1<BroadcastMessageDTO, kotlin.Unit> handler = this.listener;
            if (handler != null) {
               // The listener runs on the thread that calls onReceive.
               handler.invoke(msg);
            }
         }
      }
   }
}
