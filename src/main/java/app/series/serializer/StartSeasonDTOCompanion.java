/*
 * Gives out the shared StartSeasonDTO serializer, returning the same instance each call.
 */
package app.series.serializer;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartSeasonDTO;

import kotlinx.serialization.KSerializer;

public final class StartSeasonDTOCompanion {
    public final KSerializer<StartSeasonDTO> serializer() {
        return StartSeasonDTOSerializer.INSTANCE;
    }
}
