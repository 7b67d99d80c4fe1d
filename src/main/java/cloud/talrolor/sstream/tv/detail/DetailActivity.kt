/*
 * Opens the detail screen for a movie or a show. The entity comes either as a parcelable "entity"
 * extra or is built from the intent's link, which holds only an id and a title. For a link, the
 * full details are fetched first, falling back to the bare link entity. The chosen entity then
 * becomes the argument of a MovieDetailFragment or ShowDetailFragment2 placed in the details
 * container.
 */
package cloud.talrolor.sstream.tv.detail

import android.os.Build
import android.os.Bundle
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.AbstractSingleViewBinding
import common.AppDispatchers
import com.domain.persistence.entities.EntityBase
import com.uwetrottmann.tmdb2.entities.BaseMovie
import com.uwetrottmann.tmdb2.entities.BaseTvShow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import app.result.Success
import com.domain.usecases.FetchMediaDetails
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DetailActivity : DetailBaseActivity<AbstractSingleViewBinding>() {

    override val layoutId: Int
        get() = R.layout.tv_activity_detail

    @Inject
    lateinit var fetchMediaDetails: FetchMediaDetails

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The typed getParcelable overload exists only from API 33; the as? cast turns any
        // non-EntityBase parcelable into null.
        @Suppress("DEPRECATION")
        val entity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable("entity", android.os.Parcelable::class.java) as? EntityBase
        } else {
            intent.extras?.getParcelable<android.os.Parcelable>("entity") as? EntityBase
        }
        // A link is read only when no entity extra was found; a missing or non-numeric tmdbid,
        // such as "abc", leaves the id null.
        val link = if (entity != null) null else intent.data?.run {
            // a search result's or suggestion's link: mmat://detail/<type>/?tmdbid=…&title=…
            val id = getQueryParameter("tmdbid")?.toIntOrNull()
            val title = getQueryParameter("title")
            // Any type other than "show", including a missing one, yields a movie.
            if (getQueryParameter("type") == "show") ShowEntity.fromTmdbShow(BaseTvShow().also { it.id = id; it.name = title; it.original_name = title })
            else MovieEntity.fromTmdbMovie(BaseMovie().also { it.id = id; it.title = title; it.original_title = title })
        }
        // the link carries only the id and the title: the detail shows the title's details, fetched as the view model does
        if (link == null) show(entity) else lifecycleScope.launch {
            // Only the first Success emission counts; if the flow ends without one, or its value
            // is not an EntityBase, details stays null and the link entity is shown.
            val details = fetchMediaDetails.execute(FetchMediaDetails.DetailsParams(entityBase = link)).filterIsInstance<Success<*>>().firstOrNull()?.value as? EntityBase
            // withStarted waits until the activity is at least STARTED, so the fragment
            // transaction in show is not committed after state was saved.
            withStarted { show(details ?: link) }
        }
    }

    private fun show(entity: EntityBase?) {
        // A null entity leaves the details container empty.
        if (entity == null) return

        val fragment = when (entity) {
            is MovieEntity -> {
                val args = AppDispatchers.bundleOf(
                    Pair("movieEntity", entity)
                )
                MovieDetailFragment().apply { arguments = args }
            }

            is ShowEntity -> {
                val args = AppDispatchers.bundleOf(
                    Pair("showEntity", entity),
                    Pair("isTV", true)
                )
                ShowDetailFragment2().apply { arguments = args }
            }

            else -> return
        }
        // replace, not add, so a second call swaps the fragment instead of stacking another.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.details_fragment, fragment)
            commit()
        }
    }
}
