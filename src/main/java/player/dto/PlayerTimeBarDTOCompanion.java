/*
 * Returns the single shared serializer for PlayerTimeBarDTO, so callers never build their own.
 */
package player.dto;

import uc.KSerializer;

public final class PlayerTimeBarDTOCompanion {
    public final KSerializer serializer() {
        return PlayerTimeBarDTOSerializer.serializerInstance;
    }
}
