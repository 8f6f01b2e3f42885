/*
 * A Hilt entry point tied to the live select fragment and installed in its fragment component. It
 * declares no accessors, so it exposes nothing from the component.
 */
package app.tvselect;

import com.ixvoro.iptv.presentation.fragments.tv.select_show.TvChannelShowLiveSelectFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = TvChannelShowLiveSelectFragment.class)
@GeneratedEntryPoint
public interface LiveSelectEntryPoint {
}
