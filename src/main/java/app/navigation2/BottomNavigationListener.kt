/*
 * Routes bottom navigation menu selections to a categories fragment so that it reloads categories
 * from the chosen source. The view passed in is cast to BottomNavigationHost. When that host's
 * listener is set, it must be a TaggedHandler. The handler's mode picks the fragment type its
 * target is cast to, and the selected item id picks the local, TMDB or Trakt source. Menu mode
 * changes are ignored.
 */
package app.navigation2

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.setting.views.categories.CategoriesFragment
import com.domain.persistence.entities.CategoryEntity
import com.dorroro.setting.views.categories.CategoriesFragment2
import com.google.android.material.bottomnavigation.BottomNavigationView
import handlers.TaggedHandler

class BottomNavigationListener(
    view: BottomNavigationView
) : MenuBuilder.Callback {
    /**
     * The cast happens at construction, so a view that is not a BottomNavigationHost throws
     * ClassCastException when the listener is built.
     */
    val host: BottomNavigationHost = view as BottomNavigationHost

    override fun onMenuModeChange(menu: MenuBuilder) = Unit

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val listener = host.listener
        // With no listener set, a selection loads nothing.
        if (listener != null) {
            val handler = listener as TaggedHandler
            when (handler.mode) {
                // Mode 4 casts the target to CategoriesFragment. Every other mode casts it to
                // CategoriesFragment2 and uses the same item-to-source mapping. Unmatched item ids
                // load nothing.
                4 -> {
                    val fragment = handler.target as CategoriesFragment
                    when (item.itemId) {
                        R.id.action_custom -> fragment.loadSource(CategoryEntity.Source.LOCAL)
                        R.id.action_tmdb -> fragment.loadSource(CategoryEntity.Source.TMDB)
                        R.id.action_trakt -> fragment.loadSource(CategoryEntity.Source.TRAKT)
                    }
                }

                else -> {
                    val fragment = handler.target as CategoriesFragment2
                    when (item.itemId) {
                        R.id.action_trakt -> fragment.loadSource(CategoryEntity.Source.TRAKT)
                        R.id.action_tmdb -> fragment.loadSource(CategoryEntity.Source.TMDB)
                        R.id.action_custom -> fragment.loadSource(CategoryEntity.Source.LOCAL)
                    }
                }
            }
        }
        // Returns false even after loading a source, so the selection is reported to the menu as
        // not handled.
        return false
    }
}
