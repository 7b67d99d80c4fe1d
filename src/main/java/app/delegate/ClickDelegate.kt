package app.delegate

import android.view.View

/** A view click that ClickHandler (type 15) hands on to the object that owns it. */
interface ClickDelegate {
    fun onClick(v: View?)

    companion object {
        fun handleClick(delegate: ClickDelegate, v: View?) = delegate.onClick(v)
    }
}
