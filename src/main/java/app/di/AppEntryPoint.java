package app.di;

import com.ixvoro.iptv.framework.BestTvApp;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

// Marker interface for @GeneratedEntryPoint
@OriginatingElement(
    topLevelClass = BestTvApp.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface AppEntryPoint {
}
