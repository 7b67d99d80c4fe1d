package app.detail.actions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.leanback.widget.RowPresenter
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.detail.widget.ShowUserActionRow

/**
 * Leanback row holding the show actions. Its buttons use type 1 on each listener class.
 */
class ShowUserActionPresenter(
    val listener: ActionCallbacks
) : RowPresenter() {

    override fun createRowViewHolder(parent: ViewGroup?): RowPresenter.ViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.show_user_action_layout, parent, false)

        val btnAddToWatchList: Button? = view?.findViewById(R.id.btnAddToWatchList)
        val btnRemoveFromWatchList: Button? = view?.findViewById(R.id.btnRemoveFromWatchList)

        // Add To Watch List Button Action binding
        btnAddToWatchList?.setOnClickListener(MenuClickListener(this, 1))
        // Remove From Watch List Button Action binding
        btnRemoveFromWatchList?.setOnClickListener(
            ActionClickListener(
                this,
                1
            )
        )
        // Play Next Button Action Binding
        val btnPlayNext = view?.findViewById<Button>(R.id.btnPlayNext)
        // The play next button uses ActionClickListener type 3, which calls listener.onHide().
        btnPlayNext?.setOnClickListener(ActionClickListener(this, 3))

        // The row draws no header and gets no dimming on selection.
        headerPresenter = null
        selectEffectEnabled = false
        return RowPresenter.ViewHolder(view)
    }

    override fun onBindRowViewHolder(viewHolder: RowPresenter.ViewHolder?, item: Any?) {
        item as ShowUserActionRow

        // Without a next episode the play next button is removed from the layout; otherwise it is
        // shown.
        val playNextBtn = viewHolder?.view?.findViewById<Button>(R.id.btnPlayNext)
        if (item.nextEpisode == null) {
            playNextBtn?.visibility = View.GONE
        } else {
            playNextBtn?.visibility = View.VISIBLE
        }

        val btnAddToWatchList: Button? =
            viewHolder?.view?.findViewById(R.id.btnAddToWatchList)
        val btnRemoveFromWatchList: Button? =
            viewHolder?.view?.findViewById(R.id.btnRemoveFromWatchList)

        // A null show, userAction or watchlist_at all count as not in the watch list. Exactly one
        // of the add and remove buttons ends up visible.
        val isInWatchList = item.show?.userAction?.watchlist_at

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
