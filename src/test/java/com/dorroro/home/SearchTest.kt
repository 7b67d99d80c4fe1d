package com.dorroro.home

import android.app.SearchManager
import android.app.SearchableInfo
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import cloud.talrolor.sstream.tv.detail.DetailActivity
import cloud.talrolor.sstream.tv.detail.DetailBrowseFragment
import org.robolectric.annotation.Config
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.entities.EntityBase
import com.dorroro.home.ui.homeTv.SearchFragment
import com.dorroro.home.ui.homeTv.TvSearchActivity
import extensions.title
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ReplacementServers
import start.Host

/** Search on the phone-style screens: a title query lists the matching movies and shows; the suggestions provider answers it. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    companion object {
        @ClassRule @JvmField val servers = ReplacementServers()
    }

    // The catalog's titles holding an "o": three movies and one show ("Night Ledger" and "Glass Valley" have none)
    private val movies = setOf("Harbour Lights", "Iron Comet", "The Quiet Cook")
    private val shows = setOf("Orbit Street")
    // its first air date, rating with votes and overview, as its detail's header shows them
    private val orbitStreetHeader = listOf("Jan 10, 2021", "6.9", "400", "Neighbours on a space station.")

    @Test
    fun titleQueryListsMatchingMoviesAndShows() {
        val host = Host()
        val activity = host.start(Intent().setClassName(host.app, TvSearchActivity::class.java.name)) as FragmentActivity
        val search = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as SearchFragment
        search.onQueryTextSubmit("o")

        assertTrue("no result rows", host.runUntil { search.rowsAdapter.size() == 2 })
        val rows = (0 until 2).map { search.rowsAdapter.get(it) as ListRow }
        fun titles(row: ListRow) = (row.adapter as ArrayObjectAdapter).unmodifiableList<EntityBase>().map { it.title }.toSet()
        assertEquals(listOf("Movies :", "Shows :"), rows.map { it.headerItem.name })
        assertEquals(movies, titles(rows[0]))
        assertEquals(shows, titles(rows[1]))
    }

    @Test
    fun suggestionsProviderAnswersAQuery() {
        val host = Host()
        val uri = Uri.parse("content://${host.app.packageName}.searchSuggestion/${SearchManager.SUGGEST_URI_PATH_QUERY}")
        val cursor = host.app.contentResolver.query(uri, null, null, arrayOf("o"), null)!!
        val titles = mutableSetOf<String>()
        val links = mutableListOf<String>()
        while (cursor.moveToNext()) {
            titles += cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1))
            links += cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA))
        }
        cursor.close()
        assertEquals(movies + shows, titles.map { it.substringBefore(" (").trim() }.toSet())
        assertTrue(links.toString(), links.all { it.startsWith("mmat://detail/") })

        // with adult titles included, a query asked before is suggested for the text it begins with
        host.app.getSharedPreferences(host.app.packageName, 0).edit().putBoolean("pref_include_adult", true).commit()
        host.app.contentResolver.query(uri, null, null, arrayOf("Iron Comet"), null)!!.close()
        val asked = host.app.contentResolver.query(uri, null, null, arrayOf("Iron"), null)!!
        assertTrue(asked.moveToNext())
        assertEquals("Iron Comet", asked.getString(asked.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)))
        asked.close()
    }

    /** The detail screen the link opened shows the title with its header and cast, fetched from TMDB by the link's id. */
    private fun Host.showsDetailOf(title: String, header: List<String>, cast: String) {
        assertTrue("no detail screen", runUntil { top is DetailActivity })
        assertTrue(texts().toString(), runUntil { title in texts() })
        // the header as a home row's card opens it: the date, the rating with its votes and the overview, fetched by the link's id
        assertTrue(texts().toString(), runUntil { texts().containsAll(header) })
        // the cast row lies under the buttons and the first rows: the user moves down to it
        val detail = (top as DetailActivity).supportFragmentManager.findFragmentById(R.id.details_fragment)!!
        val rows = detail.childFragmentManager.findFragmentById(R.id.browseFragment) as DetailBrowseFragment
        val castRow = { (0 until rows.rootAdapter.size()).firstOrNull { (rows.rootAdapter.get(it) as? ListRow)?.headerItem?.name == "Cast" } }
        assertTrue("no cast row", runUntil { castRow() != null })
        rows.setSelectedPosition(castRow()!!, false)
        assertTrue(texts().toString(), runUntil { cast in texts() })
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun aResultOpensTheTitlesDetail() {
        val host = Host()
        val activity = host.start(Intent().setClassName(host.app, TvSearchActivity::class.java.name)) as FragmentActivity
        val search = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as SearchFragment
        search.onQueryTextSubmit("o")
        assertTrue("no result rows", host.runUntil { search.rowsAdapter.size() == 2 })
        val shows = search.rowsAdapter.get(1) as ListRow
        // the row's card clicked, as leanback reports it
        search.onItemClicked(null, shows.adapter.get(0), null, shows)
        host.showsDetailOf("Orbit Street", orbitStreetHeader, "Boris Kettle")
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun aSuggestionOfTheSystemsSearchOpensTheTitlesDetail() {
        val host = Host()
        // the system's search reads the app's searchable configuration and asks its provider, as global search does
        val activity = host.app.packageManager.getActivityInfo(ComponentName(host.app, TvSearchActivity::class.java), PackageManager.GET_META_DATA)
        val searchable = SearchableInfo.getActivityMetaData(host.app, activity, 0)!!
        assertTrue(searchable.shouldIncludeInGlobalSearch())
        assertEquals("android.permission.GLOBAL_SEARCH", host.app.packageManager.resolveContentProvider(searchable.suggestAuthority, 0)!!.readPermission)
        val cursor = (host.app.getSystemService(Context.SEARCH_SERVICE) as SearchManager).getSuggestions(searchable, "Orbit")!!
        assertTrue(cursor.moveToFirst())
        assertEquals("Orbit Street", cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)).substringBefore(" (").trim())
        val link = Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA)))
        cursor.close()
        // the chosen suggestion's intent
        host.start(Intent(searchable.suggestIntentAction, link))
        host.showsDetailOf("Orbit Street", orbitStreetHeader, "Boris Kettle")
    }
}
