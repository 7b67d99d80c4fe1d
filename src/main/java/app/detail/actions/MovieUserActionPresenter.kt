/*
 * Builds the action row for a movie detail screen. The view holder is created once, with click
 * listeners wired to this presenter. Each bind then shows either the add or the remove watch-list
 * button, depending on the bound movie's state.
 */
package app.detail.actions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.leanback.widget.RowPresenter
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.detail.widget.MovieUserActionRow

class MovieUserActionPresenter(
    val listener: ActionCallbacks
): RowPresenter() {

    override fun createRowViewHolder(parent: ViewGroup?): RowPresenter.ViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.movie_user_action_layout, parent, false)

        // btnPlay must exist in the layout, because it is forced with !!. The two watch-list
        // buttons are optional and are skipped if absent.
        val btnPlay: Button? = view?.findViewById(R.id.btnPlay)
        val btnAddToWatchList: Button? = view?.findViewById(R.id.btnAddToWatchList)
        val btnRemoveFromWatchList: Button? = view?.findViewById(R.id.btnRemoveFromWatchList)

        btnPlay!!.setOnClickListener(MenuClickListener(this, 0))
        btnAddToWatchList?.setOnClickListener(
            ActionClickListener(
                this,
                0
            )
        )
        // Both watch-list buttons are wired once here. Binding only changes which of them is
        // visible.
        btnRemoveFromWatchList?.setOnClickListener(ActionClickListener(this, 2))

        // Turns off both the header and the selection dimming for this row.
        headerPresenter = null
        selectEffectEnabled = false
        return RowPresenter.ViewHolder(view)
    }

    override fun onBindRowViewHolder(viewHolder: RowPresenter.ViewHolder?, item: Any?) {
        // item must be a MovieUserActionRow, or the cast throws.
        item as MovieUserActionRow

        val btnAddToWatchList: Button? =
            viewHolder?.view?.findViewById(R.id.btnAddToWatchList)
        val btnRemoveFromWatchList: Button? =
            viewHolder?.view?.findViewById(R.id.btnRemoveFromWatchList)

        // watchlist_at is null when the movie is not in the watch list, and also when movie or
        // userAction is null. In that case add is shown and remove is hidden; any value reverses
        // them.
        val isInWatchList = item.movie?.userAction?.watchlist_at

        // Watch list state decides which button is shown
        if (isInWatchList == null) {
            btnAddToWatchList?.visibility = View.VISIBLE
            btnRemoveFromWatchList?.visibility = View.GONE
        } else {
            btnAddToWatchList?.visibility = View.GONE
            btnRemoveFromWatchList?.visibility = View.VISIBLE
        }

        super.onBindRowViewHolder(viewHolder, item)

    }
}
