/*
 * Empty marker entry point installed in the fragment component; injectOnce casts the generated
 * component to it.
 */
package app.settings.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface HiltFragmentEntryPoint {}
