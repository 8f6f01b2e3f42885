package com.ixvoro.iptv.framework.extensions;

import coroutines.ExecutionContext;

import data.cache.MessageRepository;

import functions.TwoArgFunction;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.scheduling.c_2;

import kotlin.jvm.internal.Intrinsics;

import scope.LaunchScope;
import scope.LaunchedJob;

public abstract class CoroutineExtensionsKt {
   // Bit 1 of defaults selects the empty context, bit 4 the default exception handler.
   public static LaunchedJob launchSafely(
      LaunchScope $this$launchSafely, c_2 dispatcher, TwoArgFunction handleException, TwoArgFunction block, int defaults
   ) {
      ExecutionContext context = dispatcher;
      if ((defaults & 1) != 0) {
         context = EmptyCoroutineContext.INSTANCE;
      }

      // Start mode is always DEFAULT; no caller-supplied start is taken.
      CoroutineStart start = CoroutineStart.DEFAULT;
      if ((defaults & 4) != 0) {
         handleException = new CorutinesExtensionsKt$safeLaunch$1(2, null);
      }

      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(handleException, "handleException");
      // The handler is added to the context, so a failure in block reaches handleException instead
      // of the scope's own handler.
      return MessageRepository.launch(
         $this$launchSafely, context.plus(new SafeLaunchExceptionHandler($this$launchSafely, handleException)), start, block
      );
   }
}
