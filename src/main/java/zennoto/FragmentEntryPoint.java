/*
 * An empty Hilt entry point installed in the fragment component for the show-select fragment;
 * BaseHiltFragment casts its generated component to it during the one-time injection step.
 */
package zennoto;

import com.ixvoro.iptv.presentation.fragments.alterex_start.StartAlterexShowSelectFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = StartAlterexShowSelectFragment.class)
public interface FragmentEntryPoint {
}
