/*
 * Empty class that implements TvApi and carries no state or behaviour.
 */
package model.channel;

public final class NoCurrentChannel implements TvApi {
}
