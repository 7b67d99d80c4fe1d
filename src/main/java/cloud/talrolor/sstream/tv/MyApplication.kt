/*
 * Sets up the process: WorkManager gets a configuration with a two-thread executor and the
 * injected Hilt worker factory, and onCreate installs a ContextInitializer into RulesInitializer
 * once, then runs each StartupTask held by the injected registry. Both injected fields are read
 * only inside these two methods.
 */
package cloud.talrolor.sstream.tv

import android.util.Log
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import app.injection.BaseApplication
import java.util.concurrent.Executors
import javax.inject.Inject
import registry.TaskRegistry
import rules.RulesInitializer
import app.runtime.ThemeManager as AdMediaHelper
import setup.ContextInitializer
import setup.SetupState
import startup.StartupTask

@HiltAndroidApp
class MyApplication : BaseApplication(), Configuration.Provider {

    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder()
            .setExecutor(Executors.newFixedThreadPool(2))
            .setMinimumLoggingLevel(Log.INFO)
            .setWorkerFactory(workerFactory)
            .build()

    @Inject
    lateinit var workerFactory: androidx.hilt.work.HiltWorkerFactory

    override fun onCreate() {
        super.onCreate()
        // getAndSet(true) lets only the first onCreate in the process enter this block; any later
        // call goes straight to the startup tasks.
        if (!SetupState.started.getAndSet(true)) {
            val initializer = ContextInitializer(this)
            if (RulesInitializer.initialized.get()) {
                throw IllegalStateException("Already initialized")
            }
            // Installs the initializer unless another one has already been set
            val current = RulesInitializer.current
            var installed = true
            // compareAndSet fails only when a value is present, so the loop normally ends after
            // one pass; if another initializer is already set, installed turns false and the code
            // below throws.
            while (!current.compareAndSet(null, initializer)) {
                if (current.get() != null) {
                    installed = false
                    break
                }
            }
            if (!installed) {
                throw IllegalStateException(
                    "Initializer was already set, possibly with a default during initialization",
                )
            }
        }
        // Tasks run in the order the registry lists them, after super.onCreate, so themeManager
        // must be injected by then or the lateinit read throws.
        for (task in (themeManager.tasks as TaskRegistry).toList() as List<StartupTask>) {
            task.run()
        }
    }

    @Inject
    lateinit var themeManager: AdMediaHelper
}
