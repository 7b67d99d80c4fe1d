package app.context

import android.content.Context

/**
 * Binds the application context (Hilt's @ApplicationContext). BaseApplication passes itself.
 */
class AppContextModule(private val applicationContext: Context) {
    fun provideContext(): Context = applicationContext
}
