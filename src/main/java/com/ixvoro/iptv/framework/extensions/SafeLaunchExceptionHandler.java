/*
 * A coroutine context element, stored under the CoroutineExceptionHandler key, that receives
 * uncaught coroutine failures and forwards each one to a stored suspend callback. The callback
 * runs in a new coroutine on the captured scope, so it may suspend.
 */
package com.ixvoro.iptv.framework.extensions;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;

public final class SafeLaunchExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
   public final CoroutineScope scope;
   public final Function2 exceptionHandler;

   public SafeLaunchExceptionHandler(CoroutineScope scope, Function2 exceptionHandler) {
      // Registering under CoroutineExceptionHandler.Key is what lets the coroutine machinery find
      // this element as the handler when a coroutine fails.
      super(CoroutineExceptionHandler.Key);
      this.scope = scope;
      this.exceptionHandler = exceptionHandler;
   }

   @Override
   public final void handleException(CoroutineContext context, Throwable exception) {
      // The failure is passed to the handler in a new coroutine on the same scope.
      Function2 handler = this.exceptionHandler;
      // EmptyCoroutineContext leaves the scope's own context unchanged, and the failing
      // coroutine's context argument is not used for the new launch.
      BuildersKt.launch(
         this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (scope, continuation) -> handler.invoke(exception, continuation)
      );
   }
}
