/*
 * Starts a coroutine on a scope with a context that also carries a SafeLaunchExceptionHandler, so
 * an uncaught failure in the launched block is routed to a caller-supplied suspend callback. The
 * defaults bit mask picks which optional arguments take their default values before the launch.
 */
package com.ixvoro.iptv.framework.extensions;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public abstract class CoroutineExtensionsKt {
   // Bit 1 of defaults selects the empty context, bit 4 the default exception handler.
   public static Job launchSafely(
      CoroutineScope $this$launchSafely, CoroutineContext dispatcher, Function2 handleException, Function2 block, int defaults
   ) {
      CoroutineContext context = dispatcher;
      if ((defaults & 1) != 0) {
         context = EmptyCoroutineContext.INSTANCE;
      }

      // The start mode is always DEFAULT, so the block is scheduled at once; no argument changes
      // it.
      CoroutineStart start = CoroutineStart.DEFAULT;
      if ((defaults & 4) != 0) {
         handleException = (Function2) (exception, continuation) -> Unit.INSTANCE;
      }

      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(handleException, "handleException");
      // Adding the handler with plus replaces any CoroutineExceptionHandler already in the given
      // context, because context elements with the same key overwrite each other.
      return BuildersKt.launch(
         $this$launchSafely, context.plus(new SafeLaunchExceptionHandler($this$launchSafely, handleException)), start, block
      );
   }
}
