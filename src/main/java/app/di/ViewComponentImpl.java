package app.di;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

import app.player.events.PlayerViewEntryPoint;

/**
 * Marker implementation for view-level injection.
 */
public final class ViewComponentImpl implements PlayerViewEntryPoint, ViewComponent, GeneratedComponent {
}
