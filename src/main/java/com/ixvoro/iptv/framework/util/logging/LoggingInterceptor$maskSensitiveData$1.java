package com.ixvoro.iptv.framework.util.logging;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;

/**
 * Replacement for a match of "token=([a-zA-Z0-9]{5})[a-zA-Z0-9]+": keeps the first five token
 * characters, e.g. "token=abcdef123" becomes "token=abcde***".
 */
public final class LoggingInterceptor$maskSensitiveData$1 implements Function1<MatchResult, CharSequence> {
   public static final LoggingInterceptor$maskSensitiveData$1 INSTANCE = new LoggingInterceptor$maskSensitiveData$1();

   @Override
   public final CharSequence invoke(MatchResult match) {
      Intrinsics.checkNotNullParameter(match, "match");
      // Group 1 holds the five kept characters. The rest of the token is dropped, so every masked
      // token ends in three asterisks.
      return "token=" + match.getGroupValues().get(1) + "***";
   }
}
