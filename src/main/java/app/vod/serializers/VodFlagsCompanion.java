/*
 * Returns the shared VodFlagsSerializer INSTANCE rather than building a new one.
 */
package app.vod.serializers;

public final class VodFlagsCompanion {
    public final uc.b_2 serializer() {
        return VodFlagsSerializer.INSTANCE;
    }
}
