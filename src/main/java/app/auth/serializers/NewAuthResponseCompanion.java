/*
 * Gives callers the single shared NewAuthResponseSerializer instance through serializer().
 */
package app.auth.serializers;

import serialization.KSerializer;

public final class NewAuthResponseCompanion {
    public final KSerializer serializer() {
        return NewAuthResponseSerializer.INSTANCE;
    }
}
