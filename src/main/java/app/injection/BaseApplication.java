/*
 * Supplies the application-wide AppComponent through Hilt's ApplicationComponentManager and
 * injects MyApplication into it once, before Application.onCreate runs.
 */
package app.injection;

import android.app.Application;

import dagger.hilt.internal.GeneratedComponentManager;
import app.config.ConfigModule;
import app.context.AppContextModule;
import app.modules.AppModule;
import app.modules.CoreModule;
import app.modules.DataModule;
import app.modules.NetworkModule;
import app.modules.ServiceModule;
import app.modules.StorageModule;

import cloud.talrolor.sstream.tv.MyApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import app.modules.WorkerModule;

public abstract class BaseApplication extends Application implements GeneratedComponentManager {
  /**
   * The manager calls this supplier when the component is first requested and keeps the result, so
   * each module instance below is created once.
   */
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override public AppComponent get() {
          return new AppComponent(new AppModule(),new app.modules.ApplicationModule(),new AppContextModule(BaseApplication.this),new app.modules.ThemeModule(),new app.modules.ThemeModule(),new CoreModule(),new DataModule(),new ConfigModule(),new NetworkModule(),new StorageModule(),new ServiceModule(),new WorkerModule(),new WorkerModule(),new app.modules.ApplicationModule());
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  public boolean injected = false;

  @Override
  public void onCreate() {
    // The public flag stops a repeated onCreate from injecting twice; the cast fails unless the
    // runtime class is MyApplication or a subclass of it.
    if (!injected) {
      injected = true;
      ((ApplicationInjector) generatedComponent()).inject((MyApplication) this);
    }
    // Runs after injection, so injected fields are ready for any code that follows this call.
    super.onCreate();
  }
}
