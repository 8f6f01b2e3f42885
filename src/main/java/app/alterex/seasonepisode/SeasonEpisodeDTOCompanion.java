/*
 * Returns the shared serializer instance for SeasonEpisodeDTO.
 */
package app.alterex.seasonepisode;

import kotlinx.serialization.KSerializer;

public final class SeasonEpisodeDTOCompanion {
    public final KSerializer serializer() {
        return (KSerializer)AlterexShowDetailsSeasonEpisodeDTOSerializer.INSTANCE;
    }
}
