package setup

import android.content.Context

/**
 * Holds the application context for code that has no context of its own. MyApplication installs
 * one instance into RulesInitializer.current on the first onCreate.
 */
class ContextInitializer(context: Context) {
    val context: Context = context.applicationContext ?: context
}
