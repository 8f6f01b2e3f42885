/*
 * Returns the shared GetAlterexShowListAllResponseSerializer singleton instead of building a new
 * serializer on each call.
 */
package model.videoteka;

import kotlinx.serialization.KSerializer;

public final class GetAlterexShowListAllResponseCompanion {

    public final KSerializer serializer() {
        return GetAlterexShowListAllResponseSerializer.INSTANCE;
    }

}
