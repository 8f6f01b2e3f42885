/*
 * An empty entry point for the fragment component; HiltFragmentBase casts the generated component
 * to it before reaching the singleton component.
 */
package startup;

import com.ixvoro.iptv.presentation.fragments.startup.StartupFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = StartupFragment.class)
@GeneratedEntryPoint
public interface StartupEntryPoint {
}
