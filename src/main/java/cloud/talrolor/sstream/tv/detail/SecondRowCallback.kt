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
            // Moving to index 2 needs at least two rows already in the adapter before this one is
            // added.
            browseFragment.rootAdapter.move(index, 2)
            browseFragment.episodes = episodes
        }
    }
}
