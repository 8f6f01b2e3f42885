/*
 * Marker entry point installed in the fragment component for AlterexElviTorFragment. It declares
 * no methods, and HiltElviTorFragment casts its generated component to this type.
 */
package player;

import com.ixvoro.iptv.presentation.fragments.alterex.player.AlterexElviTorFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = AlterexElviTorFragment.class)
@GeneratedEntryPoint
public interface ElviTorComponent {
}
