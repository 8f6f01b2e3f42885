package epg.serializers;

import serialization.KSerializer;

/**
 * Hands out the shared TimeSerializer instance for NewEpgTimeDTO values.
 */
public final class TimeCompanion {

    public final KSerializer serializer() {
        return TimeSerializer.INSTANCE;
    }
}
