package app.di;

import accountui.AccountEntryPoint;
import archiveui.ArchiveEntryPoint;
import app.ui.authorization.AuthFragmentEntryPoint;
import app.splash.di.SplashScreenFragmentEntryPoint;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import app.settings.fragment.HiltFragmentEntryPoint;

import app.tvplayer.hooks.ArchivePlayerEntryPoint;
import playerui.PlayerHooksEntryPoint;

import app.tvselect.ArchiveSelectEntryPoint;
import selectui.SelectEntryPoint;

import showselect.ShowSelectEntryPoint;

import startup.StartupEntryPoint;

import player.MoviePlayerComponent;
import player.ElviTorComponent;

import videotekaui.AlterexEntryPoint;

/**
 * Fragment component contract aggregating every fragment-level entry point; a fragment whose entry
 * point is missing here fails when Hilt casts the component to that interface.
 */
public abstract class FragmentComponentBase implements AccountEntryPoint, HiltFragmentEntryPoint, AuthFragmentEntryPoint, SplashScreenFragmentEntryPoint, ArchiveEntryPoint, StartupEntryPoint, ArchivePlayerEntryPoint, PlayerHooksEntryPoint, ArchiveSelectEntryPoint, SelectEntryPoint, MoviePlayerComponent, ElviTorComponent, ShowSelectEntryPoint, AlterexEntryPoint, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
}
