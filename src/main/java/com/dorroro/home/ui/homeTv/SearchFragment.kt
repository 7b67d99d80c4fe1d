package com.dorroro.home.ui.homeTv

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.leanback.app.d_2.i_2
import androidx.leanback.widget.b0_2
import androidx.leanback.widget.c0
import androidx.leanback.widget.c_2
import androidx.leanback.widget.j0_2
import androidx.leanback.widget.t_2
import logging.AppLog
import app.selmetix.EntityPresenterSelector
import extensions.observe
import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.MediaType
import java.net.URLEncoder

class SearchFragment : HomeTvHiltFragment(), i_2, j0_2 {
    val rowsAdapter = c_2(c0(2))


    val viewModel: SearchViewModel by viewModels()

    override fun F(): c_2 {
        return rowsAdapter
    }

    override fun d(newQuery: String) {
        AppLog.log(newQuery)

        // Rows are cleared even for empty text, which then leaves the list blank.
        rowsAdapter.e()
        // The literal "nil" is ignored here but would be searched through f.
        if (!TextUtils.isEmpty(newQuery) && newQuery != "nil") {
            viewModel.setQuery(newQuery)
        }
    }

    override fun f(query: String) {
        AppLog.log(query)
        rowsAdapter.e()
        if (!TextUtils.isEmpty(query)) {
            viewModel.setQuery(query)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (i != this) {
            i = this
            // Removing e first keeps at most one pending post of it.
            c.removeCallbacks(e)
            c.post(e)
        }

        if (this != k) {
            k = this

            g?.K(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each result appends a Movies and a Shows row; only d and f clear rows. Other media types
        // appear in neither; a null result throws.
        observe(viewModel.resultsLiveData) { results ->

            val movies = results!!.filter {
                it.mediaType == MediaType.MOVIE
            }
            // 新建一个适配器，设定它呈现卡片的方式
            val mMoviesRowAdapter = c_2(EntityPresenterSelector(requireActivity()))
            mMoviesRowAdapter.f(movies, ItemDiffCallback())

            // 给适配器一个标题
            val mMoviesHeaderItem = t_2("Movies :")
            rowsAdapter.c(
                b0_2(
                    mMoviesHeaderItem,
                    mMoviesRowAdapter
                )
            )


            val shows = results.filter {
                it.mediaType == MediaType.SHOW
            }
            // 新建一个适配器，设定它呈现卡片的方式
            val mShowsRowAdapter = c_2(EntityPresenterSelector(requireActivity()))
            mShowsRowAdapter.f(shows, SearchItemDiffCallback())

            // 给适配器一个标题
            val mShowsHeaderItem = t_2("Shows :")

            rowsAdapter.c(
                b0_2(
                    mShowsHeaderItem,
                    mShowsRowAdapter
                )
            )
        }
    }

    override fun t(item: Any?, row: b0_2?) {
        if (item is EntityBase) {
            // typeName fills both the path and type; only the title is URL-encoded, and null
            // tmdbid, season or episode become "null".
            val intent = Intent("android.intent.action.VIEW", Uri.parse("mmat://detail/%s/?imdbid=&tmdbid=%s&title=%s&type=%s&season=%s&episode=%s".format(
                item.typeName,
                item.ids?.tmdbid,
                URLEncoder.encode(item.title, "utf-8"),
                item.typeName,
                item.season,
                item.episode
            )))
            // If the target activity is already in the task, the activities above it are finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            ContextCompat.startActivity(requireContext(), intent, null)

        }
    }


}
