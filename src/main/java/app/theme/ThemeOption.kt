/*
 * A theme choice; ThemeSelector matches the stored preference against id.
 */
package app.theme

data class ThemeOption(
    val id: Int,
    val icon: Int,
    val description: Int
)
