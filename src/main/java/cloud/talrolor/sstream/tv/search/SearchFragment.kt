/*
 * Drives the leanback search screen. Typed or submitted queries clear the result rows and pass the
 * text to SearchViewModel. The fragment observes the view model's results LiveData and rebuilds a
 * Movies row and a Shows row in rowsAdapter from it. The same adapter is handed to the search
 * framework as the results adapter. Clicking a result opens the detail screen for a movie or show,
 * and the stream screen for an episode.
 */
package cloud.talrolor.sstream.tv.search

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import androidx.leanback.app.SearchSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import app.selmetix.EntityPresenterSelector
import logging.AppLog
import cloud.talrolor.sstream.tv.detail.DetailActivity
import cloud.talrolor.sstream.tv.stream.StreamActivity
import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MediaType
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import extensions.mediaType
import extensions.observe

class SearchFragment : SearchFragmentBase(), SearchSupportFragment.SearchResultProvider,
    OnItemViewClickedListener {
    /**
     * Top-level adapter of ListRows, kept for the fragment's lifetime and returned by
     * getResultsAdapter; the zoom factor sets how much a focused card grows.
     */
    private val rowsAdapter = ArrayObjectAdapter(ListRowPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM))
    private val viewModel by viewModels<SearchViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment both as the source of query callbacks and results adapter, and
        // as the click handler for result cards.
        setSearchResultProvider(this)
        setOnItemViewClickedListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission replaces the rows with a Movies row and then a Shows row, even if a filter
        // leaves one empty. Items of other media types go in neither row.
        viewLifecycleOwner.observe(viewModel.resultsLiveData) { movies ->
            rowsAdapter.clear()
            val mAdapter =
                ArrayObjectAdapter(EntityPresenterSelector(requireActivity()))
            // Each row gets a fresh adapter, so setItems diffs against an empty list and simply
            // fills it; for example, 3 movies and 2 shows in one emission give a 3-card row and a
            // 2-card row.
            mAdapter.setItems(movies!!.filter { it.mediaType == MediaType.MOVIE }, MovieDiffCallback())
            val header = HeaderItem("Movies :")
            rowsAdapter.add(ListRow(header, mAdapter))
            val sAdapter =
                ArrayObjectAdapter(EntityPresenterSelector(requireActivity()))
            sAdapter.setItems(movies.filter { it.mediaType == MediaType.SHOW }, ShowDiffCallback())
            val sHeader = HeaderItem("Shows :")
            rowsAdapter.add(ListRow(sHeader, sAdapter))
        }
    }

    /**
     * Called by SearchSupportFragment to get the rows shown under the search bar; it is always the
     * instance created with the fragment.
     */
    override fun getResultsAdapter(): ArrayObjectAdapter {
        return rowsAdapter
    }

    /**
     * Runs on every keystroke: rows are cleared at once and refilled only when the view model
     * publishes a Success. An empty query, or the literal text "nil", leaves the rows empty and
     * starts no search.
     */
    override fun onQueryTextChange(newQuery: String): Boolean {
        AppLog.log(newQuery)
        rowsAdapter.clear()
        if (!TextUtils.isEmpty(newQuery) && newQuery != "nil")
            viewModel.setQuery(newQuery)
        return true
    }

    /**
     * Unlike onQueryTextChange, only an empty query is skipped here; returning true marks the
     * event as handled.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        AppLog.log(query)
        rowsAdapter.clear()
        if (!TextUtils.isEmpty(query)) {
            viewModel.setQuery(query)
        }
        return true
    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // Dispatches on the concrete entity type; each screen receives the entity under "entity"
        // and its general title under "title", and any other type is ignored.
        if (item is EntityBase) {
            if (item is MovieEntity) {
                val intent = Intent(requireActivity(), DetailActivity::class.java)
                intent.putExtra("entity", item)
                intent.putExtra("title", item.general.title)
                startActivity(intent)
            } else if (item is ShowEntity) {
                Intent(requireActivity(), DetailActivity::class.java).also {
                    it.putExtra("entity", item)
                    it.putExtra("title", item.general.title)
                    startActivity(it)
                }
            } else if (item is EpisodeEntity) {
                val intent = Intent(requireActivity(), StreamActivity::class.java)
                intent.putExtra("entity", item)
                intent.putExtra("title", item.general.title)
                startActivity(intent)
            }

        }
    }
}
