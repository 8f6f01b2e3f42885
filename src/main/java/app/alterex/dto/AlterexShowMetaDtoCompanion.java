/*
 * Hands callers the one shared serializer for AlterexShowMetaDTO values.
 */
package app.alterex.dto;

import serialization.KSerializer;

public final class AlterexShowMetaDtoCompanion {
    public final KSerializer serializer() {
        return AlterexShowMetaDtoSerializer.INSTANCE;
    }
}
