package oblanex;

/**
 * Mutable holder for one boolean flag, false until it is set.
 */
public final class StateFlags {
    public boolean enabled;
}
