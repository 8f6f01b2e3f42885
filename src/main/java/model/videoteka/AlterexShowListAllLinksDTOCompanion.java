/*
 * Returns the shared AlterexShowListAllLinksDTOSerializer singleton instead of building a new
 * serializer on each call.
 */
package model.videoteka;

import kotlinx.serialization.KSerializer;

public final class AlterexShowListAllLinksDTOCompanion {

    public final KSerializer serializer() {
        return AlterexShowListAllLinksDTOSerializer.INSTANCE;
    }

}
