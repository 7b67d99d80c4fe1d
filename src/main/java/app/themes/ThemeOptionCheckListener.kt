/*
 * Handles checks in one theme group of the picker. It maps the clicked button's generated view id
 * back to a theme id through the dialog's optionIds. When a newly checked option differs from the
 * selector's current theme, it stores that id under the selector's key in the "themes.preferences"
 * file and applies it.
 */
package app.themes

import android.content.Context

import com.google.android.material.button.MaterialButtonToggleGroup

import app.theme.ThemeSelector

class ThemeOptionCheckListener(
    val dialog: ThemePickerDialog,
    val baseTheme: ThemeSelector
) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(
        group: MaterialButtonToggleGroup, checkedId: Int,
        isChecked: Boolean
    ) {
        val themeId = ThemePickerDialog.DEFAULT_ID
        // SparseIntArray.get returns 0 for a view id that was never registered.
        val id = dialog.optionIds.get(checkedId)
        // Unchecks are ignored, and so is re-checking the theme already selected, so nothing is
        // written or reapplied.
        if(isChecked && baseTheme.getSelectedTheme().id != id) {
            // Save the selected option ID in SharedPreferences
            val sharedPreferences = baseTheme.context.getSharedPreferences("themes.preferences", Context.MODE_PRIVATE)
            sharedPreferences.edit().putInt(baseTheme.prefKey, id).apply()
            baseTheme.apply()
        }
    }
}
