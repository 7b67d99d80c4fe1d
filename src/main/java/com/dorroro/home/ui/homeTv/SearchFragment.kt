/*
 * Feeds the leanback search screen: each query change or submit clears the result rows and passes
 * the query on to SearchViewModel. Each emission of resultsLiveData then adds a Movies row and a
 * Shows row to rowsAdapter. Clicking an entity card opens a detail deep link through a VIEW
 * intent.
 */
package com.dorroro.home.ui.homeTv

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.leanback.app.SearchSupportFragment.SearchResultProvider
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import extensions.getEpisode
import extensions.getIds
import extensions.getMediaType
import extensions.getSeason
import extensions.mediaType
import extensions.title
import logging.AppLog
import app.selmetix.EntityPresenterSelector
import extensions.observe
import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.MediaType
import java.net.URLEncoder

class SearchFragment : HomeTvHiltFragment(), SearchResultProvider, OnItemViewClickedListener {
    /**
     * Holds the result rows, one ListRow per media type, and is handed to the search UI through
     * getResultsAdapter.
     */
    val rowsAdapter = ArrayObjectAdapter(ListRowPresenter(2))


    val viewModel: SearchViewModel by viewModels()

    override fun getResultsAdapter(): ArrayObjectAdapter {
        return rowsAdapter
    }

    override fun onQueryTextChange(newQuery: String): Boolean {
        AppLog.log(newQuery)

        // Rows are cleared at once and come back only when resultsLiveData emits. An empty query,
        // or the literal "nil", leaves the list empty and starts no search.
        rowsAdapter.clear()
        if (!TextUtils.isEmpty(newQuery) && newQuery != "nil") {
            viewModel.setQuery(newQuery)
        }
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        AppLog.log(query)
        rowsAdapter.clear()
        // Unlike onQueryTextChange, submit does not skip the literal "nil".
        if (!TextUtils.isEmpty(query)) {
            viewModel.setQuery(query)
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment as the result provider and click listener, so getResultsAdapter
        // and onItemClicked receive its callbacks.
        setSearchResultProvider(this)
        setOnItemViewClickedListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so updates stop once the view is destroyed. Each emission
        // appends two rows without clearing, so two emissions for one query give four rows. A null
        // value throws at results!!.
        viewLifecycleOwner.observe(viewModel.resultsLiveData) { results ->

            val movies = results!!.filter {
                it.mediaType == MediaType.MOVIE
            }
            // 新建一个适配器，设定它呈现卡片的方式
            val mMoviesRowAdapter = ArrayObjectAdapter(EntityPresenterSelector(requireActivity()))
            // The row adapter is new, so the diff runs against an empty list. Both rows are added
            // even when their lists are empty, showing only a header.
            mMoviesRowAdapter.setItems(movies, ItemDiffCallback())

            // 给适配器一个标题
            val mMoviesHeaderItem = HeaderItem("Movies :")
            rowsAdapter.add(
                ListRow(
                    mMoviesHeaderItem,
                    mMoviesRowAdapter
                )
            )


            val shows = results.filter {
                it.mediaType == MediaType.SHOW
            }
            // 新建一个适配器，设定它呈现卡片的方式
            val mShowsRowAdapter = ArrayObjectAdapter(EntityPresenterSelector(requireActivity()))
            // Shows use SearchItemDiffCallback, which matches items by the same getIds() check.
            mShowsRowAdapter.setItems(shows, SearchItemDiffCallback())

            // 给适配器一个标题
            val mShowsHeaderItem = HeaderItem("Shows :")

            rowsAdapter.add(
                ListRow(
                    mShowsHeaderItem,
                    mShowsRowAdapter
                )
            )
        }
    }

    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        // Clicks on items that are not EntityBase are ignored.
        if (item is EntityBase) {
            // The media type fills both the path segment and the type parameter, and imdbid stays
            // blank. The title is URL-encoded, e.g. "A B" becomes "A+B". A null tmdbid, season or
            // episode is formatted as "null".
            val intent = Intent("android.intent.action.VIEW", Uri.parse("mmat://detail/%s/?imdbid=&tmdbid=%s&title=%s&type=%s&season=%s&episode=%s".format(
                item.getMediaType(),
                item.getIds()?.tmdbid,
                URLEncoder.encode(item.title, "utf-8"),
                item.getMediaType(),
                item.getSeason(),
                item.getEpisode()
            )))
            // If the target activity is already in the task, the activities above it are finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            ContextCompat.startActivity(requireContext(), intent, null)

        }
    }


}
