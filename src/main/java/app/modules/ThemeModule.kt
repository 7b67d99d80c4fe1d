package app.modules

import app.runtime.ThemeManager
import app.theme.ThemeSelector
import registry.TaskRegistry
import startup.StartupTask

/**
 * The theme manager and the two sets it is built from: the theme selectors and the start-up tasks.
 * Both are declared sets (multibindings) that no module of the app contributes to, so they are
 * empty; a contribution is one more element here.
 */
class ThemeModule {
    fun provideThemeSelectors(): Set<ThemeSelector> = emptySet()

    fun provideStartupTasks(): Set<StartupTask> = emptySet()

    fun provideThemeManager(selectors: Set<ThemeSelector>, tasks: Set<StartupTask>): ThemeManager =
        ThemeManager(selectors, TaskRegistry(tasks))
}
