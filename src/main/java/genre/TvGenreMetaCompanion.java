/*
 * Hands out the one shared serializer instance for the meta value.
 */
package genre;

import kotlinx.serialization.KSerializer;

public final class TvGenreMetaCompanion {

    public final KSerializer serializer() {
        return TvGenreMetaSerializer.INSTANCE;
    }
}
