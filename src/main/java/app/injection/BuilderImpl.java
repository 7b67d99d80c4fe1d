package app.injection;

import app.builders.ComponentBuilder;

/**
 * Only holds the two components it is given; it declares no builder methods of its own.
 */
public final class BuilderImpl implements ComponentBuilder {
  public final AppComponent appComponent;

  public final RetainedComponentImpl retainedComponent;

  public BuilderImpl(AppComponent appComponent, RetainedComponentImpl retainedComponent) {
    this.appComponent = appComponent;
    this.retainedComponent = retainedComponent;}
}
