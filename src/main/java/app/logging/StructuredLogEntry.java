/*
 * Holds one structured log record as sixteen immutable public fields, with value equality, hashing
 * and a labelled text form. Callers build it through the fourteen-argument constructor, which
 * fixes app and brand to their defaults and null-checks endpoint, method, clientId, ip, device,
 * os, osVersion, appVersion and msg. The serializer instead calls the mask constructor, which
 * takes app, brand, channel and errorType from the input or falls back to their defaults,
 * depending on which bits are set. The serializer singleton is reached through the static
 * Companion.
 */
package app.logging;

import kotlinx.serialization.internal.PluginExceptionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.Serializable;

import diagnostics.DiagnosticsLogger;

/**
 * Запись структурного лога.
 *
 * <p>{@code app} / {@code brand}: единственные поля со значениями по умолчанию.
 * {@code channel}, {@code errorType}: могут быть {@code null}.
 */
@Serializable
public final class StructuredLogEntry {
    /**
     * Static holder whose serializer() returns the serializer singleton, so callers need no entry
     * instance to reach it.
     */
    public static final StructuredLogEntryCompanion Companion = new StructuredLogEntryCompanion();

    public final String timestamp;

    /**
     * The first constructor never takes this from the caller, so only the serializer path can give
     * it a value other than the default.
     */
    public final String app;

    public final String brand;

    public final String endpoint;

    public final String method;

    public final int status;

    public final long latencyMs;

    public final String clientId;
    public final String ip;

    public final String device;

    public final String os;

    public final String osVersion;

    public final String appVersion;

    /**
     * Optional; null when the caller passes none or when serialized input omits it.
     */
    public final String channel;

    public final String errorType;

    public final String msg;

    public StructuredLogEntry(
            String timestamp,
            String endpoint,
            String method,
            int status,
            long latencyMs,
            String clientId,
            String ip,
            String device,
            String os,
            String osVersion,
            String appVersion,
            String channel,
            String errorType,
            String msg
    ) {
        // Each check throws at once for a null argument and names the field by its serialized
        // label (for example client_id, os_ver) rather than its Java name; channel and errorType
        // are not checked because they may be null.
        Intrinsics.checkNotNullParameter(endpoint, "endpoint");
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(clientId, "client_id");
        Intrinsics.checkNotNullParameter(ip, "ip");
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(os, "os");
        Intrinsics.checkNotNullParameter(osVersion, "os_ver");
        Intrinsics.checkNotNullParameter(appVersion, "app_version");
        Intrinsics.checkNotNullParameter(msg, "msg");

        this.timestamp = timestamp;
        // These defaults must stay identical to the fallbacks in the mask constructor and to the
        // comparisons in the serializer's serialize method, or a round trip would change these
        // fields or write them without need.
        this.app = "iptv";
        this.brand = "examplebrand";
        this.endpoint = endpoint;
        this.method = method;
        this.status = status;
        this.latencyMs = latencyMs;
        this.clientId = clientId;
        this.ip = ip;
        this.device = device;
        this.os = os;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
        this.channel = channel;
        this.errorType = errorType;
        this.msg = msg;
    }

    /**
     * Конструктор для десериализации: {@code seen} — битовая маска прочитанных полей.
     */
    public StructuredLogEntry(
            int seen,
            String timestamp,
            String app,
            String brand,
            String endpoint,
            String method,
            int status,
            long latencyMs,
            String clientId,
            String ip,
            String device,
            String os,
            String osVersion,
            String appVersion,
            String channel,
            String errorType,
            String msg
    ) {
        // 40953 is the full sixteen-bit mask (65535) minus the optional bits 2, 4, 8192 and 16384
        // (sum 24582), so the check passes only if all twelve required elements were read; a mask
        // of 49145 (40953 plus 8192 for channel) passes, while one lacking msg (bit 32768) fails
        // with the missing-field exception built from both masks and the descriptor.
        if ((seen & 40953) != 40953) {
            PluginExceptionsKt.throwMissingFieldException(seen, 40953, StructuredLogEntrySerializer.descriptor);
            throw null;
        }
        this.timestamp = timestamp;
        // A cleared bit means the input had no such element, so the default replaces the null the
        // decoder left; a mask of exactly 40953 gives the default app and brand.
        this.app = (seen & 2) == 0 ? "iptv" : app;
        this.brand = (seen & 4) == 0 ? "examplebrand" : brand;
        this.endpoint = endpoint;
        this.method = method;
        this.status = status;
        this.latencyMs = latencyMs;
        this.clientId = clientId;
        this.ip = ip;
        this.device = device;
        this.os = os;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
        // Without the channel bit the value becomes null, which matches the first constructor when
        // no channel is given.
        if ((seen & 8192) == 0) {
            this.channel = null;
        } else {
            this.channel = channel;
        }
        if ((seen & 16384) == 0) {
            this.errorType = null;
        } else {
            this.errorType = errorType;
        }
        this.msg = msg;
    }

    @Override
    public final boolean equals(Object other) {
        // Compares all sixteen fields; Intrinsics.areEqual treats two nulls as equal, which
        // matters for channel and errorType.
        if (this == other) return true;
        if (!(other instanceof StructuredLogEntry)) return false;

        StructuredLogEntry values = (StructuredLogEntry) other;
        return
                Intrinsics.areEqual(this.timestamp, values.timestamp) &&
                        Intrinsics.areEqual(this.app, values.app) &&
                        Intrinsics.areEqual(this.brand, values.brand) &&
                        Intrinsics.areEqual(this.endpoint, values.endpoint) &&
                        Intrinsics.areEqual(this.method, values.method) &&
                        this.status == values.status &&
                        this.latencyMs == values.latencyMs &&
                        Intrinsics.areEqual(this.clientId, values.clientId) &&
                        Intrinsics.areEqual(this.ip, values.ip) &&
                        Intrinsics.areEqual(this.device, values.device) &&
                        Intrinsics.areEqual(this.os, values.os) &&
                        Intrinsics.areEqual(this.osVersion, values.osVersion) &&
                        Intrinsics.areEqual(this.appVersion, values.appVersion) &&
                        Intrinsics.areEqual(this.channel, values.channel) &&
                        Intrinsics.areEqual(this.errorType, values.errorType) &&
                        Intrinsics.areEqual(this.msg, values.msg);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order through DiagnosticsLogger helpers with multiplier
        // 31; the nullable channel and errorType contribute 0 when null.
        int result = this.timestamp.hashCode() * 31;
        result = DiagnosticsLogger.hashString(app, result, 31);
        result = DiagnosticsLogger.hashString(brand, result, 31);
        result = DiagnosticsLogger.hashString(endpoint, result, 31);
        result = DiagnosticsLogger.hashString(method, result, 31);
        result = DiagnosticsLogger.hashInt(status, result, 31);
        result = DiagnosticsLogger.hashLong(latencyMs, result, 31);
        result = DiagnosticsLogger.hashString(clientId, result, 31);
        result = DiagnosticsLogger.hashString(ip, result, 31);
        result = DiagnosticsLogger.hashString(device, result, 31);
        result = DiagnosticsLogger.hashString(os, result, 31);
        result = DiagnosticsLogger.hashString(osVersion, result, 31);
        result = DiagnosticsLogger.hashString(appVersion, result, 31);
        result = (result + (channel == null ? 0 : channel.hashCode())) * 31;
        result = (result + (errorType == null ? 0 : errorType.hashCode())) * 31;
        // msg is added last, without a final multiply.
        return msg.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Labels use the serialized names (ts, latency_ms, client_id, os_ver, error_type) rather
        // than the Java field names; the builder stops after msg= and
        // DiagnosticsLogger.finishToString receives msg and the closing parenthesis.
        return DiagnosticsLogger.finishToString(new StringBuilder("StructuredLogEntry(ts=").append(timestamp).append(", app=").append(app)
                .append(", brand=").append(brand).append(", endpoint=").append(endpoint).append(", method=").append(method)
                .append(", status=").append(status).append(", latency_ms=").append(latencyMs).append(", client_id=").append(clientId)
                .append(", ip=").append(ip).append(", device=").append(device).append(", os=").append(os).append(", os_ver=")
                .append(osVersion).append(", app_version=").append(appVersion).append(", channel=").append(channel)
                .append(", error_type=").append(errorType).append(", msg="), this.msg, ")");
    }
}
