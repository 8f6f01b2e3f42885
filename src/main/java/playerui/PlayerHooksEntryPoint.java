package playerui;

import com.ixvoro.iptv.presentation.fragments.tv.player.TvChannelShowLivePlayerFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Empty Hilt entry point for the live player fragment, installed in the fragment component; the
 * fragment has no injected fields.
 */
@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = TvChannelShowLivePlayerFragment.class)
@GeneratedEntryPoint
public interface PlayerHooksEntryPoint {
}
