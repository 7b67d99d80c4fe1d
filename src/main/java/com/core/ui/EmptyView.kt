/*
 * Builds an empty-state view from the view_empty layout, with a message and an emoticon in two
 * text views. Both can come from XML attributes. When attributes are given but hold no emoticon,
 * one of seven built-in faces is picked at random. setContentText replaces the message later.
 */
package com.core.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dorroro.ads.R
import com.google.android.material.textview.MaterialTextView
import kotlin.random.Random

class EmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0) {

    val emptyTextView: MaterialTextView

    init {
        inflate(context, R.layout.view_empty, this)
        val emoticonView: MaterialTextView = findViewById(R.id.textEmptyEmoticon)
        emptyTextView = findViewById(R.id.textEmpty)

        if (attrs != null) {
            val resultedAttrs =
                context.obtainStyledAttributes(attrs, R.styleable.EmptyView, 0, 0)

            val emoticon = resultedAttrs.getString(1)
            val contentText = resultedAttrs.getString(0)
            contentText?.let(emptyTextView::setText)
            // With attrs null this block is skipped, so neither text is set.
            emoticon?.let(emoticonView::setText) ?: emoticonView.setText(getEmoticon())
            resultedAttrs.recycle()
        }

    }

    fun getEmoticon(): String {
        val emoticons = listOf(
            "\\(o_o)/",
            "(>_<)",
            "(;-;)",
            "(\u0387.\u0387)",
            "(='X'=)",
            "(≥o≤)",
            "(^-^*)"
        )
        // nextInt(7) yields 0 to 6, so the index always falls within the list.
        return emoticons[Random.nextInt(emoticons.size)]
    }

    fun setContentText(text: String) {
        emptyTextView.setText(text)
    }

}
