/*
 * Submits the results list of each loaded Videos object to the videos screen's adapter.
 */
package com.dorroro.detail.ui

import com.uwetrottmann.tmdb2.entities.Videos

class VideosListHandler(private val fragment: VideosFragment) : (Videos) -> Unit {
    override fun invoke(videos: Videos) {
        fragment.videosAdapter.submitList(videos.results)
    }
}
