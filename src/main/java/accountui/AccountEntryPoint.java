package accountui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Marker entry point of the personal account dialog in the fragment component.
 */
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface AccountEntryPoint {}
