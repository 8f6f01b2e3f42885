/*
 * Hands out the shared StartSeriesDetailsResponseSerializer instance as this response's
 * serializer.
 */
package app.series.serializer;

import serialapi.KSerializer;

public final class StartSeriesDetailsResponseCompanion {
    public final KSerializer serializer() {
        return StartSeriesDetailsResponseSerializer.INSTANCE;
    }
}
