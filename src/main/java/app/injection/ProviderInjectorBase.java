package app.injection;

import app.components.GeneratedComponent;
import app.singleton.SingletonEntryPoints;

import com.dorroro.home.provider.SearchSuggestionProvider;

/**
 * Application-level group. Because it includes ApplicationInjector, the same component injects
 * MyApplication and serves the content-provider entry points.
 */
public abstract class ProviderInjectorBase implements ApplicationInjector,
    SearchSuggestionProvider.SearchDependencies, SingletonEntryPoints.ProviderListener,
    dagger.hilt.android.internal.managers.c_2.a_2, GeneratedComponent {}
