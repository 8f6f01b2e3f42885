/*
 * Returns the shared VodImdbRatingSerializer.INSTANCE from serializer() instead of creating a new
 * serializer.
 */
package app.vod.serializers;

import kotlinx.serialization.KSerializer;

public final class VodImdbRatingSerializerProvider {
    public final KSerializer serializer() {
        return VodImdbRatingSerializer.INSTANCE;
    }
}
