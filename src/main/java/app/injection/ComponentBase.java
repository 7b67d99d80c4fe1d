package app.injection;

import app.components.GeneratedComponent;
import app.lifecycle.ViewModelFactoryProvider;

/**
 * Exposes only the view-model factory builder; adds no members.
 */
public abstract class ComponentBase implements ViewModelFactoryProvider.Builder, GeneratedComponent {}
