/*
 * Base AppCompatActivity that, in onCreate, sets the layout from layoutId as its content view
 * through data binding and stores the binding; reading binding before onCreate throws.
 */
package app.injection

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.appcompat.app.AppCompatActivity

abstract class BindingFragment<T : ViewDataBinding>() : AppCompatActivity() {
    @get:LayoutRes
    abstract val layoutId: Int
    lateinit var _binding: T
    val binding: T get() = _binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutId = layoutId
        _binding = DataBindingUtil.setContentView(this, layoutId, null)
    }
}
