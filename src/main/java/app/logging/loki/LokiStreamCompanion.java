/*
 * Returns the single LokiStreamSerializer instance used for every LokiStream.
 */
package app.logging.loki;

import kotlinx.serialization.KSerializer;

public final class LokiStreamCompanion {
    public final KSerializer serializer() {
        return LokiStreamSerializer.INSTANCE;
    }
}
