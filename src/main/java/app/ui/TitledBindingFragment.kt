/*
 * Shows each subclass's title in the menu fragment's title view once this fragment's view exists.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import ui.menu.MenuManagerFragment

abstract class TitledBindingFragment<T : ViewDataBinding> : BindingFragment<T>() {
    abstract val title: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing happens when no fragment has this tag or the tagged fragment isn't a
        // MenuManagerFragment.
        requireActivity()
            .supportFragmentManager
            .findFragmentByTag("MenuManagerFragmentTag")
            ?.let { it as? MenuManagerFragment }
            ?.let {
                it.binding.title.text = title
            }
    }
}
