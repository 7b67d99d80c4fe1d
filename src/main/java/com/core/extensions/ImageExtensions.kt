package com.core.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.c_2
import g4.l_2
import w4.d_2
import w4.e_2

fun ImageView.loadImage(
    url: String?,
    type: String?
) {
    // A null or blank url clears the image and skips the request, so the view does not keep
    // showing the previous picture.
    if (url.isNullOrBlank()) {
        setImageResource(0)
        return
    }
    val options = e_2()
        .i(l_2.a)

    if (type.isNullOrBlank()) options.o()
    // Any type other than "avatar" or "centerCrop", null included, takes the else branch.
    when (type) {
        "avatar" -> options.e()
        "centerCrop" -> options.d()
        else -> options.o()
    }
    c_2.f(context).n(url)
        .I_2(options)
        .Q(p4.c_2().apply { a = y4.a_2(300) })
        .H(object : d_2<Drawable> {
            override fun a() {
                val view = this@loadImage
                // Only AspectLockedImageView gets these callbacks; other views ignore them.
                if (view is AspectLockedImageView) {
                    view.onLoadedListener?.a()
                }
            }

            override fun b(o: Any?) {
                val drawable = o as Drawable
                val view = this@loadImage
                if (view is AspectLockedImageView) {
                    view.onLoadedListener?.b(drawable)
                }
            }
        })
        .K(this)


}
