package app.theme

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import cloud.talrolor.sstream.tv.R
import startup.StartupTask

/**
 * The app's colours: the chosen option's theme overlay is laid over each activity's theme as the
 * activity is created. Run as a start-up task, it starts watching the app's activities.
 */
class ThemeOverlaySelector(context: Context) : ThemeSelector(context), StartupTask,
    Application.ActivityLifecycleCallbacks {
    private val overlays = mapOf(1 to R.style.ThemeOverlay_App_Blue, 2 to R.style.ThemeOverlay_App_Red)
    private val activities = LinkedHashSet<Activity>()

    override fun getThemes(): List<ThemeOption> = listOf(
        ThemeOption(0, R.drawable.theme_option_default, R.string.theme_option_default),
        ThemeOption(1, R.drawable.theme_option_blue, R.string.theme_option_blue),
        ThemeOption(2, R.drawable.theme_option_red, R.string.theme_option_red)
    )

    override fun getDefaultTheme(): ThemeOption = getThemes()[0]

    /** Recreates the open activities so that they take the selected overlay. */
    override fun apply() = activities.toList().forEach { it.recreate() }

    override fun run() = (context.applicationContext as Application).registerActivityLifecycleCallbacks(this)

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities += activity
        overlays[getSelectedTheme().id]?.let { activity.theme.applyStyle(it, true) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities -= activity
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
