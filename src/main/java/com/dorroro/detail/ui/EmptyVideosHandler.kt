/*
 * A shared no-op video callback that receives the videos result and ignores it.
 */
package com.dorroro.detail.ui

import com.uwetrottmann.tmdb2.entities.Videos

object EmptyVideosHandler : (Videos) -> Unit {
    override fun invoke(videos: Videos) {
    }
}
