package app.player.events;

import com.ixvoro.iptv.presentation.custom_view.IPTVPlayerView;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for IPTVPlayerView, installed in the view component. The view has no injected
 * fields, so the injection does nothing.
 */
@OriginatingElement(topLevelClass = IPTVPlayerView.class)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface PlayerViewEntryPoint {
    void injectIPTVPlayerView(IPTVPlayerView view);
}
