/*
 * Lists the videos for one entity passed in the fragment arguments under "entity". It sets up a
 * vertical list with a VideoAdapter and attaches observers for the loading count and the video
 * list. Only after that does it start the trailer request, whose flow is collected in the view
 * model's scope and fed to a TrailerLoadCollector. The request runs each time the view is created.
 */
package com.dorroro.detail.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.VideosListBinding
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.entities.EntityBase
import com.domain.usecases.LoadTrailer
import com.dorroro.detail.ui.viewmodel.TrailerLoadCollector
import com.dorroro.detail.ui.viewmodel.VideosViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.adapters.VideoAdapter
import extensions.observe

@AndroidEntryPoint
class VideosFragment : VideosBaseFragment<VideosListBinding>() {

    override val layoutId: Int
        get() = R.layout.video_list

    private val viewModel: VideosViewModel by viewModels()

    lateinit var videosAdapter : VideoAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The "entity" argument is required, because the non-null cast throws when it is absent.
        val entityBase = arguments?.get("entity") as EntityBase

        videosAdapter = VideoAdapter()

        binding.videosList.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.videosList.adapter = videosAdapter

        viewLifecycleOwner.observe(viewModel.loadingCountLiveData, VideosLoadingHandler(this))

        viewLifecycleOwner.observe(viewModel.videos, VideosListHandler(this))

        // Observers are registered before the request starts, so LiveData values set while it runs
        // reach the handlers.
        viewModel.getVideosUseCase.execute(LoadTrailer.Params(entityBase))
            .onEach(TrailerLoadCollector(viewModel))
            .launchIn(viewModel.viewModelScope)
    }
}
