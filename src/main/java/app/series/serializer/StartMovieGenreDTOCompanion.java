/*
 * Returns the one shared serializer for StartMovieGenreDTO, the same instance on every call.
 */
package app.series.serializer;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartMovieGenreDTO;

import kotlinx.serialization.KSerializer;

public final class StartMovieGenreDTOCompanion {
    public final KSerializer<StartMovieGenreDTO> serializer() {
        return StartMovieGenreDTOSerializer.INSTANCE;
    }
}
