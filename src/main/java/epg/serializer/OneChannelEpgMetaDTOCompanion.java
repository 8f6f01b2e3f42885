/*
 * Returns the single shared serializer for OneChannelEpgMetaDTO.
 */
package epg.serializer;

public final class OneChannelEpgMetaDTOCompanion {
    public final uc.b_2 serializer() {
        return OneChannelEpgMetaDTOSerializer.INSTANCE;
    }
}
