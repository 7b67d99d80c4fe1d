package app.injection

import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl

/**
 * The activity-retained component: one per activity across configuration changes. It hands out the
 * activity component builder and the retained lifecycle that ViewModelComponent's view models and
 * the retained manager observe.
 */
class RetainedComponentImpl(@JvmField val appComponent: AppComponent) : ActivityComponentBase() {

    @JvmField
    val lifecycle = RetainedLifecycleImpl()

    override fun activityComponentBuilder(): ActivityComponentBuilder = BuilderImpl(appComponent, this)

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle
}
