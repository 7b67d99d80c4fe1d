/*
 * Base for theme pickers: subclasses supply the themes, a default and apply(), while the chosen id
 * is read from shared preferences keyed by the subclass's simple name.
 */
package app.theme

import android.content.Context
import cloud.talrolor.sstream.tv.R

abstract class ThemeSelector(val context: Context) {
    val prefKey: String = javaClass.simpleName
    val descriptionRes: Int = R.string.themoverlay_description
    abstract fun getThemes(): List<ThemeOption>
    abstract fun getDefaultTheme(): ThemeOption
    abstract fun apply()

    fun getSelectedTheme(): ThemeOption {
        val prefs = context.getSharedPreferences("themes.preferences", Context.MODE_PRIVATE)
        val selectedId = getDefaultTheme().id
        val id = prefs.getInt(prefKey, selectedId)
        // Throws NoSuchElementException if no theme has the stored id.
        return getThemes().first { it.id == id }
    }
}
