package data.cache;

/**
 * Marker of the DAO classes that this package builds.
 */
public interface MessageRepositoryProvider {
}
