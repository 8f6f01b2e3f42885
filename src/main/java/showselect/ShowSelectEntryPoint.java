/*
 * A Hilt entry point installed in the fragment component and tied to the show-select fragment. It
 * declares no methods, so HiltFragmentBase only casts its component to it.
 */
package showselect;

import com.ixvoro.iptv.presentation.fragments.alterex.select_show.AlterexShowSelectFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = AlterexShowSelectFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ShowSelectEntryPoint {
}
