/*
 * Returns the shared VodPaginationSerializer.INSTANCE from serializer() instead of creating a new
 * serializer.
 */
package app.vod.serializers;

import kotlinx.serialization.KSerializer;

public final class VodPaginationSerializerProvider {
    public final KSerializer serializer() {
        return VodPaginationSerializer.INSTANCE;
    }
}
