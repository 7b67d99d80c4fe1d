/*
 * Shows seasons as image cards titled with the season's display title and its poster, loaded
 * through Glide and center-cropped. Each created card gets a SeasonCardClickListener.
 */
package app.tv.cards

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.ImageCardView
import cloud.talrolor.sstream.tv.R
import com.bumptech.glide.Glide
import com.domain.persistence.entities.SeasonEntity
import com.domain.persistence.entities.EntityBase
import extensions.displayTitle
import extensions.posterUrl
import app.injection.AbstractCardPresenter

class SeasonCardPresenter(context: Context) : AbstractCardPresenter<BaseCardView>(
    ContextThemeWrapper(
        context,
        R.style.SeasonCard
    )
) {
    override fun bindCardItem(item: EntityBase, viewHolder: BaseCardView) {
        val view = (viewHolder as ImageCardView)
        // A non-season item becomes null, so both the title and the image model end up null rather
        // than the bind throwing.
        val season = item as? SeasonEntity
        view.titleText = season?.let(SeasonEntity::displayTitle)
        val request = Glide.with(context).load(season?.let(SeasonEntity::posterUrl)).centerCrop()
        request.into(view.mainImageView)
    }

    override fun createCardView() = ImageCardView(context).apply {
        setOnClickListener(SeasonCardClickListener())
    }
}
