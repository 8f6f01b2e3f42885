/*
 * Returns the shared VodMetaSerializer.INSTANCE from serializer() instead of creating a new
 * serializer.
 */
package app.vod.serializers;

import kotlinx.serialization.KSerializer;

public final class VodMetaSerializerProvider {
    public final KSerializer serializer() {
        return VodMetaSerializer.INSTANCE;
    }
}
