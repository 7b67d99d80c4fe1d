package app.modules

import android.content.Context
import app.runtime.ThemeManager
import app.theme.ThemeOverlaySelector
import app.theme.ThemeSelector
import registry.TaskRegistry
import startup.StartupTask

/**
 * The theme manager and the two sets it is built from: the theme selectors and the start-up tasks.
 * The one selector, the theme overlay, is also the start-up task that lays it over each activity.
 */
class ThemeModule {
    fun provideThemeSelectors(context: Context): Set<ThemeSelector> = setOf(ThemeOverlaySelector(context))

    fun provideStartupTasks(selectors: Set<ThemeSelector>): Set<StartupTask> = selectors.filterIsInstance<StartupTask>().toSet()

    fun provideThemeManager(selectors: Set<ThemeSelector>, tasks: Set<StartupTask>): ThemeManager =
        ThemeManager(selectors, TaskRegistry(tasks))
}
