/*
 * Exposes the StructuredLogEntry serializer singleton through a single accessor.
 */
package app.logging;

import kotlinx.serialization.KSerializer;

public final class StructuredLogEntryCompanion {
    public final KSerializer serializer() {
        return StructuredLogEntrySerializer.INSTANCE;
    }
}
