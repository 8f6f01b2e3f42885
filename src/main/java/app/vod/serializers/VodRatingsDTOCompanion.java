/*
 * Returns the shared VodRatingsDTOSerializer singleton as the serializer for VodRatingsDTO.
 */
package app.vod.serializers;

import kotlinx.serialization.KSerializer;

public final class VodRatingsDTOCompanion {
    public final KSerializer serializer() {
        return VodRatingsDTOSerializer.INSTANCE;
    }
}
