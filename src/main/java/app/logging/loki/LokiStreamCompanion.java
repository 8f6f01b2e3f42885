package app.logging.loki;

import serialization.KSerializer;

public final class LokiStreamCompanion {
    /**
     * Returns the one shared LokiStreamSerializer instance.
     */
    public final KSerializer serializer() {
        return LokiStreamSerializer.INSTANCE;
    }
}
