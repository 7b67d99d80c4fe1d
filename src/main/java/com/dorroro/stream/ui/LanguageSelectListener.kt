/*
 * On a dialog click, gathers the language codes whose rows are ticked in the shared checkedItems
 * array, shows them on the subtitle sheet, saves them and refetches subtitles.
 */
package com.dorroro.stream.ui

import android.content.DialogInterface
import java.util.ArrayList

class LanguageSelectListener(private val checkedItems: BooleanArray, private val sheet: SubtitleBottomSheet, private val languageCodes: ArrayList<String>) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val selectedItems = ArrayList<String>()
        // checkedItems and languageCodes share indexes, so [false, true] with codes [en, fr]
        // yields [fr].
        checkedItems.forEachIndexed { index, isChecked ->
            if (isChecked) {
                val codeSub = languageCodes[index]
                selectedItems.add(codeSub)
            }
        }
        sheet.binding.languagesView.text = selectedItems.toString()

        // An empty selection still updates the label, but it leaves the saved preference and the
        // current subtitles untouched.
        if (selectedItems.size > 0) {
            sheet.sharedPreferences.edit().putString("pref_subtitle_languages", selectedItems.joinToString(",")).apply()
            // Subtitles are refetched only when both the requested entity and the stream are
            // already loaded.
            if (sheet.viewModel.requestEntityLiveData.value != null && sheet.viewModel.streamLiveData.value != null) {
                sheet.viewModel.fetchSubtitles(sheet.viewModel.requestEntityLiveData.value!!, sheet.viewModel.streamLiveData.value!!)
            }
        }
    }
}
