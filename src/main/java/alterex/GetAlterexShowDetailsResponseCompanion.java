/*
 * Returns the single shared serializer for the show details response.
 */
package alterex;

import kotlinx.serialization.KSerializer;

public final class GetAlterexShowDetailsResponseCompanion {

    public final KSerializer serializer() {
        return (KSerializer) GetAlterexShowDetailsResponseSerializer.INSTANCE;
    }
}
