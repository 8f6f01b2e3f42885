/*
 * Returns the shared VodPeopleSerializer.INSTANCE from serializer() instead of creating a new
 * serializer.
 */
package app.vod.serializers;

import kotlinx.serialization.KSerializer;

public final class VodPeopleSerializerProvider {
    public final KSerializer serializer() {
        return VodPeopleSerializer.INSTANCE;
    }
}
