/*
 * Declares an empty Hilt entry point for MainActivity, installed in the activity component, with
 * no accessor methods.
 */
package app.tv.ui;

import com.ixvoro.iptv.presentation.activities.MainActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = MainActivity.class)
@GeneratedEntryPoint
public interface MainActivityEntryPoint {
}
