package app.detail.actions

import android.view.View
import com.domain.persistence.entities.ShowEntity
import com.dorroro.detail.ui.ShowDetailFragment

/**
 * type 0: the movie row's play button; type 1: the show row's add-to-watch-list button; type 5:
 * the phone show detail's history button, which marks the show watched or unwatched.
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
            else -> (owner as ShowUserActionPresenter).listener.onCancel()
        }
    }
}
