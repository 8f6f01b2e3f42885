/*
 * Returns the shared VodGenreSerializer INSTANCE rather than building a new one.
 */
package app.vod.serializers;

public final class VodGenreCompanion {
    public final uc.b_2 serializer() {
        return VodGenreSerializer.INSTANCE;
    }
}
