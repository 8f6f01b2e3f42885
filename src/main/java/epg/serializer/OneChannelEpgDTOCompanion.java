/*
 * Returns the single shared serializer for OneChannelEpgDTO.
 */
package epg.serializer;

public final class OneChannelEpgDTOCompanion {
    public final uc.b_2 serializer() {
        return OneChannelEpgDTOSerializer.INSTANCE;
    }
}
