/*
 * Shows TV shows as image cards carrying only a poster, loaded through Glide and center-cropped,
 * with no title text. Each created card gets a CardClickListener built with the value 1.
 */
package app.tv.cards

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.ImageCardView
import cloud.talrolor.sstream.tv.R
import com.bumptech.glide.Glide
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.EntityBase
import extensions.posterUrl
import app.injection.AbstractCardPresenter

class ShowCardPresenter(context: Context) : AbstractCardPresenter<BaseCardView>(
    ContextThemeWrapper(
        context,
        R.style.ShowCard
    )
) {
    override fun bindCardItem(item: EntityBase, viewHolder: BaseCardView) {
        val view = (viewHolder as ImageCardView)
        // A non-show item becomes null, so Glide receives a null model and no exception is raised.
        val show = item as? ShowEntity
        val request = Glide.with(context).load(show?.let(ShowEntity::posterUrl)).centerCrop()
        request.into(view.mainImageView)
    }

    override fun createCardView() = ImageCardView(context).apply {
        setOnClickListener(CardClickListener(1))
    }
}
