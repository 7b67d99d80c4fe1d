package start

import androidx.fragment.app.FragmentActivity
import app.category2.CategoryListRow
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.main.home.HomeFragment2
import com.domain.persistence.entities.MovieEntity
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.ReplacementServers

/** A home row loads its next page from TMDB when the user reaches its last item. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
class HomeNextPageTest {

    companion object {
        @ClassRule @JvmField val servers = ReplacementServers()
    }

    @Test
    fun theLastItemOfARowLoadsTheNextPage() {
        val host = Host()
        host.startToMain()
        val home = (host.top as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container) as HomeFragment2
        val rows = home.categoryRowFragment
        val all = { (0 until (rows.adapter?.size() ?: 0)).map { rows.adapter.get(it) as CategoryListRow } }
        val row = { all().first { it.headerItem.name == "Top Rated Movies" } }
        val titles = { row().adapter.let { a -> (0 until a.size()).map { (a.get(it) as MovieEntity).general.title } } }
        // the user moves down to the row, which loads on selection (leanback reports an empty row's
        // selection without an item)
        assertTrue("no home rows", host.runUntil { all().any { it.adapter.size() > 0 } })
        rows.setSelectedPosition(all().indexOf(row()), false)
        host.runUntil(1_000) { false }
        if (row().adapter.size() == 0) rows.onItemViewSelectedListener.onItemSelected(null, null, null, row())
        // the replacement TMDB's movies, best rated first: four new ones, then the back catalogue
        val topRated = listOf("The Quiet Cook", "Harbour Lights", "Iron Comet", "Night Ledger") + (1..26).map { "Archive Reel $it" }
        assertTrue("no first page", host.runUntil { row().adapter.size() >= 20 })
        assertEquals(topRated.take(20), titles())

        rows.onItemViewSelectedListener.onItemSelected(null, row().adapter.get(19), null, row())
        assertTrue("no second page", host.runUntil { row().adapter.size() > 20 })
        host.runUntil(1_000) { false }
        assertEquals(topRated, titles())
        // the last item of the partial page reached again adds no entity twice
        rows.onItemViewSelectedListener.onItemSelected(null, row().adapter.get(29), null, row())
        host.runUntil(1_000) { false }
        assertEquals(titles().distinct(), titles())
    }
}
