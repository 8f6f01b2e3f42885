/*
 * Gives callers the shared NewMovieDtoSerializer instance through serializer().
 */
package app.movies.serializers;

import uc.KSerializer;

public final class NewMovieDtoSerializerHolder {
    public final KSerializer serializer() {
        return NewMovieDtoSerializer.INSTANCE;
    }
}
