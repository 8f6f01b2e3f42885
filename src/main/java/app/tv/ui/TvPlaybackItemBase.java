/*
 * Declares an abstract TvPlaybackState subtype that adds no fields or methods.
 */
package app.tv.ui;

public abstract class TvPlaybackItemBase extends TvPlaybackState {
}
