/*
 * A bottom-sheet dialog that shows one section per theme delegate from themeManager. Each section
 * holds its description and a toggle group of option buttons. Every button gets a newly generated
 * view id, recorded in optionIds against its theme id. Each group gets a ThemeOptionCheckListener
 * that reads that map to save and apply the chosen theme. themeManager must be assigned before
 * onCreateView, since reading a lateinit property first throws.
 */
package app.themes

import android.os.Bundle
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import app.dialogs.ExpandOnShowListener
import app.runtime.ThemeManager as AdMediaHelper

import com.dorroro.ads.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textview.MaterialTextView

class ThemePickerDialog: ThemePickerHiltDialog() {
    companion object{
        const val DEFAULT_ID = 0
    }

    lateinit var themeManager: AdMediaHelper
    override fun getTheme(): Int {
        return R.style.ThemeOverlay_MyTheme_BottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val parentLayout = layoutInflater.inflate(
            cloud.talrolor.sstream.tv.R.layout.fragment_bottom_themes,
            container,
            false
        ) as LinearLayout

        val bundles = themeManager.delegate

        // Delegates are laid out in list order, one inflated theme_item section per delegate.
        val delegates = bundles.toList()
        for (base in delegates) {
            val themeContainerView = inflater.inflate(
                cloud.talrolor.sstream.tv.R.layout.theme_item,
                parentLayout,
                false
            )

            val themeDescriptorView =
                themeContainerView.findViewById<MaterialTextView>(cloud.talrolor.sstream.tv.R.id.theme_description)
            // The theme_options view must be a MaterialButtonToggleGroup, because the casts below
            // throw otherwise.
            val themeOptionsView = themeContainerView.findViewById<View>(cloud.talrolor.sstream.tv.R.id.theme_options)
            themeDescriptorView.setText(base.descriptionRes)

            for (theme in base.getThemes()) {
                val themeOptionView = layoutInflater.inflate(
                    cloud.talrolor.sstream.tv.R.layout.theme_option_item,
                    themeOptionsView as ViewGroup,
                    false
                ) as MaterialButton

                // Generated ids do not clash with resource ids. For example, if this button gets
                // view id 5 for theme id 3, the listener later receives checkedId 5 and reads 3
                // from optionIds.
                val id =  View.generateViewId()
                optionIds.append(id, theme.id)

                themeOptionView.id = id
                themeOptionView.setIconResource(theme.icon)
                themeOptionView.setText(theme.description)
                (themeOptionsView as MaterialButtonToggleGroup).addView(themeOptionView)
                // The current theme's button is checked before the listener is attached. This
                // restores the selection without writing preferences or reapplying the theme.
                themeOptionView.isChecked = theme.id == base.getSelectedTheme().id
            }
            (themeOptionsView as MaterialButtonToggleGroup).addOnButtonCheckedListener(ThemeOptionCheckListener(this, base))
            parentLayout.addView(themeContainerView)
        }
        // These window settings use the optional-chained dialog, so they are skipped when no
        // dialog exists yet.
        dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS , WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        dialog?.setOnShowListener(ExpandOnShowListener(0))
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return parentLayout
    }

    /**
     * Filled by onCreateView and read by ThemeOptionCheckListener; it maps a generated button view
     * id to a theme id.
     */
    val optionIds = SparseIntArray()
}
