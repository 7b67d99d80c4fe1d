/*
 * Declares the activity-scoped component as one abstract type that extends the activity injector
 * interfaces listed below, from the app and its feature modules, plus Hilt's entry points for
 * activity view-model factories and for getting a fragment component builder. A concrete subclass
 * supplies the injection methods.
 */
package app.injection;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.player.PlayerActivityInjector;
import app.hilt.base.SettingsActivityInjector;
import app.screens.ScreenInjector;

import cloud.talrolor.sstream.tv.detail.DetailActivityInjector;
import cloud.talrolor.sstream.tv.search.SearchActivityComponent;
import cloud.talrolor.sstream.tv.splash.SplashActivityComponent;
import cloud.talrolor.sstream.tv.stream.StreamActivityComponent;

import com.dorroro.home.ui.homeTv.HomeTvActivityInjector;

public abstract class FragmentComponentBase implements DetailActivityInjector,
    ScreenInjector, SearchActivityComponent, SettingsActivityInjector,
    SplashActivityComponent, StreamActivityComponent, PlayerActivityInjector,
    HomeTvActivityInjector, DefaultViewModelFactories.ActivityEntryPoint,
    dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {}
