/*
 * Returns the shared VodFacetsSerializer INSTANCE rather than building a new one.
 */
package app.vod.serializers;

public final class VodFacetsCompanion {
    public final uc.b_2 serializer() {
        return VodFacetsSerializer.INSTANCE;
    }
}
