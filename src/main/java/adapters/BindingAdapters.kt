package adapters

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter

/**
 * Text adapters the layouts' bindings call.
 */
object BindingAdapters {

    /** Sets the text only when it changed, so the view keeps its selection and layout. */
    @JvmStatic
    @BindingAdapter("android:text")
    fun setText(view: TextView, text: CharSequence?) {
        TextViewBindingAdapter.setText(view, text)
    }

    /** Sets the text and hides the view while there is none. */
    @JvmStatic
    @BindingAdapter("bindText")
    fun bindText(view: TextView, text: CharSequence?) {
        view.text = text
        view.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}
