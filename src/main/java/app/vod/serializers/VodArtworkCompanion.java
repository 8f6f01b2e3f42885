/*
 * Returns the shared VodArtworkSerializer INSTANCE rather than building a new one.
 */
package app.vod.serializers;

public final class VodArtworkCompanion {
    public final uc.b_2 serializer() {
        return VodArtworkSerializer.INSTANCE;
    }
}
