/*
 * Shows episodes as image cards titled with each episode's number title, with its image loaded
 * through Glide and center-cropped. Every card this presenter creates gets a CardClickListener
 * built with the value 0.
 */
package app.tv.cards

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.ImageCardView
import cloud.talrolor.sstream.tv.R
import com.bumptech.glide.Glide
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.EntityBase
import extensions.imageUrl
import app.injection.AbstractCardPresenter

class EpisodeCardPresenter(context: Context) : AbstractCardPresenter<BaseCardView>(
    ContextThemeWrapper(
        context,
        R.style.EpisodeCard
    )
) {
    override fun bindCardItem(item: EntityBase, viewHolder: BaseCardView) {
        val view = (viewHolder as ImageCardView)
        // With as?, a non-episode item leaves the title null and passes a null model to Glide
        // instead of throwing; only the view cast can throw.
        val episode = item as? EpisodeEntity
        view.titleText = episode?.numberTitle
        val request = Glide.with(context).load(episode?.let(EpisodeEntity::imageUrl)).centerCrop()
        request.into(view.mainImageView)
    }

    override fun createCardView() = ImageCardView(context).apply {
        setOnClickListener(CardClickListener(0))
    }
}
