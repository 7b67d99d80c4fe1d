package cloud.talrolor.sstream.tv.detail

import androidx.leanback.widget.ArrayObjectAdapter
import com.domain.persistence.entities.EpisodeEntity
import app.ui.screens.MediaPresenterSelector
import rows.ItemRow

class SecondRowCallback(private val fragment: ShowDetailFragment2) : (List<EpisodeEntity>) -> Unit {
    override fun invoke(episodes: List<EpisodeEntity>) {
        val browseFragment = fragment.detailBrowseFragment
        // An empty list adds nothing and leaves episodesRow and episodes as they were.
        if (episodes.isNotEmpty()) {
            val row = ItemRow(ArrayObjectAdapter(MediaPresenterSelector(browseFragment.requireContext())), 0)
            browseFragment.episodesRow = row
            row.itemAdapter.addAll(0, episodes)
            browseFragment.rootAdapter.add(row)
            val index = browseFragment.rootAdapter.indexOf(row)
            // Index 2 is under the buttons and the seasons; episodes that come before the seasons
            // stay last until the seasons move in above them.
            browseFragment.rootAdapter.move(index, minOf(index, 2))
            browseFragment.episodes = episodes
        }
    }
}
