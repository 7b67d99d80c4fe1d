/*
 * Injects each activity's fields from the app component's providers and builds the components
 * below the activity. Activities that use history get a use case from a ViewModelComponent made
 * over an empty SavedStateHandle. Hilt's view-model factory gets two things: the key map of
 * buildable view models and a ViewModelBuilder that makes the real component for each view model
 * from the SavedStateHandle Hilt supplies. Both builder classes need their input set before
 * build() and throw otherwise.
 */
package app.injection

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cloud.talrolor.sstream.tv.detail.DetailActivity
import cloud.talrolor.sstream.tv.main.MainActivity
import cloud.talrolor.sstream.tv.setting.SettingsActivity
import cloud.talrolor.sstream.tv.splash.SplashActivity
import cloud.talrolor.sstream.tv.stream.StreamActivity
import com.dorroro.exoplayer.PlayerActivity
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.internal.LazyClassKeyMap
import dagger.internal.Preconditions
import dagger.hilt.android.internal.builders.FragmentComponentBuilder as HiltFragmentComponentBuilder

/**
 * The activity component: one per activity instance, built by BuilderImpl. It injects the
 * activities' fields, hands out the fragment component (FragmentInjectorImpl) and the view-model
 * factory that builds ViewModelComponent for Hilt view models.
 */
class FragmentComponentBuilder(
    @JvmField val appComponent: AppComponent,
    @JvmField val retainedComponent: RetainedComponentImpl,
    @JvmField val activity: Activity
) : FragmentComponentBase(), ActivityComponent {

    override fun injectSplashActivity(splashActivity: SplashActivity) {
        splashActivity.sharedPreferences = appComponent.preferencesProvider.get()
    }

    override fun injectMainActivity(mainActivity: MainActivity) {
        mainActivity.adManager = appComponent.adManagerProvider.get()
        // Each call builds a new ViewModelComponent over a new empty SavedStateHandle just to get
        // this use case, so the use case is not tied to any view model's saved state.
        mainActivity.addToHistory = ViewModelComponent.createHistoryUseCase(viewModelComponent(SavedStateHandle()))
        mainActivity.sharedPreferences = appComponent.preferencesProvider.get()
    }

    override fun injectActivity(activity: SettingsActivity) {
        activity.adManager = appComponent.adManagerProvider.get()
        // SettingsActivity gets the same three fields as MainActivity, built the same way.
        activity.addToHistory = ViewModelComponent.createHistoryUseCase(viewModelComponent(SavedStateHandle()))
        activity.sharedPreferences = appComponent.preferencesProvider.get()
    }

    override fun injectStreamActivity(streamActivity: StreamActivity) {
        streamActivity.adManager = appComponent.adManagerProvider.get()
        // StreamActivity gets the same three fields as MainActivity, built the same way.
        streamActivity.addToHistory = ViewModelComponent.createHistoryUseCase(viewModelComponent(SavedStateHandle()))
        streamActivity.sharedPreferences = appComponent.preferencesProvider.get()
    }

    // These activities have no injected fields.
    override fun injectPlayerActivity(playerActivity: PlayerActivity) {
    }

    /**
     * The stored activity is cast here, so this component must have been built for a
     * DetailActivity; for any other activity the cast throws ClassCastException.
     */
    override fun inject3() {
        (activity as DetailActivity).fetchMediaDetails = appComponent.provideDetailRepository()
    }

    override fun injectSearchActivity() {
    }

    override fun inject() {
    }

    /**
     * The view-model component for one view model's SavedStateHandle. Its providers are lazy, so
     * building it to read the key set or one use case builds nothing else.
     */
    fun viewModelComponent(savedStateHandle: SavedStateHandle): ViewModelComponent =
        ViewModelComponent(appComponent, retainedComponent, savedStateHandle)

    /** The classes ViewModelComponent can build, keyed by class name as Hilt's lazy class keys. */
    fun viewModelKeys(): Map<Class<*>, Boolean> =
        LazyClassKeyMap.of(viewModelComponent(SavedStateHandle()).viewModelProviderMap().mapValues { true })

    /**
     * Each call rebuilds the key map from a throwaway ViewModelComponent. The ViewModelBuilder is
     * what later builds the component for each view model.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys(), ViewModelBuilder(this))

    /**
     * Each call returns a new builder bound to this activity component, so fragments share this
     * component's app and retained parts.
     */
    override fun fragmentComponentBuilder(): HiltFragmentComponentBuilder = FragmentBuilder(this)

    /** Builds a ViewModelComponent for the SavedStateHandle Hilt's view-model factory passes. */
    class ViewModelBuilder(@JvmField val activityComponent: FragmentComponentBuilder) : ViewModelComponentBuilder {
        private var savedStateHandle: SavedStateHandle? = null

        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
            savedStateHandle = Preconditions.checkNotNull(handle)
            return this
        }

        // The lifecycle Hilt passes is not kept; the built component depends only on the
        // saved-state handle.
        override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

        override fun build(): dagger.hilt.android.components.ViewModelComponent {
            // This throws IllegalStateException if savedStateHandle() was not called first, so the
            // non-null assertion on the next line cannot fail.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle::class.java)
            // The component is built per handle, so each view model gets its own
            // ViewModelComponent. It must implement Hilt's ViewModelComponent for this cast to
            // succeed.
            return activityComponent.viewModelComponent(savedStateHandle!!) as dagger.hilt.android.components.ViewModelComponent
        }
    }

    /** Builds the fragment component (FragmentInjectorImpl) for one fragment. */
    class FragmentBuilder(@JvmField val activityComponent: FragmentComponentBuilder) : HiltFragmentComponentBuilder {
        private var fragment: Fragment? = null

        override fun fragment(fragment: Fragment): HiltFragmentComponentBuilder {
            this.fragment = Preconditions.checkNotNull(fragment)
            return this
        }

        override fun build(): FragmentComponent {
            // This throws IllegalStateException unless fragment() was called before build().
            Preconditions.checkBuilderRequirement(fragment, Fragment::class.java)
            // The component is made from the app component and this activity component only. The
            // fragment set above just has to be present for build() to go ahead.
            return FragmentInjectorImpl(activityComponent.appComponent, activityComponent)
        }
    }
}
