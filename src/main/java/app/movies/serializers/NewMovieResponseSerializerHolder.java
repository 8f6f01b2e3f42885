/*
 * Gives callers the shared NewMovieResponseSerializer instance through serializer().
 */
package app.movies.serializers;

import uc.KSerializer;

public final class NewMovieResponseSerializerHolder {
    public final KSerializer serializer() {
        return NewMovieResponseSerializer.INSTANCE;
    }
}
