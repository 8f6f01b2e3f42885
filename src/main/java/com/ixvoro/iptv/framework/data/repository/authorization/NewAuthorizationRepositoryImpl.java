/*
 * Logs a user in through a retrying network helper, either with a login and password or with a
 * token, and turns raw authorization responses into NewAuthResponse objects. Each login method
 * wraps its inputs and this repository in a request object and passes it, with the coroutine
 * continuation, to NetworkUtils.retryRequest, returning whatever that call returns. The static
 * parser needs a repository argument because it decodes with that repository's json instance. It
 * locates the JSON body, decodes it, and attaches a token taken either from the text before the
 * body or from a token query parameter inside it. Parse failures come back as a NewAuthResponse
 * carrying an error message rather than as an exception.
 */
package com.ixvoro.iptv.framework.data.repository.authorization;

import kotlin.coroutines.Continuation;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.authorization.NewAuthResponse;
import com.ixvoro.iptv.framework.util.network.NetworkUtils;

import logging.AppLogger;

import diagnostics.ErrorLogger;

import auth.AuthorizationRepository;

import java.util.List;

import kotlin.text.Regex;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

/**
 * Implementation of AuthorizationRepository that uses the new API.
 */
public final class NewAuthorizationRepositoryImpl implements AuthorizationRepository {
    /**
     * Decoder built from Json.Default plus the settings in JsonConfig.INSTANCE;
     * parseAuthResponseWithToken reaches it through its repository argument.
     */
    public final Json json = JsonKt.Json(Json.Default, JsonConfig.INSTANCE);

    @Override
    public final Object loginWithCredentials(String login, String password, Continuation continuation) {
        // The request object receives both credentials and this repository, and retrying is left
        // entirely to NetworkUtils.retryRequest.
        return NetworkUtils.INSTANCE.retryRequest(new LoginWithCredentialsRequest(login, password, this), continuation);
    }

    @Override
    public final Object loginWithToken(String token, Continuation continuation) {
        return NetworkUtils.INSTANCE.retryRequest(new LoginWithTokenRequest(token, this), continuation);
    }

    
    /**
     * Splits responseBody at its first '{'. For "abc123 {\"channels\":[]}" the brace is at index
     * 7, so the prefix "abc123 " trims to the token "abc123" and "{\"channels\":[]}" is decoded.
     */
    public static final NewAuthResponse parseAuthResponseWithToken(NewAuthorizationRepositoryImpl repository, String responseBody) {
        try {
            int jsonStart = responseBody.indexOf('{');
            // When there is no '{', nothing is decoded and an error response with all other fields
            // null is returned.
            if (jsonStart == -1) {
                AppLogger.logInternal("NewAuthorizationRepository: parseAuthResponseWithToken(): No JSON found in response, treating as error", "/internal/message", "INTERNAL");
                return new NewAuthResponse(null, null, "Invalid response format: no JSON found", null);
            }

            // Text in front of the JSON body, if any, is taken as the token.
            String tokenFromLine = null;
            // A body that starts with '{' has no prefix, so the token can only come from the
            // stream URL fallback.
            if (jsonStart > 0) {
                String substring = responseBody.substring(0, jsonStart);
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                tokenFromLine = StringsKt.trim((CharSequence) substring).toString();
            }

            String jsonPart = responseBody.substring(jsonStart);
            Intrinsics.checkNotNullExpressionValue(jsonPart, "substring(...)");
            
            NewAuthResponse response = (NewAuthResponse) repository.json.decodeFromString(NewAuthResponse.Companion.serializer(), jsonPart);
            
            // A prefix made only of whitespace trims to "" and counts as no token.
            String token = (tokenFromLine != null && tokenFromLine.length() > 0) ? tokenFromLine : null;
            if (token == null || token.length() == 0) {
                token = extractTokenFromStreamUrl(jsonPart);
            }
            
            // Masks the token for logging: "abcdefgh" is logged as "abcde***", while a token of
            // five characters or fewer is logged whole.
            String tokenPreview = (token == null) ? "none" : (token.length() > 5 ? StringsKt.take(token, 5) + "***" : token);
            if (tokenPreview == null) tokenPreview = "none";
            List<?> channels = response.getChannels();
            AppLogger.log("NewAuthorizationRepository: parseAuthResponseWithToken(): Extracted token: " + tokenPreview + ", channels: " + (channels != null ? Integer.valueOf(channels.size()) : 0));
            
            // The decoded response keeps whatever extracted token decoding gave it, unless a
            // non-empty token was found here.
            if (token != null && token.length() != 0) {
                response.setExtractedToken(token);
            }
            
            return response;
        } catch (Exception e) {
            // Any exception, including a decode failure, is logged and turned into an error
            // response whose message ErrorLogger.buildMessage builds from the exception message.
            AppLogger.log("NewAuthorizationRepository: parseAuthResponseWithToken(): Error parsing response - " + e.getMessage());
            return new NewAuthResponse(null, null, ErrorLogger.buildMessage("Failed to parse auth response: ", e.getMessage()), null);
        }
    }

    /**
     * Extracts token from stream_url if it exists.
     * @param jsonString JSON string to search for stream_url.
     * @return Extracted token or null.
     */
    public static String extractTokenFromStreamUrl(String jsonString) {
        try {
            // Only the first match is used: "?token=" or "&token=", followed by characters up to a
            // quote, ampersand, whitespace or backslash. In "...live.m3u8?token=xyz&a=1" the
            // captured value is "xyz".
            MatchResult match = new Regex("[?&]token=([^\"&\\s\\\\]+)").find(jsonString, 0);
            // Group 1 holds the captured value; getOrNull yields null if the group list is shorter
            // than that.
            String token = match != null ? (String) CollectionsKt.getOrNull(match.getGroupValues(), 1) : null;
            
            if (token != null) {
                String tokenPreview = token.length() > 5 ? StringsKt.take(token, 5) + "***" : token;
                AppLogger.log("NewAuthorizationRepository: extractTokenFromStreamUrl(): Found token in stream_url: " + tokenPreview);
            } else {
                AppLogger.logInternal("NewAuthorizationRepository: extractTokenFromStreamUrl(): No token found in stream_url", "/internal/message", "INTERNAL");
            }
            
            return token;
        } catch (Exception e) {
            // An error is logged and returned as null, the same result as no match, so callers
            // cannot tell the two apart.
            ErrorLogger.logError("NewAuthorizationRepository: extractTokenFromStreamUrl(): Error extracting token - ", e.getMessage());
            return null;
        }
    }
}
