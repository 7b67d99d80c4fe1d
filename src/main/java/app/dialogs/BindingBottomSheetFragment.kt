/*
 * Base bottom sheet dialog fragment that shows a data-binding layout the subclass names through
 * layoutId. onCreateView first sets up the dialog window to fill the screen, resize for the
 * keyboard and expand when shown, then inflates and stores the binding. onDestroyView unbinds it
 * again. Both methods are final, so a subclass cannot skip or reorder these steps.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BindingBottomSheetFragment<T : ViewDataBinding>() : BottomSheetDialogFragment() {
    @get:LayoutRes
    abstract val layoutId: Int
    /**
     * Set only in onCreateView; reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _binding: T
    val binding: T get() = _binding

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Make full screen
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        // Resize the dialog when the soft keyboard shows
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        // The listener expands the sheet fully as soon as the dialog appears, instead of stopping
        // at its peek height.
        dialog?.setOnShowListener(ExpandOnShowListener(0))

        // Fill the screen in both dimensions
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
        )

        // Passing false for attachToParent leaves it to the fragment to attach the returned root;
        // the final null is the binding component.
        _binding = DataBindingUtil.inflate(
            inflater,
            layoutId,
            container,
            false,
            null,
        )
        return binding.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }
}
