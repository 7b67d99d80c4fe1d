package app.detail.actions

import android.view.View
import androidx.appcompat.app.AlertDialog
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.entities.ShowEntity
import com.dorroro.detail.ui.ShowDetailFragment
import com.dorroro.home.ui.home.menu.FilterFragment
import com.dorroro.home.ui.home.menu.YearPickerClickListener
import java.util.Calendar

/**
 * type 0: the movie row's play button; type 1: the show row's add-to-watch-list button; type 5:
 * the phone show detail's history button, which marks the show watched or unwatched; type 6: the
 * filter menu's Year row, which offers "Any" and the years back from this one.
 */
class MenuClickListener(
    val owner: Any,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> (owner as MovieUserActionPresenter).listener.onConfirm()
            5 -> (owner as ShowDetailFragment).viewModel.let { model ->
                (model.getCurrentEntity() as ShowEntity?)?.let {
                    if (it.userAction.watched_at == null) model.addToHistory(it) else model.removeFromHistory(it)
                }
            }
            6 -> (owner as FilterFragment).pick(R.string.menu_year,
                listOf(null) + (Calendar.getInstance().get(Calendar.YEAR) downTo 1900), FilterFragment.YearSelectedHandler(owner))
            else -> (owner as ShowUserActionPresenter).listener.onCancel()
        }
    }
}

/** Lists [values] ("Any" for null) under [title]; the chosen one goes to [onPicked]. */
internal fun FilterFragment.pick(title: Int, values: List<Int?>, onPicked: (Int?) -> Unit) {
    AlertDialog.Builder(requireContext()).setTitle(title)
        .setItems(values.map { it?.toString() ?: getString(R.string.menu_any) }.toTypedArray(), YearPickerClickListener(values, onPicked))
        .show()
}
