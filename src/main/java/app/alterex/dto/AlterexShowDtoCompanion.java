/*
 * Hands callers the one shared serializer for AlterexShowDTO_Num2 values.
 */
package app.alterex.dto;

import serialization.KSerializer;

public final class AlterexShowDtoCompanion {
    public final KSerializer serializer() {
        return AlterexShowDtoSerializer.INSTANCE;
    }
}
