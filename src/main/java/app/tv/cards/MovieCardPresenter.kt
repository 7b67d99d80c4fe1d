/*
 * Shows movies as image cards that carry only a poster, loaded through Glide and center-cropped.
 * No title text is set. Each created card gets a MovieCardClickListener.
 */
package app.tv.cards

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.ImageCardView
import cloud.talrolor.sstream.tv.R
import com.bumptech.glide.Glide
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.EntityBase
import extensions.posterUrl
import app.injection.AbstractCardPresenter

class MovieCardPresenter(context: Context) : AbstractCardPresenter<BaseCardView>(
    ContextThemeWrapper(
        context,
        R.style.MovieCard
    )
) {
    override fun bindCardItem(item: EntityBase, viewHolder: BaseCardView) {
        val view = (viewHolder as ImageCardView)
        // A non-movie item becomes null here, so Glide receives a null model rather than the bind
        // throwing.
        val movie = item as? MovieEntity
        val request = Glide.with(context).load(movie?.let(MovieEntity::posterUrl)).centerCrop()
        request.into(view.mainImageView)
    }

    override fun createCardView() = ImageCardView(context).apply {
        setOnClickListener(MovieCardClickListener())
    }
}
