/*
 * Returns the shared VodItemSerializer.INSTANCE from serializer() instead of creating a new
 * serializer.
 */
package app.vod.serializers;

import kotlinx.serialization.KSerializer;

public final class VodItemSerializerProvider {
    public final KSerializer serializer() {
        return VodItemSerializer.INSTANCE;
    }
}
