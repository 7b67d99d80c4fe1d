package app.detail.actions

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import app.navigation.navigateWithBundle
import cloud.talrolor.sstream.tv.R as AppR
import com.domain.persistence.entities.PersonEntity
import com.dorroro.ads.R
import com.dorroro.home.ui.home.menu.FilterFragment
import com.dorroro.home.ui.home.menu.MyListFragment2

/**
 * type 0: the movie row's add-to-watch-list button; type 1: the show row's remove-from-watch-list
 * button; type 2: the movie row's remove-from-watch-list button; type 3: the show row's play next
 * button. (Types 2 and 3 are ClickHandler's types 0 and 1, which R8 merged with the click handlers
 * of many other screens into one class that compiles only with all of them.) Type 5: the filter
 * menu's Vote average row, which offers "Any" and 1 to 9; type 6: the my-list menu's Reset, which
 * sets its switches and sort back to their defaults. A PersonEntity owner,
 * a cast or crew card, opens that person's credits whatever the type.
 */
class ActionClickListener(
    val owner: Any,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A cast or crew card opens that person's credits.
        if (owner is PersonEntity) {
            val args = bundleOf("credit_id" to owner.member.credit_id, "title" to owner.member.name)
            v!!.findNavController().navigateWithBundle(R.id.creditDetailFragment, args)
            return
        }
        when (type) {
            0 -> (owner as MovieUserActionPresenter).listener.onCancel()
            2 -> (owner as MovieUserActionPresenter).listener.onShow()
            3 -> (owner as ShowUserActionPresenter).listener.onHide()
            5 -> (owner as FilterFragment).pick(AppR.string.menu_vote_average, listOf(null) + (1..9), FilterFragment.RatingSelectedHandler(owner))
            6 -> (owner as MyListFragment2).binding.let {
                // each view's listener writes its default back to the preferences
                it.f.isChecked = true
                it.e.isChecked = true
                it.d.isChecked = false
                it.c.check(AppR.id.buttonSortRecently)
            }
            else -> (owner as ShowUserActionPresenter).listener.onShow()
        }
    }
}
