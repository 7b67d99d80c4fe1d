/*
 * Inflates a fixed "view more" tile sized as a fraction of the screen. Binding and unbinding do
 * nothing.
 */
package app.tv.cards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import cloud.talrolor.sstream.tv.R

class ViewMorePresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val viewMoreItem =
            LayoutInflater.from(parent.context).inflate(R.layout.tv_viewmore_item, parent, false)
        // Size the item relative to the screen dimensions.
        viewMoreItem.layoutParams.apply {
            // Integer division truncates, so on a 1920×1080 screen the tile is 1920*12/100 = 230
            // px wide and 1080*32/100 = 345 px tall.
            width = parent.context.resources.displayMetrics.widthPixels * 12 / 100
            height = parent.context.resources.displayMetrics.heightPixels * 32 / 100
        }
        return Presenter.ViewHolder(viewMoreItem)
    }

    /**
     * The tile shows no item data, so nothing is bound.
     */
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {}
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}
}
