/*
 * Returns the shared AlterexShowDetailsSeasonDTOSerializer instance as the serializer for the
 * season DTO.
 */
package app.alterex.seasonepisode;

import uc.b_2;

public final class AlterexShowDetailsSeasonDTOCompanion {
    public final b_2 serializer() {
        return AlterexShowDetailsSeasonDTOSerializer.instance;
    }
}
