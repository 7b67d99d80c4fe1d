/*
 * These are two end-to-end runs on a TV-sized screen, driven through Host. The first opens a show
 * from the "Trending Shows" home row and checks that its detail shows the season cards, then the
 * episode cards once that row is selected. The second opens a movie, recreates the detail, and
 * then plays it: stream list, replacement server URL, PlayerActivity reaching STATE_READY, and the
 * player's top bar and lock. The `find` and `shownCardTitles` helpers search the view tree of the
 * top activity. Screenshots are written under target/.
 */
package start

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.ImageCardView
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ListRow
import app.views.StreamCardView
import app.views.StreamRow
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.detail.DetailBrowseFragment
import cloud.talrolor.sstream.tv.detail.MovieDetailFragment
import cloud.talrolor.sstream.tv.detail.ShowDetailFragment2
import cloud.talrolor.sstream.tv.main.home.HomeFragment2
import cloud.talrolor.sstream.tv.stream.StreamFragment
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.SeasonEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.StreamEntity
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rows.ItemRow
import server.ReplacementServers
import extensions.displayTitle
import android.os.Looper
import com.dorroro.exoplayer.PlayerActivity
import com.google.android.exoplayer2.Player
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The core job on TV: home row item, movie detail from TMDB, stream list from the stream sites, player. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
class TvFlowTest {

    companion object {
        @ClassRule @JvmField val servers = ReplacementServers()
        /**
         * A getter on the class rule's server; its `base()` is the prefix every resolved stream
         * URL must start with.
         */
        private val server get() = servers.server
    }

    /**
     * Compares only the simple class name, so the activity's package is not checked.
     */
    private fun Host.topIs(name: String) = top?.javaClass?.simpleName == name

    /**
     * Depth-first search for the first view in pre-order matching both id and type; null if none
     * does.
     */
    private fun <T : View> find(view: View, type: Class<T>, id: Int): T? = when {
        view.id == id && type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type, id) }
        else -> null
    }

    /** The cards of the top activity that show with a size, by their title. */
    private fun Host.shownCardTitles(): List<String> {
        fun cards(v: View): List<ImageCardView> = when {
            // Only cards that are shown and laid out count: the card's width and its image's
            // height must both be above 0.
            v is ImageCardView -> listOf(v).filter { it.isShown && it.width > 0 && it.mainImageView.height > 0 }
            v is ViewGroup -> (0 until v.childCount).flatMap { cards(v.getChildAt(it)) }
            else -> emptyList()
        }
        // A card with a null title gives an empty string, so the list keeps one entry per card.
        return cards(top!!.window.decorView).map { it.titleText?.toString().orEmpty() }
    }

    @Test
    fun aShowsDetailShowsItsSeasonsAndEpisodesAsCards() {
        val host = Host()
        host.startToMain()
        // the user moves down to the trending shows and opens the first
        val rows = ((host.top as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container) as HomeFragment2).categoryRowFragment
        val all = { (0 until rows.adapter.size()).map { rows.adapter.get(it) as ListRow } }
        // Waits until at least one row has items, which shows the home has loaded.
        assertTrue(host.runUntil { all().any { it.adapter.size() > 0 } })
        // The row object is kept; its adapter is filled in place, so later size checks read the
        // same row.
        val row = all().first { it.headerItem.name == "Trending Shows" }
        rows.setSelectedPosition(all().indexOf(row), false)
        host.runUntil(1_000) { false }
        // If the row is still empty after one second, the selection listener is called directly
        // with a null item.
        if (row.adapter.size() == 0) rows.onItemViewSelectedListener.onItemSelected(null, null, null, row)
        assertTrue("no show row filled", host.runUntil { row.adapter.size() > 0 })
        val show = row.adapter.get(0) as ShowEntity
        rows.onItemViewClickedListener.onItemClicked(null, show, null, row)

        assertTrue("no DetailActivity", host.runUntil { host.topIs("DetailActivity") })
        // The show's detail fragment sits in details_fragment.
        val detail = (host.top as FragmentActivity).supportFragmentManager.findFragmentById(R.id.details_fragment) as ShowDetailFragment2
        // Returns the first ItemRow of the given type in the detail's root adapter, or null;
        // below, type 1 holds SeasonEntity items and type 0 holds EpisodeEntity items.
        val itemRow = { type: Int -> detail.detailBrowseFragment.rootAdapter.let { a -> (0 until a.size()).map { a.get(it) }
            .filterIsInstance<ItemRow>().firstOrNull { it.type == type } } }
        assertTrue("no seasons and episodes", host.runUntil { itemRow(1) != null && itemRow(0) != null })
        assertTrue(host.texts().toString(), show.general.title in host.texts())
        // the season cards show under the buttons, the episode cards once the user moves down to them
        val seasons = itemRow(1)!!.itemAdapter.unmodifiableList<SeasonEntity>().map { it.displayTitle }
        // Passes once any shown card's title matches a season's displayTitle.
        assertTrue(host.shownCardTitles().toString(), host.runUntil { host.shownCardTitles().any { it in seasons } })
        // Selecting the episode row scrolls it into view, so its cards can be laid out.
        detail.detailBrowseFragment.setSelectedPosition(detail.detailBrowseFragment.rootAdapter.indexOf(itemRow(0)), false)
        // Episode cards are matched by numberTitle, not displayTitle.
        val episodes = itemRow(0)!!.itemAdapter.unmodifiableList<EpisodeEntity>().map { it.numberTitle }
        assertTrue(host.shownCardTitles().toString(), host.runUntil { host.shownCardTitles().any { it in episodes } })
        host.screenshot(java.io.File("target/detail-show.png"))
    }

    @Test
    fun aHomeItemOpensItsDetailAndTheStreamListFillsFromTheSites() {
        val host = Host()
        host.startToMain()

        val rows = ((host.top as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container) as HomeFragment2).categoryRowFragment
        // homeMovieRow may first select a movie row and wait for it to fill.
        val row = host.homeMovieRow()
        val movie = row.adapter.unmodifiableList<Any>().filterIsInstance<MovieEntity>().first()
        rows.onItemViewClickedListener.onItemClicked(null, movie, null, row as ListRow)

        assertTrue("no DetailActivity", host.runUntil { host.topIs("DetailActivity") })
        val detail = (host.top as FragmentActivity).supportFragmentManager.findFragmentById(R.id.details_fragment) as MovieDetailFragment
        // The detail must hold a movie with the clicked movie's ids.
        assertEquals(movie.ids, detail.movieEntity.ids)
        assertTrue(host.texts().toString(), host.runUntil { movie.general.title in host.texts() })
        val play = { host.top?.window?.decorView?.let { find(it, View::class.java, R.id.btnPlay) } }
        assertTrue("no play button on the detail", host.runUntil { play() != null })
        // The play button must have text, be shown and have a width.
        assertTrue(host.runUntil { (play() as TextView).text.isNotEmpty() && play()!!.isShown && play()!!.width > 0 })
        host.screenshot(java.io.File("target/detail-movie.png"))
        // recreated, as after a configuration change, the detail shows its rows once
        host.recreateTop()
        assertTrue(host.texts().toString(), host.runUntil { movie.general.title in host.texts() && play() != null })
        val browse = (host.top as FragmentActivity).supportFragmentManager.findFragmentById(R.id.details_fragment)!!.childFragmentManager.fragments
        assertEquals(1, browse.filterIsInstance<DetailBrowseFragment>().size)
        play()!!.performClick()

        assertTrue("no StreamActivity", host.runUntil { host.topIs("StreamActivity") })
        val list = (host.top as FragmentActivity).supportFragmentManager.fragments
            .flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<StreamFragment>().single()
        // Allows up to 60 s for the stream sites to fill the list.
        assertTrue("no stream source listed", host.runUntil(60_000) { list.adapter != null && list.adapter.size() > 0 })
        val streams = list.adapter.get(0) as StreamRow
        val stream = streams.streamAdapter.get(0) as StreamEntity
        // the list shows under the title: the first provider's row by name, its first card whole on the screen
        val card = { host.top!!.window.decorView.let { find(it, StreamCardView::class.java, View.NO_ID) } }
        val header = { find(host.top!!.window.decorView, View::class.java, R.id.streamHeader)!! }
        assertTrue(host.texts().toString(), host.runUntil { streams.headerItem.name in host.texts() && card()?.let { c ->
            val shown = android.graphics.Rect().also { c.getGlobalVisibleRect(it) }
            // The card is whole on screen when its global visible rect has the card's own width
            // and height, and it sits below the header when its top is at or below the header's
            // bottom.
            c.width > 0 && shown.width() == c.width && shown.height() == c.height && shown.top >= header().bottom } == true })
        host.screenshot(java.io.File("target/streams.png"))
        // The resolved URL must start with the replacement server's base.
        assertTrue(stream.resolvedUrl.toString(), stream.resolvedUrl.orEmpty().startsWith(server.base()))

        list.onItemViewClickedListener.onItemClicked(null, stream, null, streams)
        assertTrue("no PlayerActivity", host.runUntil { host.topIs("PlayerActivity") })
        assertEquals(stream.resolvedUrl, host.top!!.intent.data.toString())
        // the host's file plays in the app's own player
        val player = (host.top as PlayerActivity).playerView!!.player!!
        assertTrue("player not ready: ${player.playerError}",
            host.runUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); player.playbackState == Player.STATE_READY })
        // its top bar: back, the title, orientation and lock side by side, each button showing its icon; a lock shows the unlock in a colour of its own
        fun box(v: View) = android.graphics.Rect().also { v.getGlobalVisibleRect(it) }
        val bar = listOf(R.id.backBtn, R.id.videoTitle, R.id.orientaionBtn, R.id.lockBtn).map { host.top!!.findViewById<View>(it) }
        // Each bar view must be fully visible, and each must be either an ImageButton with a
        // drawable or a TextView.
        assertTrue(bar.all { it.isShown && box(it).width() == it.width && box(it).height() == it.height && ((it as? android.widget.ImageButton)?.drawable != null || it is TextView) })
        assertEquals(movie.general.title, (bar[1] as TextView).text.toString())
        // zipWithNext compares neighbours: each box's right edge must not pass the next box's left
        // edge, so the views run left to right without overlapping.
        assertTrue(bar.map { box(it) }.toString(), bar.zipWithNext().all { (a, b) -> box(a).right <= box(b).left })
        host.screenshot(java.io.File("target/player.png"))
        val lock = bar.last() as android.widget.ImageButton
        lock.performClick()
        val unlock = host.top!!.findViewById<android.widget.ImageButton>(R.id.unLockBtn)
        // After the lock click, the unlock button must be shown with a width and a drawable, and
        // its box must not intersect the lock's box.
        assertTrue(host.runUntil { unlock.isShown && unlock.width > 0 && unlock.drawable != null && !android.graphics.Rect.intersects(box(unlock), box(lock)) })
        // The two buttons' tints must differ in their default colour.
        assertTrue(unlock.imageTintList!!.defaultColor != lock.imageTintList!!.defaultColor)
    }
}
