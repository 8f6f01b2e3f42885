/*
 * Empty Hilt entry point installed in the fragment component for NewAuthorizationFragment.
 * HiltFragmentBase casts its generated component to this type before injecting.
 */
package app.ui.authorization;

import com.ixvoro.iptv.presentation.fragments.authorization.NewAuthorizationFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = NewAuthorizationFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface AuthFragmentEntryPoint {
}
