package app.injection;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Only holds the two components it is given; it declares no builder methods of its own.
 */
public final class BuilderImpl implements ActivityComponentBuilder {
  public final AppComponent appComponent;

  public final RetainedComponentImpl retainedComponent;

  public BuilderImpl(AppComponent appComponent, RetainedComponentImpl retainedComponent) {
    this.appComponent = appComponent;
    this.retainedComponent = retainedComponent;}
}
