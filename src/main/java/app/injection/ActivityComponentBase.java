package app.injection;

import app.components.GeneratedComponent;
import app.retained.ActivityInjector;

/**
 * Groups the activity injector interfaces under one type; declares nothing itself.
 */
public abstract class ActivityComponentBase implements ActivityInjector,
    dagger.hilt.android.internal.managers.a_2.a_3,
    dagger.hilt.android.internal.managers.c_2.c_3, GeneratedComponent {}
