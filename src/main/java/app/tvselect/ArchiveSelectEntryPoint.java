/*
 * Empty Hilt entry point installed in the fragment component; the archive select fragment's Hilt
 * base casts its generated component to this type on first attach.
 */
package app.tvselect;

import com.ixvoro.iptv.presentation.fragments.tv.select_show.TvChannelShowArchiveSelectFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = TvChannelShowArchiveSelectFragment.class)
@GeneratedEntryPoint
public interface ArchiveSelectEntryPoint {
}
