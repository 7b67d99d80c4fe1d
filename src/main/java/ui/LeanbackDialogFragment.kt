/*
 * Builds a themed dialog showing a title, an optional icon, HTML-capable text and up to as many
 * labelled buttons as its layout's container holds. The constructor resolves the icon and keeps
 * the context; onCreateView inflates the layout and onViewCreated fills it, so buttons must be in
 * the list before the view is created. Each button click goes through ClickHandler branch 0, which
 * calls that button's listener and then dismisses the dialog because cancelable is true.
 */
package ui

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.text.HtmlCompat
import android.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.detail.actions.ActionClickListener
import cloud.talrolor.sstream.tv.R

class LeanbackDialogFragment(context: Context, val title: String, @DrawableRes iconId: Int?) :
    BaseDialogFragment() {

    var icon: Drawable? = null
    /**
     * Kept from the constructor so onViewCreated can resolve colorBackground against themeRes.
     */
    lateinit var application: Context
    val themeRes = R.style.TransparentDialogAnim
    /**
     * Starts empty; entries added before onViewCreated are mapped onto the container's children in
     * order.
     */
    val buttons = ArrayList<ButtonSpec>()
    val htmlEnabled = true
    /**
     * message is fixed to an empty string, so the description view always ends up GONE.
     */
    val message: String = ""
    val cancelable: Boolean = true

    init {
        application = context
        if (iconId != null) icon = ContextCompat.getDrawable(context, iconId)
    }

    /**
     * With htmlEnabled true, API 24 and later parse with FROM_HTML_MODE_LEGACY, and older releases
     * use the deprecated one-argument Html.fromHtml.
     */
    fun toSpanned(str: String): Spanned = if (!htmlEnabled) {
        SpannableString(str)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        HtmlCompat.fromHtml(str, 0)
    } else {
        @Suppress("DEPRECATION") Html.fromHtml(str)
    }

    fun show(manager: FragmentManager) {
        // The dialog is shown without a tag.
        super.show(manager, null)
    }

    override fun getTheme() = themeRes

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_leanback_dialog,
            container
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view must belong to a dialog that is showing, since both dialog and its window are
        // asserted non-null.
        val mDialog = dialog!!

        mDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        view.findViewById<View>(R.id.dialog_container).apply {
            // The background color is the colorBackground attribute resolved from themeRes over
            // the stored context, not from the fragment's own context.
            setBackgroundColor(
                TypedValue().apply {
                    ContextThemeWrapper(
                        application,
                        themeRes
                    ).theme.resolveAttribute(
                        android.R.attr.colorBackground,
                        this,
                        true
                    )
                }.data
            )
        }

        val titleView = view.findViewById<TextView>(R.id.dialog_title)
        val descriptionView = view.findViewById<TextView>(R.id.dialog_description)
        val iconView = view.findViewById<ImageView>(R.id.dialog_icon)
        val firstButton = view.findViewById<TextView>(R.id.dialog_button_first)

        // The first button takes focus as soon as the view is built.
        firstButton?.requestFocus()
        firstButton?.setOnClickListener(ActionClickListener(this, 2))

        titleView?.text = toSpanned(title)
        descriptionView?.text = toSpanned(message)
        iconView?.setImageDrawable(icon)

        // GONE is used rather than INVISIBLE, so an empty description or a missing icon takes no
        // space.
        descriptionView?.visibility = if (message.isNotEmpty()) View.VISIBLE else View.GONE
        iconView?.visibility = if (icon != null) View.VISIBLE else View.GONE

        view.findViewById<ViewGroup>(R.id.dialog_button_container)?.apply {
            // Only as many buttons as there are child views in the container are shown.
            val count = minOf(buttons.size, childCount)
            for (index in 0 until count) {
                // Each child is cast to TextView, labelled and made visible in turn; a child that
                // is not a TextView throws ClassCastException.
                val button = buttons[index]
                (getChildAt(index)
                    ?: throw IndexOutOfBoundsException("Index: $index, Size: ${childCount}")
                ).let { it as TextView }.apply {
                    this.text = button.label
                    visibility = View.VISIBLE
                    setOnClickListener(
                        ClickHandler(
                            0,
                            button,
                            this@LeanbackDialogFragment
                        )
                    )
                }
            }
        }
    }

    companion object {
        const val NONE = 0
    }

    class ButtonSpec(val label: String, val listener: DialogInterface.OnClickListener?)
}
