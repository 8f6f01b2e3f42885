/*
 * Returns the shared AlterexShowDetailsFileDTOSerializer instance as the serializer for the file
 * DTO.
 */
package app.alterex.seasonepisode;

import uc.b_2;

public final class AlterexShowDetailsFileDTOCompanion {
    public final b_2 serializer() {
        return AlterexShowDetailsFileDTOSerializer.instance;
    }
}
