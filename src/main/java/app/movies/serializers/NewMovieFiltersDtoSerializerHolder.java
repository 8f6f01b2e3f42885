/*
 * Gives callers the shared NewMovieFiltersDtoSerializer instance through serializer().
 */
package app.movies.serializers;

import uc.KSerializer;

public final class NewMovieFiltersDtoSerializerHolder {
    public final KSerializer serializer() {
        return NewMovieFiltersDtoSerializer.INSTANCE;
    }
}
