package epg.serializers;

import serialization.KSerializer;

/**
 * Hands out the shared NowNextItemSerializer instance for NewEpgNowNextItemDTO values.
 */
public final class NowNextItemCompanion {

    public final KSerializer serializer() {
        return NowNextItemSerializer.INSTANCE;
    }
}
