/*
 * Drives the categories screen opened by the main menu's Genre entry and checks the effect on the
 * home rows and on the genre grid. Chips are found by walking the view tree, and each chip's tag
 * holds its CategoryEntity, which is used to find the same category again after the screen is
 * rebuilt. A chosen category must become the home's first row; dropped, its id must no longer be
 * among the home's rows. A long press opens the genre's grid in the activity holding the
 * navigation graph, whose titles come from the TMDB replacement server.
 */
package settings

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.category2.CategoryListRow
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.main.home.HomeFragment2
import com.domain.persistence.entities.CategoryEntity
import cloud.talrolor.sstream.tv.setting.SettingsActivity
import com.dorroro.home.ui.browse.BrowseFragment
import com.dorroro.setting.views.categories.CategoriesFragment2
import extensions.title
import com.google.android.material.chip.Chip
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.ReplacementServers
import start.Host

/** A category chosen on the categories screen (the main menu's Genre entry) is the home's first row; dropped, it leaves. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class CategoryOrderTest {

    companion object {
        @ClassRule @JvmField val servers = ReplacementServers()
    }

    private val host = Host()

    /**
     * A DPAD_CENTER key on a view of the top activity, as a remote would press it.
     */
    private fun press(id: Int) {
        host.top!!.findViewById<View>(id).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
    }

    /**
     * Depth first, in child order, so chips come back in their on-screen order within each group.
     */
    private fun chips(view: View): List<Chip> = when (view) {
        is Chip -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { chips(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The main activity shows its screens in R.id.container.
     */
    private fun shown() = (host.top as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container)

    @Test
    fun aChosenCategoryIsTheFirstRowOfTheHomeAndADroppedOneLeaves() {
        host.startToMain()

        press(R.id.btn_genre)
        assertTrue("no categories screen: ${shown()}", host.runUntil { shown() is CategoriesFragment2 && shown()!!.view != null })
        // A lambda, so each call walks the current view tree rather than a stale one.
        val offered = { chips(shown()!!.requireView()) }
        // Up to 30 s, while the categories load from the server.
        assertTrue("no categories offered", host.runUntil(30_000) { offered().any { !it.isChecked } })
        // each group under its title, one below another
        val screen = shown()!!.requireView()
        val laidOut = listOf(R.id.txt_feature_title, R.id.group_list, R.id.txt_movie_group_title, R.id.group_movies, R.id.txt_show_title, R.id.group_shows)
            .map { screen.findViewById<View>(it) }
        // zipWithNext compares each view with the next one: every title lies above its group, and
        // every group above the next title.
        assertTrue(host.texts().containsAll(listOf("Lists", "Movies", "Shows")) && laidOut.zipWithNext().all { (a, b) -> a.bottom <= b.top })
        val chip = offered().first { !it.isChecked }
        chip.performClick()
        // The click toggles the chip at once, before the home is updated.
        assertTrue(chip.isChecked)

        press(R.id.btn_home)
        assertTrue("no home", host.runUntil { shown() is HomeFragment2 })
        val rows = (shown() as HomeFragment2).categoryRowFragment
        // The first row's header name, or null while the adapter is empty or its first item is not
        // a CategoryListRow.
        val first = { (rows.adapter?.takeIf { it.size() > 0 }?.get(0) as CategoryListRow?)?.headerItem?.name }
        // Waits up to 20 s; the assertion after it gives a clear message if the row never comes.
        host.runUntil(20_000) { first() == chip.text.toString() }
        assertEquals(chip.text.toString(), first())

        // dropped on the same screen, it leaves the home
        press(R.id.btn_genre)
        // Compared by tag rather than by instance, as the reopened screen may build new chips.
        val same = { c: Chip -> c.tag == chip.tag }
        assertTrue("${chip.text} not offered as chosen", host.runUntil(30_000) { shown() is CategoriesFragment2 && shown()!!.view != null && offered().any { same(it) && it.isChecked } })
        offered().first(same).performClick()
        press(R.id.btn_home)
        // The header ids of every category row, or an empty list while the home or its adapter
        // isn't there.
        val rowIds = { (shown() as? HomeFragment2)?.categoryRowFragment?.adapter?.let { a -> (0 until a.size()).mapNotNull { (a.get(it) as? CategoryListRow)?.headerItem?.id } }.orEmpty() }
        // The rows' header ids are compared against the entity's hashCodeID.
        val id = (chip.tag as CategoryEntity).hashCodeID
        host.runUntil(20_000) { rowIds().isNotEmpty() && id !in rowIds() }
        // A non-empty list is required, so a home that hasn't loaded yet can't pass as "category
        // removed".
        assertTrue("$id in ${rowIds()}", rowIds().isNotEmpty() && id !in rowIds())
    }

    @Test
    fun aLongPressedCategoryOpensItsGrid() {
        host.startToMain()
        press(R.id.btn_genre)
        assertTrue("no categories screen: ${shown()}", host.runUntil { shown() is CategoriesFragment2 && shown()!!.view != null })
        // Genre 18 of the movie type, the genre the TMDB test's discover call filters on.
        val drama = { chips(shown()!!.requireView()).firstOrNull { (it.tag as? CategoryEntity)?.let { c -> c.id == 18 && c.type == CategoryEntity.Type.Movie } == true } }
        assertTrue("no Drama offered", host.runUntil(30_000) { drama() != null })
        // A long press opens the genre's grid instead of toggling the chip.
        drama()!!.performLongClick()

        // the genre's grid, in the activity that hosts the navigation graph
        assertTrue("no graph host: ${host.top}", host.runUntil { host.top is SettingsActivity })
        val grid = { (host.top as SettingsActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager?.primaryNavigationFragment as? BrowseFragment }
        // The paging adapter's loaded items, or null while no grid is shown.
        val shownTitles = { grid()?.adapter?.snapshot()?.items?.map { it.title } }
        assertTrue("${shownTitles()}", host.runUntil { shownTitles() == listOf("Harbour Lights", "The Quiet Cook") })
        // The titles must also be drawn on screen, not only held by the adapter.
        assertTrue(host.texts().toString(), host.runUntil { host.texts().containsAll(listOf("Harbour Lights", "The Quiet Cook")) })
    }
}
