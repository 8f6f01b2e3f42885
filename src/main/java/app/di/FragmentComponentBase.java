/*
 * Abstract fragment-level component type that merges the injection entry points of the app's
 * fragments with Hilt's fragment view model entry point and the view-with-fragment builder entry
 * point. FragmentComponentImpl extends it, so one fragment component object serves as every one of
 * these interfaces; a new fragment entry point must be listed here to be reachable from that
 * object.
 */
package app.di;

import accountui.AccountEntryPoint;
import app.ui.authorization.AuthFragmentEntryPoint;
import app.splash.di.SplashScreenFragmentEntryPoint;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import app.settings.fragment.HiltFragmentEntryPoint;

import playerui.PlayerHooksEntryPoint;

import app.tvselect.ArchiveSelectEntryPoint;
import app.tvselect.LiveSelectEntryPoint;

import showselect.ShowSelectEntryPoint;

import startup.StartupEntryPoint;

import player.MoviePlayerComponent;
import player.ElviTorComponent;

import zennoto.FragmentEntryPoint;

public abstract class FragmentComponentBase implements AccountEntryPoint, HiltFragmentEntryPoint, AuthFragmentEntryPoint, SplashScreenFragmentEntryPoint, StartupEntryPoint, PlayerHooksEntryPoint, ArchiveSelectEntryPoint, LiveSelectEntryPoint, MoviePlayerComponent, ElviTorComponent, ShowSelectEntryPoint, FragmentEntryPoint, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
}
