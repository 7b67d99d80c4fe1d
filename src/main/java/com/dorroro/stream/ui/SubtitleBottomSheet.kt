/*
 * Shows subtitle search results in a bottom sheet and turns the one the user picks into a
 * PlayRequest for the host. Tapping a row asks SubtitleViewModel to download that subtitle for the
 * current stream. The view model's downloadEvent then builds the request, passes it to the
 * listener and closes the sheet. The language label and picker read the saved choice from shared
 * preferences under "pref_subtitle_languages", falling back to the profile language. Download
 * errors raise a Snackbar on the activity with a settings shortcut, and a loading counter toggles
 * the progress indicator.
 */
package com.dorroro.stream.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import ui.stream.SubtitleAdapter
import app.ui.bindings.FileListBindingBase
import cloud.talrolor.sstream.tv.R
import com.domain.network.api.openSubtitle.models.DownloadErrorBody
import com.dorroro.stream.ui.viewmodel.SubtitleViewModel
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import decoration.ItemSpacingDecoration
import app.dialogs.BindingBottomSheetFragment
import javax.inject.Inject
import app.model.Profile
import com.dorroro.player.PlayRequest
import extensions.observe
import extensions.resumePosition
import extensions.streamTitle

@AndroidEntryPoint
class SubtitleBottomSheet : SubtitleHiltBottomSheet<FileListBindingBase>() {
    /**
     * Set by the host. When it is null, the built request is dropped but the sheet still
     * dismisses.
     */
    var listener: OnSubtitleSelectedListener? = null

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var profile: Profile

    private var adapter: SubtitleAdapter? = null

    internal val viewModel: SubtitleViewModel by viewModels()
    override val layoutId: Int get() = R.layout.subtitles_bottom_sheet
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.filesList.layoutManager = LinearLayoutManager(requireContext())
        // Taps are ignored until streamLiveData has a value. The request uses the first file id of
        // the tapped item and its language.
        adapter = SubtitleAdapter { subtitleItem ->
            val entity = viewModel.streamLiveData.value ?: return@SubtitleAdapter
            viewModel.downloadSubtitleAndResolveStream(
                subtitleItem.attributes.files[0].file_id,
                entity,
                subtitleItem.attributes.language
            )
        }
        binding.filesList.adapter = adapter
        binding.filesList.addItemDecoration(ItemSpacingDecoration(requireContext()))

        // The stored value can hold several codes, shown as one bracketed label such as "[en]".
        val defaultLang = sharedPreferences.getString("pref_subtitle_languages", profile.lang)!!
        binding.languagesView.text = "[$defaultLang]"
        binding.languagesView.setOnClickListener {
            showLanguagePicker()
        }

        // The first tap on the label only starts the language fetch, so this observer opens the
        // picker once the languages arrive.
        viewLifecycleOwner.observe(viewModel.languagesLiveData) {
            showLanguagePicker()
        }
        viewLifecycleOwner.observe(viewModel.downloadEvent) { (entity, response) ->
            response ?: return@observe
            val title = viewModel.requestEntityLiveData.value?.streamTitle() ?: "..."
            // The platform map is tried first. The substring checks are a fallback: an unknown
            // ".srt" link gives "application/x-subrip". An extension that matches none of the
            // checks leaves subtitle null, so the request carries no subtitle track.
            val extension = MimeTypeMap.getFileExtensionFromUrl(response.link)
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                ?: if (extension.contains("srt")) "application/x-subrip"
                else if (extension.contains("webvtt")) "text/vtt"
                else if (extension.contains("sub")) "text/x-ssa"
                else null

            val playRequest = PlayRequest(
                subtitle = mimeType?.let {
                    listOf(
                        PlayRequest.Subtitle(
                            response.link,
                            response.file_name,
                            it,
                            response.languageCode
                        )
                    )
                },
                resumePosition = viewModel.requestEntityLiveData.value?.resumePosition() ?: 0L,
                title = title,
                streamEntity = entity,
            ).apply {
                // Assigned after construction because it is not a constructor argument here.
                requestEntity = viewModel.requestEntityLiveData.value
            }
            listener?.onSubtitleSelected(playRequest)
            // The sheet closes only after the listener has received the request.
            dismiss()
        }
        viewLifecycleOwner.observe(viewModel.subtitlesLiveData) {
            // Only the second element of the emitted pair holds the list rows.
            adapter?.submitList(it.second)
        }
        viewLifecycleOwner.observe(viewModel.errorLiveData) {
            if (it.message != null) {
                val defaultErrorMessage = resources.getString(R.string.opensubtitle_download_error)
                // The error text is parsed as a JSON DownloadErrorBody. Any parse exception falls
                // back to the localized default message.
                val message = try {
                    val errorBody = Gson().fromJson(it.message, DownloadErrorBody::class.java)
                    errorBody.message + "\nCheck OpenSubtitle account in setting"
                } catch (e: Exception) {
                    defaultErrorMessage
                }
                // Show a Snackbar
                val snackbar = Snackbar.make(
                    requireActivity().findViewById(com.dorroro.ads.R.id.main_drawer_layout),
                    message,
                    Snackbar.LENGTH_INDEFINITE
                )

                // Add an action to the Snackbar
                val navController = this.findNavController()
                // navController is looked up while the sheet is still attached, because the sheet
                // is dismissed right after the Snackbar is shown.
                snackbar.setAction(R.string.goto_setting) {
                    navController.navigate(R.id.settingsFragment)
                }
                snackbar.show()

                dismiss()
            }
        }
        // A count above zero means work is in progress. Zero or less hides the indicator.
        viewLifecycleOwner.observe(viewModel.loadingCountLiveData) { count ->
            if (checkNotNull(count) > 0) {
                binding.loadingProgress.show()
            } else {
                binding.loadingProgress.hide()
            }
        }
    }

    /**
     * With no languages loaded yet, this only triggers a fetch. The dialog appears on a later
     * call, made by the languagesLiveData observer.
     */
    fun showLanguagePicker() {
        if (viewModel.languagesLiveData.value == null) {
            viewModel.fetchSubtitleLanguages()
        } else {
            val lang = viewModel.languagesLiveData.value!!

            val names = lang.map { it.language_name.toString() }.toTypedArray()
            val codes = ArrayList(lang.map { it.language_code.toString() })

            val default = sharedPreferences.getString("pref_subtitle_languages", profile.lang)!!

            // Items are pre-checked by substring match on the stored string: with "pt-br" saved,
            // "pt" is also checked.
            val checkedItems = BooleanArray(lang.size) { i ->
                default.contains(lang[i].language_code.toString())
            }

            // The same checkedItems array goes to both listeners, so toggles made in the dialog
            // are visible to the OK handler along with the matching codes.
            AlertDialog.Builder(requireContext())
                .setTitle(resources.getString(R.string.language))
                .setMultiChoiceItems(names, checkedItems, CheckedItemsListener(checkedItems))
                .setPositiveButton(
                    "OK", LanguageSelectListener(
                        checkedItems, this@SubtitleBottomSheet, codes
                    )
                )
                .show()
        }

    }

    /**
     * Implemented by the host to receive the built PlayRequest.
     */
    interface OnSubtitleSelectedListener {
        fun onSubtitleSelected(playRequest: PlayRequest)
        fun onDismissed()
    }

}
