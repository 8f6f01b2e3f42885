/*
 * Returns the single shared StartMovieResponse serializer instance, the same object on every call.
 */
package app.series.serializer;

import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartMovieResponse;

import kotlinx.serialization.KSerializer;

public final class StartMovieResponseCompanion {
    public final KSerializer<StartMovieResponse> serializer() {
        return StartMovieResponseSerializer.INSTANCE;
    }
}
