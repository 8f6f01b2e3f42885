/*
 * Supplies the one shared StartSeriesArtworkDTO serializer, returning the same object every time
 * it is called.
 */
package app.series.serializer;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartSeriesArtworkDTO;

import kotlinx.serialization.KSerializer;

public final class StartSeriesArtworkDTOCompanion {
    public final KSerializer<StartSeriesArtworkDTO> serializer() {
        return StartSeriesArtworkDTOSerializer.INSTANCE;
    }
}
