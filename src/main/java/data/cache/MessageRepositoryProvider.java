package data.cache;

/**
 * Marker for the hand-written Room DAOs.
 */
public interface MessageRepositoryProvider {
}
