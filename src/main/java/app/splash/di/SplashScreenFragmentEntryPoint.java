/*
 * Empty entry point installed in the fragment component for the splash fragment; injectFragment
 * casts the fragment's component to this type before reading the update provider.
 */
package app.splash.di;

import com.ixvoro.iptv.presentation.fragments.splash.BestTvSplashScreenFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = BestTvSplashScreenFragment.class)
public interface SplashScreenFragmentEntryPoint {
}
