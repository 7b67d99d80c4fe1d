/*
 * Gathers application-level entry points: MyApplication injection, search-suggestion dependencies,
 * Hilt's fragment context fix flag, and the retained-component builder.
 */
package app.injection;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;

import com.dorroro.home.provider.SearchSuggestionProvider;

public abstract class ProviderInjectorBase implements ApplicationInjector,
    SearchSuggestionProvider.SearchDependencies, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {}
