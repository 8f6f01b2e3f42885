/*
 * Hands out the shared EpgResponseSerializer instance for NewEpgResponse values.
 */
package epg.serializers;

import serialization.KSerializer;

public final class EpgResponseCompanion {

    public final KSerializer serializer() {
        return EpgResponseSerializer.INSTANCE;
    }
}
