/*
 * Returns the shared VodKinopoiskRatingSerializer.INSTANCE from serializer() instead of creating a
 * new serializer.
 */
package app.vod.serializers;

import kotlinx.serialization.KSerializer;

public final class VodKinopoiskRatingSerializerProvider {
    public final KSerializer serializer() {
        return VodKinopoiskRatingSerializer.INSTANCE;
    }
}
