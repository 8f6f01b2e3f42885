/*
 * Hands out the one shared serializer instance for the genre list response.
 */
package genre;

import kotlinx.serialization.KSerializer;

public final class GenreListResponseCompanion {

    public final KSerializer serializer() {
        return GenreListResponseSerializer.INSTANCE;
    }
}
