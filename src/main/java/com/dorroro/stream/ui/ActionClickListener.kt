package com.dorroro.stream.ui

import android.view.View

class ActionClickListener(private val sheet: SubtitleBottomSheet, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Action 0 opens the language picker, any other action notifies the listener
        when (action) {
            0 -> sheet.showLanguagePicker()
            else -> {
                // With no listener set, any action other than 0 does nothing.
                sheet.listener?.onDismissed()
            }
        }
    }
}
