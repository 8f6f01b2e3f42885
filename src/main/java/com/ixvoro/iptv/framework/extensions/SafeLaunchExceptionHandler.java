package com.ixvoro.iptv.framework.extensions;

import coroutines.ContextElement;
import coroutines.ExecutionContext;

import data.cache.MessageRepository;

import functions.TwoArgFunction;

import scope.ExceptionHandler;
import scope.HandlerKey;
import scope.LaunchScope;

/**
 * Coroutine exception handler whose failures are forwarded to a two-argument handler, run as a new
 * coroutine launched on the stored scope.
 */
public final class SafeLaunchExceptionHandler extends ContextElement implements ExceptionHandler {
   public final LaunchScope scope;
   public final TwoArgFunction exceptionHandler;

   public SafeLaunchExceptionHandler(LaunchScope scope, TwoArgFunction exceptionHandler) {
      // Registered under the handler key so the coroutine context picks this element up as its
      // exception handler.
      super(HandlerKey.INSTANCE);
      this.scope = scope;
      this.exceptionHandler = exceptionHandler;
   }

   @Override
   public final void handleException(ExecutionContext context, Throwable exception) {
      // The failure is passed to the handler in a new coroutine on the same scope.
      MessageRepository.launchDetached$default(
         this.scope, null, null, new CorutinesExtensionsKt$safeLaunch$2$1(exception, this.exceptionHandler, null), 3
      );
   }
}
