/*
 * Base fragment that inflates a data-binding layout from the subclass's layoutId and offers
 * helpers for toolbar visibility and snackbars. onCreateView creates the binding, and the binding
 * getter returns it. The helpers keep the last snackbar they create in one field so that onDestroy
 * can dismiss it.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.dorroro.ads.R
import com.google.android.material.snackbar.Snackbar

abstract class BindingFragment<T : ViewDataBinding> : Fragment() {
    private lateinit var _binding: T
    private lateinit var snackbar: Snackbar

    /**
     * Reading this before onCreateView throws, because _binding is lateinit.
     */
    val binding: T
        get() = _binding

    abstract val layoutId: Int

    /**
     * Read only in onCreateView, so it must be assigned before the view is created to have any
     * effect.
     */
    var onKeyListener: View.OnKeyListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = DataBindingUtil.inflate(
            inflater,
            layoutId,
            container,
            false,
            null,
        )
        val v = binding.root

        onKeyListener?.let {
            with(v) {
                // The root is made focusable and focused so that key events reach its listener.
                isFocusableInTouchMode = true
                requestFocus()
                setOnKeyListener(onKeyListener)
            }
        }
        return v
    }

    override fun onDestroy() {
        // The snackbar field is assigned only after a helper has shown a snackbar, so this guard
        // is needed.
        if (::snackbar.isInitialized) {
            snackbar.dismiss()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Releases the binding's hold on the view hierarchy when the view is torn down.
        binding.unbind()
        super.onDestroyView()
    }

    fun setToolBarVisibility(visibility: Int) {
        requireActivity().findViewById<View?>(R.id.toolbar)?.visibility = visibility
    }

    /**
     * Anchored to the activity's drawer layout rather than this fragment's view. It is not stored
     * in snackbar, so onDestroy leaves it alone.
     */
    fun showGlobalSnackInfo(msg: String) {
        Snackbar.make(
            requireActivity().findViewById(R.id.main_drawer_layout),
            msg,
            Snackbar.LENGTH_SHORT,
        ).show()
    }

    fun showSnackBarInfo(msg: String, actionNameRes: Int? = null, actionHandler: (() -> Unit)? = null) {
        // make sure that with set a snackbar action, this listens to touch to dismiss it.
        // otherwise, it will just dismiss after the given time.
        snackbar = if (actionNameRes != null) {
            // With an action, the snackbar stays until the action is tapped, which dismisses it
            // and then runs actionHandler.
            Snackbar.make(binding.root, msg, Snackbar.LENGTH_INDEFINITE)
                .setAction(actionNameRes) {
                    // just dismiss the snackbar.
                    snackbar.dismiss()
                    actionHandler?.invoke()
                }
        } else {
            // Without an action name, actionHandler is ignored.
            Snackbar.make(binding.root, msg, Snackbar.LENGTH_LONG)
        }
        snackbar.show()
    }

    fun showSnackbarError(reason: Throwable, containerView: View? = null) {
        // A null or empty message falls back to a fixed text.
        val msg = if (reason.message.isNullOrEmpty()) "Unknow error" else reason.message!!
        snackbar = if (containerView != null) {
            // The root of containerView's hierarchy is used, not containerView itself.
            Snackbar.make(containerView.rootView, msg, Snackbar.LENGTH_SHORT)
        } else {
            Snackbar.make(binding.root, msg, Snackbar.LENGTH_SHORT)
        }
        snackbar.show()
    }

    fun showSnackbarWithAction(reason: Throwable, actionNameRes: Int = R.string.close, block: () -> Unit) {
        val msg = if (reason.message.isNullOrEmpty()) "Unknow error" else reason.message!!
        // Stays on screen until the action is tapped, which runs block.
        snackbar = Snackbar.make(binding.root, msg, Snackbar.LENGTH_INDEFINITE)
            .setAction(actionNameRes) { block() }

        snackbar.show()
    }
}
