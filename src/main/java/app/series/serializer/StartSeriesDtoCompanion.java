/*
 * Returns the shared StartSeriesDtoSerializer instance as a KSerializer.
 */
package app.series.serializer;

import serialapi.KSerializer;

public final class StartSeriesDtoCompanion {
    public final KSerializer serializer() {
        return StartSeriesDtoSerializer.INSTANCE;
    }
}
