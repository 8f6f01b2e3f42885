package oblanex;

/**
 * Supplies a value on demand through a single get() method.
 */
public interface PackTask {
    Object get();
}
