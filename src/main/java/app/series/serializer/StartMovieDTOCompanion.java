/*
 * Hands out the single shared StartMovieDTO serializer, returning the same instance on every call.
 */
package app.series.serializer;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartMovieDTO;

import kotlinx.serialization.KSerializer;

public final class StartMovieDTOCompanion {
    public final KSerializer<StartMovieDTO> serializer() {
        return StartMovieDTOSerializer.INSTANCE;
    }
}
