/*
 * Immutable pairing of a key type and a value type with the BufferTransform kept for them; all
 * three fields are final.
 */
package app.crypto.support;

public final class TransformEntry {
    public final Class<?> keyType;
    public final Class<?> valueType;
    public final BufferTransform transform;

    public TransformEntry(Class<?> keyType, Class<?> valueType, BufferTransform transform) {
        this.keyType = keyType;
        this.valueType = valueType;
        this.transform = transform;
    }
}
