/*
 * Data binding for a row with a LinearLayoutCompat, an image and a text view, filled from a
 * MenuItemData. Setting the model sets bit 0x1 of a dirty mask under a lock and requests a rebind,
 * and invalidateAll sets bit 0x2. executeBindings takes the mask and clears it, and when either
 * bit is set it copies the model's icon and name into the views.
 */
package app.ui.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.episode.MenuItemData
import com.google.android.material.textview.MaterialTextView

/**
 * The mapped bindings array is read by index: 0 is the layout, 1 the image and 2 the text.
 */
class BadgeItemBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : ItemHeaderBinding(
        bindingComponent, root,
        bindings[1] as AppCompatImageView,
        bindings[0] as LinearLayoutCompat,
        bindings[2] as MaterialTextView) {
    private var mDirtyFlags: Long

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
            bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null))

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Only variable id 7 is handled, and any other id returns false to report that nothing was
        // set.
        if (7 == variableId) {
            setViewModel(variable as MenuItemData?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setViewModel(viewModel: MenuItemData?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(7)
        super.requestRebind()
    }

    override fun executeBindings() {
        var viewModelIcon = 0
        var viewModelName: String? = null
        var dirtyFlags: Long
        // The mask is read and cleared in one locked step, so a model set during a bind marks new
        // bits and schedules another bind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = viewModel
        if (dirtyFlags and 0x3L != 0L) {
            // With a null model the image gets resource id 0 and the text gets null.
            if (viewModel != null) {
                viewModelName = viewModel.name
                viewModelIcon = viewModel.icon
            }
        }
        if (dirtyFlags and 0x3L != 0L) {
            imageView.setImageResource(viewModelIcon)
            TextViewBindingAdapter.setText(textView, viewModelName)
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    init {
        // The -1 start value is replaced at once by invalidateAll, which leaves only 0x2 set, so
        // the first bind applies whatever model is present.
        mDirtyFlags = -0x1L
        imageView.setTag(null)
        linearLayout.setTag(null)
        textView.setTag(null)
        setRootTag(root)
        invalidateAll()
    }
}
