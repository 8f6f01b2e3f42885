/*
 * Supplies the shared StartMovieDetailsResponse serializer singleton, returning the same object
 * each time it is called.
 */
package app.series.serializer;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartMovieDetailsResponse;

import kotlinx.serialization.KSerializer;

public final class StartMovieDetailsResponseCompanion {
    public final KSerializer<StartMovieDetailsResponse> serializer() {
        return StartMovieDetailsResponseSerializer.INSTANCE;
    }
}
