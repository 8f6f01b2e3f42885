/*
 * Returns the shared VodResponseSerializer INSTANCE rather than building a new one.
 */
package app.vod.serializers;

public final class VodResponseCompanion {
    public final uc.b_2 serializer() {
        return VodResponseSerializer.INSTANCE;
    }
}
