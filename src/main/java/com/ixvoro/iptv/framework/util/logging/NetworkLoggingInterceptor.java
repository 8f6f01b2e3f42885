/*
 * OkHttp interceptor that times each call and sends a structured record through StructuredLogger.
 * The record carries a normalized endpoint name, an optional extracted identifier, an error class
 * and a text line with filtered headers and a masked, truncated body. On success the response body
 * is read fully and replaced with an in-memory copy, so callers further up can still read it. On
 * an I/O failure the call is logged to this instance's logger, to logcat and as a separate
 * network-error record, then the same exception is rethrown.
 */
package com.ixvoro.iptv.framework.util.logging;

import android.content.Context;
import android.util.Log;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

import logging.AppLogger;

import diagnostics.ErrorLogger;

import diagnostics.DiagnosticsLogger;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.Pair;
import kotlin.text.Regex;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkLoggingInterceptor implements Interceptor {
   /**
    * Fetched once per interceptor from the StructuredLogger singleton and used for every call's
    * main record.
    */
   public final StructuredLogger dispatcher;

   public NetworkLoggingInterceptor(Context context) {
      this.dispatcher = StructuredLogger.Companion.getInstance(context);
   }

   @Override
   public final Response intercept(Interceptor.Chain chain) throws IOException {
      Request request = chain.request();
      // Taken before proceed, so the duration covers the rest of the chain and the network
      // exchange in wall-clock milliseconds.
      long startTime = System.currentTimeMillis();
      Response response;
      IOException exception;

      try {
         response = chain.proceed(request);
         exception = null;
      } catch (Exception e) {
         // proceed() declares no checked exceptions, so only I/O failures are kept here.
         if (!(e instanceof IOException)) {
            // Runtime exceptions propagate at once, without any log record.
            throw e;
         }

         exception = (IOException)e;
         response = null;
      }

      long duration = System.currentTimeMillis() - startTime;
      HttpUrl requestUrl = request.url();
      String url = requestUrl.toString();
      String host = requestUrl.host();
      // encodedPath has no query string, so endpoint matching ignores query parameters, while the
      // identifier capture further down reads the full url.
      String endpoint = requestUrl.encodedPath();
      // The first matching rule wins, so order matters. "/js/user/u/pass/p" becomes "/auth/login",
      // and a path holding both "/channels/" and "/epg/" becomes "/api/stream".
      if (StringsKt.contains(endpoint, "/js/user/", false) && StringsKt.contains(endpoint, "/pass/", false)) {
         endpoint = "/auth/login";
      } else if (StringsKt.contains(endpoint, "/js/token=", false) || StringsKt.contains(endpoint, "/js/token/", false)) {
         endpoint = "/auth/token";
      } else if (StringsKt.contains(endpoint, "/start_stream", false)) {
         endpoint = "/api/vod/stream";
      } else if (StringsKt.contains(endpoint, "/channels/", false) || StringsKt.contains(endpoint, "/stream", false)) {
         endpoint = "/api/stream";
      } else if (!StringsKt.contains(endpoint, "/info/channel_id=", false)
         && !StringsKt.contains(endpoint, "/info.php", false)
         && !StringsKt.contains(endpoint, "/epg/", false)) {
         if (StringsKt.contains(endpoint, "/movie.php", false) || StringsKt.contains(endpoint, "/movies", false)) {
            endpoint = "/api/vod/movies";
         } else if (StringsKt.contains(endpoint, "/series", false)) {
            endpoint = "/api/vod/series";
         } else if (StringsKt.contains(endpoint, "/vod/", false)) {
            endpoint = "/api/vod";
         } else if (StringsKt.contains(endpoint, "/api_user_info", false)) {
            endpoint = "/api/user_info";
         } else if (StringsKt.contains(endpoint, "/tv/list", false)) {
            endpoint = "/api/tv/list";
         } else if (StringsKt.contains(endpoint, "/tv/genres", false)) {
            endpoint = "/api/tv/genres";
         } else {
            // The generic fallback splits on "/" and drops empty parts, so "/ping" yields the
            // single segment "ping".
            Iterable parts = StringsKt.split(endpoint, new String[]{"/"}, false, 0);
            ArrayList segments = new ArrayList();
            for (Object part : parts) {
               if (((String)part).length() > 0) {
                  segments.add(part);
               }
            }

            if (segments.isEmpty()) {
               endpoint = "/";
            } else if (segments.size() == 1) {
               endpoint = "/" + segments.get(0);
            } else if (segments.size() >= 2) {
               // Ids and long parameters are replaced so similar paths share one endpoint name.
               Iterable selected = CollectionsKt.drop(segments, 2);
               ArrayList normalized = new ArrayList(CollectionsKt.collectionSizeOrDefault(selected, 10));
               for (String segment : (Iterable<String>)selected) {
                  // Digits are tested first, so "12345678" becomes {id}, although it also fits the
                  // hex pattern.
                  if (new Regex("\\d+").matches(segment)) {
                     segment = "{id}";
                  } else if (new Regex("[a-fA-F0-9-]{8,}").matches(segment)) {
                     segment = "{uuid}";
                  } else if (segment.length() > 20) {
                     segment = "{param}";
                  }

                  normalized.add(segment);
               }

               // The prefix "/" is added even when the list is empty, and the limit -1 means
               // nothing is cut.
               endpoint = CollectionsKt.joinToString(normalized, "/", "/", "", -1, "...", null);
            }
         }
      } else {
         endpoint = "/api/epg";
      }

      String method = request.method();
      RequestBody requestBody = request.body();
      if (requestBody != null) {
         requestBody.toString();
      }

      // Read from the full url, query included; the first matching pattern wins.
      // "/info.php?channel_id=42&x=1" yields "42". For login URLs the captured value is the
      // segment between "/js/user/" and "/pass/".
      String channelIdCapt;
      if (StringsKt.contains(url, "/info/channel_id=", false)
         || StringsKt.contains(url, "/info.php?channel_id=", false)) {
         MatchResult match = new Regex("channel_id=([^/?&]+)").find(url, 0);
         if (match != null) {
            channelIdCapt = match.getGroupValues().get(1);
         } else {
            channelIdCapt = null;
         }
      } else if (StringsKt.contains(url, "/xapi10/epg/", false)) {
         MatchResult match = new Regex("/xapi10/epg/([^/?&]+)").find(url, 0);
         if (match != null) {
            channelIdCapt = match.getGroupValues().get(1);
         } else {
            channelIdCapt = null;
         }
      } else if (StringsKt.contains(url, ".m3u8", false)) {
         // Captures the segment just before "/video.m3u8", so ".../ch5/video.m3u8" yields "ch5".
         MatchResult match = new Regex("/([^/?]+)/video\\.m3u8").find(url, 0);
         if (match != null) {
            channelIdCapt = match.getGroupValues().get(1);
         } else {
            channelIdCapt = null;
         }
      } else if (StringsKt.contains(url, "/js/user/", false) && StringsKt.contains(url, "/pass/", false)) {
         MatchResult match = new Regex("/js/user/([^/]+)/pass/").find(url, 0);
         if (match != null) {
            channelIdCapt = match.getGroupValues().get(1);
         } else {
            channelIdCapt = null;
         }
      } else if (StringsKt.contains(url, "/start_stream", false)) {
         // Takes the first "id=" value in the url, up to the next '&'.
         MatchResult match = new Regex("id=([^&]+)").find(url, 0);
         if (match != null) {
            channelIdCapt = match.getGroupValues().get(1);
         } else {
            channelIdCapt = null;
         }
      } else {
         channelIdCapt = null;
      }

      Iterable requestHeaderNames = request.headers().names();
      int requestCapacity;
      // Sized from the header count via mapCapacity, but never below 16.
      LinkedHashMap<String, String> reqHeaders = new LinkedHashMap<>(
         (requestCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(requestHeaderNames, 10))) < 16 ? 16 : requestCapacity
      );
      for (Object name : requestHeaderNames) {
         // request.header returns the last value of a repeated header, so each name keeps one
         // value in the map.
         String value = request.header((String)name);
         if (value == null) {
            value = "";
         }

         reqHeaders.put((String)name, value);
      }

      String reqHeadersStr = filterHeaders(reqHeaders);
      RequestBody sizedBody = request.body();
      // contentLength is -1 when there is no body or its length is unknown; formatLogLine then
      // omits req_size.
      long requestSize = sizedBody != null ? sizedBody.contentLength() : -1L;
      if (response != null) {
         int code = response.code();
         String errorType = null;
         // Codes below 400, redirects included, leave errorType null.
         if (code >= 400) {
            if (code == 400) {
               errorType = "BAD_REQUEST";
            } else if (code == 401) {
               errorType = "AUTH_FAILED";
            } else if (code == 403) {
               errorType = "AUTH_FORBIDDEN";
            } else if (code == 404) {
               errorType = "NOT_FOUND";
            } else if (code == 429) {
               errorType = "RATE_LIMITED";
            } else if (code == 500) {
               errorType = "SERVER_ERROR";
            } else if (code == 502) {
               errorType = "BAD_GATEWAY";
            } else if (code == 503) {
               errorType = "SERVICE_UNAVAILABLE";
            } else if (code == 504) {
               errorType = "UPSTREAM_504";
            } else if (400 <= code && code < 500) {
               errorType = DiagnosticsLogger.withStatusCode("CLIENT_ERROR_", code);
            } else if (500 <= code && code < 600) {
               errorType = DiagnosticsLogger.withStatusCode("SERVER_ERROR_", code);
            } else {
               errorType = DiagnosticsLogger.withStatusCode("HTTP_ERROR_", code);
            }
         }

         ResponseBody responseBody = response.body();
         MediaType mediaType = responseBody != null ? responseBody.contentType() : null;
         String bodyStr;
         byte[] bodyBytes;
         if (responseBody != null) {
            // Reading the body consumes it, so its bytes are kept to rebuild the response
            // afterwards; the log gets them as text.
            bodyBytes = responseBody.bytes();
            // string() decodes with the charset from the content type, or UTF-8 when there is
            // none.
            bodyStr = ResponseBody.create(mediaType, bodyBytes).string();
         } else {
            bodyBytes = new byte[0];
            bodyStr = "";
         }

         // Only the log text is cut; the caller still gets every byte. A 5000-character body logs
         // its first 2048 characters plus "...[truncated 5000 chars]".
         String loggedBody = bodyStr.length() > 2048
            ? StringsKt.take(bodyStr, 2048) + "...[truncated " + bodyStr.length() + " chars]"
            : bodyStr;
         Iterable responseHeaderNames = response.headers().names();
         int responseCapacity;
         LinkedHashMap<String, String> resHeaders = new LinkedHashMap<>(
            (responseCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(responseHeaderNames, 10))) < 16 ? 16 : responseCapacity
         );
         for (Object name : responseHeaderNames) {
            String value = response.header((String)name);
            if (value == null) {
               value = "";
            }

            resHeaders.put((String)name, value);
         }

         // The URL's password segment is masked here; token values in the body are masked inside
         // formatLogLine.
         String logLine = formatLogLine(
            method, maskCredentials(url), host, code, duration, reqHeadersStr, requestSize, filterHeaders(resHeaders), loggedBody, null
         );
         StructuredLogger.sendWithDefaults(
            this.dispatcher, endpoint, method, code, duration, channelIdCapt, errorType, logLine, 128
         );
         // The original body was consumed for logging, so a copy of its bytes is passed on.
         MediaType contentType = mediaType;
         // When the type names no charset, "; charset=utf-8" is appended, so "application/json"
         // becomes "application/json; charset=utf-8". A null type stays null.
         if (contentType != null) {
            Charset charset = contentType.charset(null);
            if (charset == null) {
               contentType = MediaType.get(contentType + "; charset=utf-8");
            }
         }

         ResponseBody responseBodyCloned = ResponseBody.create(contentType, bodyBytes);
         Response.Builder builder = response.newBuilder();
         builder.body(responseBodyCloned);
         // The returned response differs from the network one only in its body, which now reads
         // from the saved bytes.
         return builder.build();
      } else if (exception != null) {
         // A failure record has code 0 and no response headers or body; the exception is appended
         // to the line.
         String logLine = formatLogLine(
            method, maskCredentials(url), host, 0, duration, reqHeadersStr, requestSize, "", "", exception
         );
         StructuredLogger.sendWithDefaults(
            this.dispatcher, endpoint, method, 0, duration, channelIdCapt, classifyNetworkError(exception), logLine, 128
         );
         // upstream uses the path without its query, with any "/pass/" segment masked.
         String upstream = ErrorLogger.formatEndpoint(host, maskCredentials(requestUrl.encodedPath()));
         String errorType = classifyNetworkError(exception);
         String errorMessage = exception.getMessage();
         if (errorMessage == null) {
            errorMessage = exception.getClass().getSimpleName();
         }

         // "canceled" reflects the call's state when this record is built.
         Map details = MapsKt.mapOf(
            new Pair[]{
               new Pair("exception", exception.getClass().getName()),
               new Pair("endpoint", endpoint),
               new Pair("canceled", String.valueOf(chain.call().isCanceled()))
            }
         );
         Intrinsics.checkNotNullParameter(upstream, "upstream");
         Intrinsics.checkNotNullParameter(method, "method");
         Intrinsics.checkNotNullParameter(errorType, "errorType");
         StringBuilder stringBuilder = new StringBuilder();
         stringBuilder.append(method);
         stringBuilder.append(' ');
         stringBuilder.append(upstream);
         // A duration of 0 ms is left out of the message.
         if (duration > 0L) {
            stringBuilder.append(" (");
            stringBuilder.append(duration);
            stringBuilder.append("ms)");
         }

         ErrorLogger.appendDetails(stringBuilder, " | ", errorType, ": ", errorMessage);
         for (Map.Entry entry : (Set<Map.Entry>)details.entrySet()) {
            String key = (String)entry.getKey();
            String value = (String)entry.getValue();
            // Null or blank values are skipped, so no "key=" entry is ever empty.
            if (value != null && !StringsKt.isBlank(value)) {
               stringBuilder.append(" | ");
               stringBuilder.append(key);
               stringBuilder.append('=');
               stringBuilder.append(value);
            }
         }

         String detailedMessage = stringBuilder.toString();
         Intrinsics.checkNotNullExpressionValue(detailedMessage, "toString(...)");
         Log.w("APP_NET_ERR", detailedMessage);
         // The second structured record is written only when AppLogger.context is set. Its own
         // failure is caught so it never replaces the original exception.
         Context appContext = AppLogger.context;
         if (appContext != null) {
            try {
               StructuredLogger.sendWithDefaults(
                  StructuredLogger.Companion.getInstance(appContext), "/network/error", method, 0, duration, upstream, errorType, detailedMessage, 128
               );
            } catch (Exception e) {
               Log.w("AppLogDispatcher", "Failed to write structured network-error log", e);
            }
         }

         // The original IOException is rethrown unchanged; sneakyThrow never returns, and the
         // throw keyword satisfies the compiler.
         throw sneakyThrow(exception);
      } else {
         // Reached only if proceed returned null without throwing; the call is logged as
         // UNKNOWN_ERROR and failed with a new IOException.
         String logLine = formatLogLine(
            method, maskCredentials(url), host, 0, duration, reqHeadersStr, requestSize, "", "", null
         );
         StructuredLogger.sendWithDefaults(
            this.dispatcher, endpoint, method, 0, duration, channelIdCapt, "UNKNOWN_ERROR", logLine, 128
         );
         throw sneakyThrow(new IOException("Unknown request state"));
      }
   }

   /**
    * Checks run in a fixed order, and the first match decides. A message containing "Canceled"
    * (case-sensitive) wins over the exception type, so SocketTimeoutException("Canceled") gives
    * CANCELED.
    */
   public static String classifyNetworkError(IOException e) {
      String msg = e.getMessage();
      if (msg == null) {
         msg = "";
      }

      if (StringsKt.contains((CharSequence)msg, "Canceled", false)) {
         return "CANCELED";
      } else if (e instanceof SocketTimeoutException) {
         // A timeout whose message mentions "connect" in any case, such as "failed to connect to
         // host", is a connect timeout; other timeouts are read timeouts.
         return StringsKt.contains(msg, "connect", true) ? "CONNECT_TIMEOUT" : "READ_TIMEOUT";
      } else if (e instanceof UnknownHostException) {
         return "DNS_UNKNOWN_HOST";
      } else if (e instanceof SSLHandshakeException) {
         return "SSL_HANDSHAKE";
      } else if (e instanceof SSLPeerUnverifiedException) {
         return "SSL_CERT_INVALID";
      } else if (e instanceof SSLException) {
         return "SSL_OTHER";
      } else if (e instanceof ConnectException) {
         return "TCP_CONNECT_REFUSED";
      } else if (e instanceof NoRouteToHostException) {
         return "NO_ROUTE";
      } else if (StringsKt.contains(msg, "EHOSTUNREACH", true)) {
         return "HOST_UNREACHABLE";
      } else if (StringsKt.contains(msg, "ENETUNREACH", true)) {
         return "NETWORK_UNREACHABLE";
      } else if (!StringsKt.contains(msg, "EPIPE", true) && !StringsKt.contains(msg, "broken pipe", true)) {
         if (StringsKt.contains(msg, "Connection reset", true)) {
            return "CONNECTION_RESET";
         } else if (StringsKt.contains(msg, "Failed to connect", true)) {
            return "CONNECT_FAILED";
         } else if (StringsKt.contains(msg, "timeout", true)) {
            return "TIMEOUT_OTHER";
         } else {
            // Unmatched errors use the class name, for example EOFException gives
            // "IO_EOFException".
            return "IO_" + e.getClass().getSimpleName();
         }
      } else {
         return "BROKEN_PIPE";
      }
   }

   public static String formatLogLine(
      String method,
      String url,
      String host,
      int code,
      long durationMs,
      String reqHeaders,
      long reqSize,
      String resHeaders,
      String body,
      IOException error
   ) {
      StringBuilder sb = new StringBuilder();
      sb.append(method + " " + url + " -> " + code + " (" + durationMs + "ms)");
      sb.append(" | host=" + host);
      if (reqSize > 0L) {
         sb.append(" | req_size=" + reqSize);
      }

      if (((CharSequence)reqHeaders).length() > 0) {
         sb.append(" | req_hdrs={" + reqHeaders + "}");
      }

      if (((CharSequence)resHeaders).length() > 0) {
         sb.append(" | resp_hdrs={" + resHeaders + "}");
      }

      if (((CharSequence)body).length() > 0) {
         // Every token match in the body is rewritten by the masking transform.
         Regex regex = new Regex("token=([a-zA-Z0-9]{5})[a-zA-Z0-9]+");
         LoggingInterceptor$maskSensitiveData$1 transform = LoggingInterceptor$maskSensitiveData$1.INSTANCE;
         Intrinsics.checkNotNullParameter(transform, "transform");
         int lastEnd = 0;
         MatchResult match = regex.find(body, 0);
         String maskedBody;
         if (match != null) {
            int length = body.length();
            StringBuilder replaced = new StringBuilder(length);
            do {
               // Copies the text between the previous match and this one, then appends the
               // transform's output in place of the match.
               replaced.append(body, lastEnd, match.getRange().getFirst());
               replaced.append((CharSequence)transform.invoke(match));
               lastEnd = match.getRange().getLast() + 1;
               match = match.next();
            } while (lastEnd < length && match != null);

            // Text after the last match is copied unchanged.
            if (lastEnd < length) {
               replaced.append(body, lastEnd, length);
            }

            maskedBody = replaced.toString();
            Intrinsics.checkNotNullExpressionValue(maskedBody, "toString(...)");
         } else {
            maskedBody = body.toString();
         }

         sb.append(" | body=" + maskedBody);
      }

      if (error != null) {
         sb.append(
            " | error=" + error.getClass().getSimpleName() + ": " + error.getMessage()
         );
      }

      String result = sb.toString();
      Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
      return result;
   }

   /**
    * Keeps only the listed header names, compared case-insensitively, and preserves their original
    * spelling and order. It returns "Name=value" pairs joined by ", ", or "" when none match.
    */
   public static String filterHeaders(LinkedHashMap<String, String> headers) {
      Set significantKeys = SetsKt.setOf(
         new String[]{
            "content-type",
            "content-length",
            "authorization",
            "user-agent",
            "x-request-id",
            "x-forwarded-for",
            "cache-control",
            "etag",
            "retry-after",
            "server",
            "location",
            "set-cookie"
         }
      );
      LinkedHashMap<String, String> filtered = new LinkedHashMap<>();
      for (Map.Entry<String, String> entry : headers.entrySet()) {
         String lowerKey = entry.getKey().toLowerCase(Locale.ROOT);
         Intrinsics.checkNotNullExpressionValue(lowerKey, "toLowerCase(...)");
         if (significantKeys.contains(lowerKey)) {
            filtered.put(entry.getKey(), entry.getValue());
         }
      }

      ArrayList<String> pairs = new ArrayList<>(filtered.size());
      for (Map.Entry<String, String> entry : filtered.entrySet()) {
         String key = entry.getKey();
         String value = entry.getValue();
         String lowerKey = key.toLowerCase(Locale.ROOT);
         Intrinsics.checkNotNullExpressionValue(lowerKey, "toLowerCase(...)");
         // An Authorization value longer than 10 characters keeps its first 10, so "Bearer
         // abcdef123" becomes "Bearer abc***". Shorter values are logged as they are.
         if (Intrinsics.areEqual(lowerKey, "authorization") && value.length() > 10) {
            value = StringsKt.take(value, 10) + "***";
         } else if (Intrinsics.areEqual(lowerKey, "set-cookie")) {
            // Cookie values are always fully hidden.
            value = "***";
         }

         pairs.add(key + "=" + value);
      }

      return CollectionsKt.joinToString(pairs, ", ", "", "", -1, "...", null);
   }

   // Hides the password segment of login paths before they are logged.
   private static String maskCredentials(String value) {
      return value.replaceAll("/pass/[^/?&]+", "/pass/***");
   }

   // Throws a checked exception from a method that does not declare it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the throwable leaves unchanged, and callers can
      // write throw sneakyThrow(e).
      throw (T)thrown;
   }
}
