/*
 * View component for views without a fragment; its one injection target, the player view, gets an
 * empty inject method.
 */
package app.di;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

import app.player.events.PlayerViewEntryPoint;

import com.ixvoro.iptv.presentation.custom_view.IPTVPlayerView;

public final class ViewComponentImpl implements PlayerViewEntryPoint, ViewComponent, GeneratedComponent {
    @Override
    public void injectIPTVPlayerView(IPTVPlayerView view) {
        // The view has no injected fields.
    }
}
