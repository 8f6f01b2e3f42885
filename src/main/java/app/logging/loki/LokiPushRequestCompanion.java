/*
 * Returns the single LokiPushRequestSerializer instance, the entry point for encoding and decoding
 * requests.
 */
package app.logging.loki;

import kotlinx.serialization.KSerializer;

public final class LokiPushRequestCompanion {
    public final KSerializer serializer() {
        return LokiPushRequestSerializer.INSTANCE;
    }
}
