/*
 * Collects the activity for an activity component, then builds that component from the application
 * and retained components passed in at construction.
 */
package app.injection;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import android.app.Activity;
import dagger.hilt.android.components.ActivityComponent;
import dagger.internal.Preconditions;

/**
 * Holds the two components it is given and the activity; build() makes the activity component.
 */
public final class BuilderImpl implements ActivityComponentBuilder {
  public final AppComponent appComponent;

  public final RetainedComponentImpl retainedComponent;

  public BuilderImpl(AppComponent appComponent, RetainedComponentImpl retainedComponent) {
    this.appComponent = appComponent;
    this.retainedComponent = retainedComponent;}

  public Activity activity;

  @Override
  public BuilderImpl activity(Activity activity) {
    // Rejects a null activity at once rather than at build time.
    this.activity = Preconditions.checkNotNull(activity);
    return this;
  }

  @Override
  public ActivityComponent build() {
    // Fails if activity(...) was never called; the result is a FragmentComponentBuilder that holds
    // both parent components and the activity.
    Preconditions.checkBuilderRequirement(activity, Activity.class);
    return new FragmentComponentBuilder(appComponent, retainedComponent, activity);
  }
}
