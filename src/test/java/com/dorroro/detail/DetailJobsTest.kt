package com.dorroro.detail

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cloud.talrolor.sstream.tv.R
import androidx.leanback.widget.ListRow
import cloud.talrolor.sstream.tv.detail.DetailActivity
import cloud.talrolor.sstream.tv.detail.MovieDetailFragment
import cloud.talrolor.sstream.tv.detail.ShowDetailFragment2
import cloud.talrolor.sstream.tv.setting.SettingsActivity
import app.ui.binding.DetailBindingBase
import app.ui.binding.EpisodeBaseBinding
import app.ui.binding.PersonItemBinding
import app.ui.binding.ShowDetailBaseBinding
import app.ui.binding.VideoItemBinding
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.JobEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.JobEntity.JobAction
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.embeded.UserAction
import com.dorroro.detail.ui.CreditDetailFragment
import com.dorroro.detail.ui.EpisodeDetailFragment
import com.dorroro.detail.ui.EpisodeListFragment
import com.google.android.material.card.MaterialCardView
import com.dorroro.detail.ui.ShowDetailFragment
import com.dorroro.detail.ui.VideosFragment
import com.dorroro.detail.ui.menu.WebViewFragment
import android.webkit.WebView
import com.uwetrottmann.tmdb2.entities.BaseMovie
import com.uwetrottmann.tmdb2.entities.BaseTvShow
import com.uwetrottmann.tmdb2.entities.TvEpisode
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.ReplacementServers
import start.Host
import utils.CursorUtils
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * The detail screens: the TV movie and show detail (seasons, episodes) as a home row opens them, the phone screens as the app's
 * navigation graph opens them (in the activity that hosts it), against the replacement TMDB and
 * Trakt: movie, show and episode data, the user's actions written to the
 * database and queued for Trakt, a cast card opening the person, the trailers of an episode.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetailJobsTest {

    companion object {
        @ClassRule @JvmField val servers = ReplacementServers()
    }

    /** "Glass Valley" as a TMDB list row hands it on, and its first episode as the season list does. */
    private val glassValley = ShowEntity.fromTmdbShow(BaseTvShow().apply { id = 301; name = "Glass Valley"; original_name = name })
    private val harbourLights = MovieEntity.fromTmdbMovie(BaseMovie().apply { id = 101; title = "Harbour Lights"; original_title = title })
    private val arrival = EpisodeEntity.fromTmdb(null, TvEpisode().apply {
        id = 30111; show_id = 301; season_number = 1; episode_number = 1; name = "Arrival"; still_path = "/e30111.jpg"; air_date = Date(); guest_stars = emptyList(); crew = emptyList()
    })

    private lateinit var activity: SettingsActivity

    /** Navigates the app's graph to [destination] with [args], as the list and detail clicks do. */
    private fun Host.open(destination: Int, vararg args: Pair<String, Any?>): Fragment {
        activity = start(Intent().setClassName(app, SettingsActivity::class.java.name)) as SettingsActivity
        activity.navController!!.navigate(destination, bundleOf(*args))
        assertTrue(runUntil { screen() != null && screen()!!.view != null })
        return screen()!!
    }

    private fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        ?.childFragmentManager?.primaryNavigationFragment

    private fun Host.shows(vararg text: String) = runUntil { texts().containsAll(text.toList()) }

    private fun View.onScreen() = IntArray(2).let { getLocationOnScreen(it); Rect(it[0], it[1], it[0] + width, it[1] + height) }

    /** Each of [views] shows whole on the screen, with a size, and overlaps none of the others. */
    private fun assertApart(vararg views: View) {
        val screen = activity.window.decorView.onScreen()
        val bounds = views.map { it.onScreen() }
        bounds.forEachIndexed { i, r ->
            assertTrue("${views[i]} at $r is not on the screen $screen", views[i].isShown && !r.isEmpty && screen.contains(r))
            bounds.drop(i + 1).forEach { o -> assertFalse("${views[i]} at $r overlaps $o", Rect.intersects(r, o)) }
        }
    }

    /** The binding of a list's [index]th row. */
    private fun <T : ViewDataBinding> RecyclerView.row(index: Int): T = DataBindingUtil.getBinding(getChildAt(index))!!

    /** The episode detail: its still from TMDB, number, title, date, overview and buttons apart, each button with an image. */
    private fun Host.assertEpisodeDetailLaidOut(binding: ShowDetailBaseBinding) = with(binding) {
        assertTrue("no still", runUntil { backdropImage.drawable != null })
        val buttons = listOf(addToHistoryButton, addToCollectionsButton, addToWatchlistButton)
        assertEquals(listOf(true, true, true), buttons.map { it.drawable != null })
        assertApart(backdropImage, episodeNumberText, titleText, releaseText, overviewText, trailerText, *buttons.toTypedArray())
        assertApart(floatingActionButton)
    }

    @Test
    fun detailsShowTheirDataACastCardOpensThePersonAndTrailersOpen() {
        val host = Host()
        // a movie opens in the TV detail screen as a home row click opens it, with its cast from TMDB
        val movie = host.start(Intent().setClassName(host.app, DetailActivity::class.java.name).putExtra("entity", harbourLights)) as DetailActivity
        assertTrue(host.texts().toString(), host.shows("Harbour Lights"))
        // the cast row lies under the buttons and the recommendations: the user moves down to it
        val rows = (movie.supportFragmentManager.findFragmentById(R.id.details_fragment) as MovieDetailFragment).detailBrowseFragment
        val castRow = { (0 until rows.rootAdapter.size()).firstOrNull { (rows.rootAdapter.get(it) as? ListRow)?.headerItem?.name == "Cast" } }
        assertTrue("no cast row", host.runUntil { castRow() != null })
        rows.setSelectedPosition(castRow()!!, false)
        assertTrue(host.texts().toString(), host.shows("Ada Marlow"))
        // with the photo from TMDB's image server on the cast card
        val views = { v: View -> generateSequence(listOf(v)) { l -> l.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }.flatten() }
        val card = { views(movie.window.decorView).filterIsInstance<app.ui.card.CharacterCardView>().firstOrNull { it.findViewById<TextView>(R.id.primary_text).text == "Ada Marlow" } }
        assertTrue("no cast photo", host.runUntil { card()?.findViewById<ImageView>(R.id.main_image)?.drawable != null })
        // the card shows whole (the focused one zoomed): the photo square (so round, not cut), the name under it, no empty block below
        fun box(v: View) = Rect().also { v.getGlobalVisibleRect(it) }
        val (photo, name) = card()!!.let { it.findViewById<ImageView>(R.id.main_image) to it.findViewById<TextView>(R.id.primary_text) }
        assertTrue(box(photo).toString(), photo.isShown && box(photo).height() == box(photo).width() && box(photo).width() >= photo.width && photo.width > 0)
        assertTrue(box(name).toString(), name.isShown && box(name).height() >= name.height && box(name).top >= box(photo).bottom)
        assertTrue(box(card()!!).toString(), box(card()!!).height() >= card()!!.height && card()!!.height <= photo.height + name.height + 8)
        // a show opens in the same screen with its seasons and their episodes from TMDB
        val tv = host.start(Intent().setClassName(host.app, DetailActivity::class.java.name).putExtra("entity", glassValley)) as DetailActivity
        val model = (tv.supportFragmentManager.findFragmentById(R.id.details_fragment) as ShowDetailFragment2).viewModel
        assertTrue(host.runUntil { model.seasonsLiveData.value?.map { it.number } == listOf(1, 2) })
        // seasons come back in the order their requests finish
        val episodes = { model.episodesLiveData.value?.sortedWith(compareBy({ it.season }, { it.number }))?.map { it.general.title } }
        assertTrue(host.runUntil { episodes() == listOf("Arrival", "The Well", "Return", "Frost") })

        host.open(R.id.showDetailFragment, "showEntity" to glassValley, "title" to "Glass Valley")
        // the show's title, the cast under its name from TMDB's credits of the show
        assertTrue(host.texts().toString(), host.shows("Glass Valley", "Cast", "Ada Marlow"))
        // its logo from TMDB's images: the most voted image file, not the more voted vector one
        with((screen() as ShowDetailFragment).binding) {
            assertTrue("no logo", host.runUntil { posterImageView.isShown && posterImageView.drawable != null })
            assertEquals("/l301.png", logo?.filePath)
        }
        val cast = (screen() as ShowDetailFragment).binding.castRecycler
        // a cast card: her photo over her name, one card of a row
        val member = cast.row<PersonItemBinding>(0)
        assertTrue("no cast photo", host.runUntil { member.avatarView.drawable != null })
        // under the action bar the cast row lies below the screen's edge: the user scrolls down to it
        cast.requestRectangleOnScreen(Rect(0, 0, cast.width, cast.height), true)
        host.runUntil(500) { false }
        assertApart(member.avatarView, member.nameView)
        assertTrue(member.root.width < cast.width / 4)
        cast.getChildAt(0).performClick()
        assertTrue("no person screen", host.runUntil { screen() is CreditDetailFragment })
        // the person, her three credits and the titles she is known for
        assertTrue(host.texts().toString(), host.shows("Ada Marlow", "Known for:", "Acting", "Known credits:", "3", "Birthday:", "Place of birth:", "Galway, Ireland", "Biography", "Ada Marlow works in acting."))
        val person = screen() as CreditDetailFragment
        val knownFor = { person.viewModel.castList.value?.map { CursorUtils.getTitle(it.entityBase) } }
        assertTrue(host.runUntil { knownFor()?.toSet() == setOf("Harbour Lights", "The Quiet Cook", "Glass Valley") })
        // her photo beside her name and the labelled facts, the cards of her titles with their posters and dates
        val label = { id: Int -> person.requireView().findViewById<View>(id) }
        with(person.binding) {
            assertTrue("no photo", host.runUntil { avatarView.drawable != null && creditsList.childCount == 3 })
            assertApart(avatarView, label(R.id.person_name), label(R.id.knownfor_title), departmentView, label(R.id.knowncredits_title), knownForView,
                label(R.id.birthday_title), birthdayView, label(R.id.place_of_bith_title), placeOfBirthView, biographyView)
            val cards = (0 until 3).map { creditsList.row<DetailBindingBase>(it) }
            assertTrue("no posters", host.runUntil { cards.all { it.posterImage.drawable != null } })
            // her titles lie under the biography: the user scrolls down to them
            creditsList.requestRectangleOnScreen(Rect(0, 0, creditsList.width, creditsList.height), true)
            host.runUntil(500) { false }
            assertApart(*cards.flatMap { listOf<View>(it.posterImage, it.titleText) }.toTypedArray())
        }

        host.open(R.id.episodeDetailFragment, "episodeEntity" to arrival, "title" to "Arrival")
        // the episode as handed on, its show fetched from TMDB
        assertTrue(host.texts().toString(), host.shows("S01 | E01", "Arrival • Glass Valley", "Trailers"))
        host.assertEpisodeDetailLaidOut((screen() as EpisodeDetailFragment).binding)
        (screen() as EpisodeDetailFragment).binding.trailerText!!.performClick()
        assertTrue("no videos screen", host.runUntil { screen() is VideosFragment })
        assertTrue(host.texts().toString(), host.shows("Arrival Preview"))
        val videos = (screen() as VideosFragment).requireView().findViewById<RecyclerView>(R.id.rv_videos)
        // the video's picture, its name and its kind apart
        videos.row<VideoItemBinding>(0).run { assertApart(thumbnailView, titleView, typeView) }
        videos.getChildAt(0).performClick()
        assertEquals("vnd.youtube:preview30111", shadowOf(host.app).nextStartedActivity.dataString)
    }

    @Test
    fun userActionsAreWrittenToTheDatabaseAndQueuedForTrakt() {
        val host = Host()
        val screen = host.open(R.id.showDetailFragment, "showEntity" to glassValley, "title" to "Glass Valley") as ShowDetailFragment
        val db = MVDatabase.getInstance(host.app)
        // the details are fetched before the buttons act on them
        assertTrue(host.runUntil { screen.viewModel.selectedEntityLiveData.value != null })
        // Room refuses the main thread
        fun <T> io(read: () -> T): T = runBlocking(Dispatchers.IO) { read() }
        val queued = { io { db.seasonDao.findBySource(JobEntity.JobSource.TRAKT).map { it.actionId } } }
        fun stored(): UserAction? = io { db.watchDao.findByIds(glassValley.ids)?.userAction }
        fun shown(): UserAction? = (screen.viewModel.getCurrentEntity() as ShowEntity?)?.userAction

        fun toggle(button: View, mark: (UserAction) -> Any?, add: JobAction, remove: JobAction) {
            button.performClick()
            assertTrue("$add not stored", host.runUntil { stored()?.let(mark) != null && shown()?.let(mark) != null })
            assertTrue("$add not queued", host.runUntil { add in queued() })
            button.performClick()
            assertTrue("$remove not stored", host.runUntil { stored()?.let(mark) == null && shown()?.let(mark) == null })
            assertTrue("$remove not queued", host.runUntil { remove in queued() })
        }
        toggle(screen.binding.addToWatchlistButton, { it.watchlist_at }, JobAction.WATCHLIST_ADD, JobAction.WATCHLIST_REMOVE)
        toggle(screen.binding.addToCollectionsButton, { it.collected_at }, JobAction.COLLECTION_ADD, JobAction.COLLECTION_REMOVE)
        toggle(screen.binding.addToHistoryButton, { it.watched_at }, JobAction.WATCHED_SET, JobAction.WATCHED_REMOVE)
    }

    @Test
    fun episodesOfAShowListItsEpisodesWithTheWatchedOneMarkedAndOneOpens() {
        val host = Host()
        // the first episode watched, from its detail screen
        val episode = host.open(R.id.episodeDetailFragment, "episodeEntity" to arrival, "title" to "Arrival") as EpisodeDetailFragment
        assertTrue(host.runUntil { episode.viewModel.selectedEntityLiveData.value != null })
        episode.binding.addToHistoryButton.performClick()
        val db = MVDatabase.getInstance(host.app)
        assertTrue(host.runUntil { runBlocking(Dispatchers.IO) { db.showDao.findEpisodeByShowIds(null, 301) } != null })

        // the show's "Episodes of" button
        val show = host.open(R.id.showDetailFragment, "showEntity" to glassValley, "title" to "Glass Valley") as ShowDetailFragment
        assertTrue(host.runUntil { show.viewModel.entityLiveData.value != null })
        show.binding.fabButton.performClick()
        assertTrue("no episode list", host.runUntil { screen() is EpisodeListFragment })
        val list = (screen() as EpisodeListFragment).requireView().findViewById<RecyclerView>(R.id.rv_episodes)
        assertTrue(host.texts().toString(), host.runUntil { list.childCount == 4 })
        assertEquals(listOf("01x01", "01x02", "02x01", "02x02"), host.texts().filter { Regex("\\d\\dx\\d\\d").matches(it) })
        assertTrue(host.texts().toString(), listOf("Arrival", "The Well", "Return", "Frost").all { t -> host.texts().any { t in it } })
        // the last watched is the current one and checked; the others are not
        val cards = (0 until 4).map { list.getChildAt(it) as MaterialCardView }
        assertTrue(host.runUntil { cards[0].isChecked && cards[0].strokeWidth > 0 })
        assertEquals(listOf(false, false, false), cards.drop(1).map { it.isChecked || it.strokeWidth > 0 })
        // each row's picture, number, title and overview apart from its buttons, each button with an image; the rows apart
        with(list.row<EpisodeBaseBinding>(0)) {
            assertTrue("no still", host.runUntil { backdropImage.drawable != null })
            val buttons = listOf(R.id.add_to_history, R.id.add_to_collections, R.id.add_to_watchlist).map { root.findViewById<android.widget.ImageButton>(it) }
            assertEquals(listOf(true, true, true), buttons.map { it.drawable != null })
            assertApart(backdropImage, numberText, titleText, overviewText, *buttons.toTypedArray())
        }
        assertApart(*cards.toTypedArray())

        cards[1].performClick()
        assertTrue("no episode screen", host.runUntil { screen() is EpisodeDetailFragment })
        // the episode's number and its overview from TMDB
        assertTrue(host.texts().toString(), host.shows("S01 | E02", "The Well, an episode of Glass Valley."))

        // an episode item opens the list of its show
        host.open(R.id.episodeListFragment, "episodeEntity" to arrival, "title" to "Arrival")
        val ofEpisode = screen()!!.requireView().findViewById<RecyclerView>(R.id.rv_episodes)
        assertTrue(host.runUntil { ofEpisode.childCount == 4 })

        // on a phone held upright, the episode's detail lays out as on its side
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-port")
        val upright = host.open(R.id.episodeDetailFragment, "episodeEntity" to arrival, "title" to "Arrival") as EpisodeDetailFragment
        assertTrue(host.texts().toString(), host.shows("S01 | E01", "Glass Valley", "Trailers"))
        host.assertEpisodeDetailLaidOut(upright.binding)
    }

    @Test
    fun aDiscoveryLinkOpensInTheAppWhereNoBrowserIsInstalled() {
        val host = Host()
        val episode = host.open(R.id.episodeDetailFragment, "episodeEntity" to arrival, "title" to "Arrival") as EpisodeDetailFragment
        assertTrue(host.runUntil { episode.viewModel.getCurrentEntity() != null })
        // the detail's menu, in the side panel, with its "Open with" links
        episode.binding.floatingActionButton.performClick()
        val links = { activity.findViewById<RecyclerView>(R.id.discoverItems)?.takeIf { it.childCount > 0 } }
        assertTrue("no discovery links", host.runUntil { links() != null })
        links()!!.getChildAt(0).performClick()
        assertTrue("no web view: ${screen()}", host.runUntil { screen() is WebViewFragment })
        val url = "https://www.themoviedb.org/tv/301/season/1/episode/1"
        assertTrue(host.texts().toString(), host.shows(url))
        assertEquals(url, shadowOf(screen()!!.requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
