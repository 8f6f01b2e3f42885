/*
 * Returns the shared VodStreamSerializer INSTANCE rather than building a new one.
 */
package app.vod.serializers;

public final class VodStreamCompanion {
    public final uc.b_2 serializer() {
        return VodStreamSerializer.INSTANCE;
    }
}
