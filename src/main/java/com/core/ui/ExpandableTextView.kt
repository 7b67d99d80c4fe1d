/*
 * Shows a body text with a toggle view. The body's line cap comes from an XML attribute, and a
 * ReadMoreLayoutListener built with this view is registered on the body's global layouts. Null or
 * empty text is replaced by the no_translation_available string and shown at 70% opacity.
 */
package com.core.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dorroro.ads.R
import com.google.android.material.textview.MaterialTextView
import app.expandable.ReadMoreLayoutListener

class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0) {

    val toggleView: MaterialTextView
    val bodyView: MaterialTextView
    /**
     * Int.MAX_VALUE means no cap, and it stays so when attrs or the attribute is absent.
     */
    var maxLines = Int.MAX_VALUE
    var expanded = false

    init {
        inflate(context, R.layout.view_expandable_text, this)
        toggleView = findViewById(R.id.textToggle)
        bodyView = findViewById(R.id.textBody)

        if (attrs != null) {
            val resultedAttrs =
                context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, 0, 0)
            maxLines = resultedAttrs.getInt(
                0,
                Int.MAX_VALUE
            )
            resultedAttrs.getString(1)
            resultedAttrs.recycle()
        }
        bodyView.setMaxLines(maxLines)
        bodyView.viewTreeObserver.addOnGlobalLayoutListener(ReadMoreLayoutListener(this))
    }

    /**
     * Converting to String lets both overloads share one empty check, but any spans in the
     * CharSequence are lost.
     */
    fun setText(content: CharSequence?) = setText(content?.toString())

    fun setText(content: String?) {
        var text = content

        if (content.isNullOrEmpty()) {
            text = resources.getString(R.string.no_translation_available)
            bodyView.alpha = 0.7f
        }
        bodyView.text = text
    }
}
