/*
 * Mirrors each tick in a multi-choice dialog into the shared checkedItems array, at the clicked
 * row's index.
 */
package com.dorroro.stream.ui

import android.content.DialogInterface

class CheckedItemsListener(private val checkedItems: BooleanArray) :
    DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(
        dialog: DialogInterface?,
        which: Int,
        isChecked: Boolean
    ) {
        checkedItems[which] = isChecked
    }
}
