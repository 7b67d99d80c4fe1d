package app.detail.actions

import android.view.View

/**
 * type 0: the movie row's play button; type 1: the show row's add-to-watch-list button.
 */
class MenuClickListener(
    val owner: Any,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> (owner as MovieUserActionPresenter).listener.onConfirm()
            else -> (owner as ShowUserActionPresenter).listener.onCancel()
        }
    }
}
