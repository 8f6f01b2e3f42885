/*
 * Returns the shared VodQualitiesDTOSerializer singleton as the serializer for VodQualitiesDTO.
 */
package app.vod.serializers;

import kotlinx.serialization.KSerializer;

public final class VodQualitiesDTOCompanion {
    public final KSerializer serializer() {
        return VodQualitiesDTOSerializer.INSTANCE;
    }
}
