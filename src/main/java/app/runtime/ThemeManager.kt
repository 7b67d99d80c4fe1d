package app.runtime

import app.theme.ThemeSelector
import registry.TaskRegistry

/**
 * The app's theme manager, a singleton of AppComponent: the theme selectors the theme picker shows
 * ([delegate]) and the start-up tasks MyApplication runs ([tasks]).
 */
class ThemeManager(
    val delegate: Set<ThemeSelector>,
    val tasks: TaskRegistry
)
