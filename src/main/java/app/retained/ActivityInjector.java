package app.retained;

import dagger.hilt.android.components.ActivityRetainedComponent;

/**
 * Marks the activity-retained component. It outlives configuration changes and injects no screen
 * itself, so it declares no inject method.
 */
public interface ActivityInjector extends ActivityRetainedComponent {
}
