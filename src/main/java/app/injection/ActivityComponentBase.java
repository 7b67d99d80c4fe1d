/*
 * Groups the entry points an activity-level component exposes: injection through ActivityInjector,
 * getting the activity component builder, and reaching the retained lifecycle.
 */
package app.injection;

import dagger.hilt.internal.GeneratedComponent;
import app.retained.ActivityInjector;

public abstract class ActivityComponentBase implements ActivityInjector,
    dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {}
