/*
 * Returns the shared VodItemResponseSerializer.INSTANCE from serializer() instead of creating a
 * new serializer.
 */
package app.vod.serializers;

import kotlinx.serialization.KSerializer;

public final class VodItemResponseSerializerProvider {
    public final KSerializer serializer() {
        return VodItemResponseSerializer.INSTANCE;
    }
}
