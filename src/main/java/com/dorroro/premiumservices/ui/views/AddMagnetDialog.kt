/*
 * Shows a bottom sheet with one text field and reports that field's text to a listener when the
 * sheet is dismissed. onCreateView inflates the layout, onViewCreated captures the field and makes
 * the add button only dismiss, and onDismiss then reads the field. The text goes to the listener
 * given to the constructor or, when none was given, to the parent fragment manager's primary
 * navigation fragment.
 */
package com.dorroro.premiumservices.ui.views

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cloud.talrolor.sstream.tv.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.domain.persistence.entities.EntityBase

class AddMagnetDialog(private val onFinishListener: OnFinishListener? = null): BottomSheetDialogFragment() {
    /**
     * Assigned in onViewCreated and read in onDismiss, so a dismissal before the view exists
     * throws UninitializedPropertyAccessException.
     */
    lateinit var textView: TextView
    private companion object{
        const val NO_FLAGS = 0
    }

    private val callback: EntityBase? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the view itself. The cast
        // throws ClassCastException if the layout root is not a ConstraintLayout.
        return layoutInflater.inflate(R.layout.add_magnet_layout, container, false) as ConstraintLayout
    }

    /**
     * Declared as a fun interface so that a lambda can serve as the listener.
     */
    fun interface OnFinishListener{
        fun onMagnetSubmitted(magnet:String, ref:EntityBase?)
    }

    /**
     * Runs on any dismissal, including back press and swipe, so the listener always gets the
     * current text, which may be empty. A dialog the system recreated reports to the screen it
     * was opened from.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val magnet = textView.text.toString()
        (onFinishListener ?: parentFragmentManager.primaryNavigationFragment as OnFinishListener).onMagnetSubmitted(magnet, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        textView = view.findViewById(R.id.edt_url)
        // The button submits nothing itself. Dismissing triggers onDismiss, which reports the
        // text.
        view.findViewById<MaterialButton>(R.id.add_button).setOnClickListener {
            this.dismiss()
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
