package com.dorroro.home.ui.home.menu

import android.content.DialogInterface

/** Passes the year at the clicked position to onYearSelected. */
class YearPickerClickListener(
    private val years: List<Int?>,
    private val onYearSelected: (Int?) -> Unit,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        onYearSelected(years[which])
    }
}
