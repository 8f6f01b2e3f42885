/*
 * Returns the shared AlterexShowDetailsDTOSerializer instance as the serializer for the show
 * details DTO.
 */
package app.alterex.seasonepisode;

import uc.b_2;

public final class AlterexShowDetailsDTOCompanion {
    public final b_2 serializer() {
        return AlterexShowDetailsDTOSerializer.instance;
    }
}
