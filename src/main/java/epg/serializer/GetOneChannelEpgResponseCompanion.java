/*
 * Returns the single shared serializer for GetOneChannelEpgResponse.
 */
package epg.serializer;

public final class GetOneChannelEpgResponseCompanion {
    public final uc.b_2 serializer() {
        return GetOneChannelEpgResponseSerializer.INSTANCE;
    }
}
