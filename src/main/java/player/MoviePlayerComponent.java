/*
 * Marker entry point installed in the fragment component for AlterexMoviePlayerFragment. It
 * declares no methods, and HiltMoviePlayerFragment casts its generated component to this type.
 */
package player;

import com.ixvoro.iptv.presentation.fragments.alterex.player.AlterexMoviePlayerFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = AlterexMoviePlayerFragment.class)
@GeneratedEntryPoint
public interface MoviePlayerComponent {
}
