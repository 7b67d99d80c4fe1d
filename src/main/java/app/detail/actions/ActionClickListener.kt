package app.detail.actions

import android.view.View

/**
 * type 0: the movie row's add-to-watch-list button; type 1: the show row's remove-from-watch-list
 * button; type 2: the movie row's remove-from-watch-list button; type 3: the show row's play next
 * button. (Types 2 and 3 are ClickHandler's types 0 and 1, which R8 merged with the click handlers
 * of many other screens into one class that compiles only with all of them.)
 */
class ActionClickListener(
    val owner: Any,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> (owner as MovieUserActionPresenter).listener.onCancel()
            2 -> (owner as MovieUserActionPresenter).listener.onShow()
            3 -> (owner as ShowUserActionPresenter).listener.onHide()
            else -> (owner as ShowUserActionPresenter).listener.onShow()
        }
    }
}
