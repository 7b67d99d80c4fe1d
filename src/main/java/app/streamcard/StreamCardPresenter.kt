/*
 * Presents StreamEntity items as leanback cards. createCardView makes StreamCardView instances
 * inside a context themed with the StreamCard style. bindCardItem fills each card with the
 * stream's file name, a text colour chosen by premium status and a quality badge. Glide loads the
 * badge into the card's image view.
 */
package app.streamcard

import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.ImageView
import android.widget.TextView

import androidx.leanback.widget.ImageCardView

import com.domain.persistence.entities.EntityBase
import app.injection.AbstractCardPresenter
import app.views.StreamCardView

import cloud.talrolor.sstream.tv.R

import com.bumptech.glide.Glide
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity

/**
 * Wrapping the context in the StreamCard style means every card created from it inherits that
 * theme.
 */
class StreamCardPresenter(context: Context) : AbstractCardPresenter<ImageCardView>(
    ContextThemeWrapper(context, R.style.StreamCard)
) {
    override fun bindCardItem(
        entityBase: EntityBase,
        viewHolder: ImageCardView,
    ) {
        // Both casts throw ClassCastException on other types. Binding relies on createCardView
        // producing StreamCardView and on only StreamEntity items reaching this presenter.
        val streamCardView = viewHolder as StreamCardView
        val stream = entityBase as StreamEntity
        val infoTextView: TextView = streamCardView.findViewById(R.id.infoTextView)
        val qualityImg: ImageView = streamCardView.findViewById(R.id.qualityImg)
        infoTextView.text = stream.fileName
        // Any positive premiumType gives yellow text; zero or a negative value gives white.
        if (stream.premiumType > 0) {
            infoTextView.setTextColor(
                streamCardView.context.resources.getColor(
                    com.dorroro.ads.R.color.yellow_A700,
                ),
            )
        } else {
            infoTextView.setTextColor(
                streamCardView.context.resources.getColor(
                    com.dorroro.ads.R.color.text_white,
                ),
            )
        }
        // This when has no else branch, so every Quality value needs its own branch here. HD and
        // _720 share the same badge.
        val qualityId =
            when (stream.qualitySymbol) {
                Quality.UNDEFINED -> R.drawable.quality_undefined
                Quality.CAM -> R.drawable.quality_cam
                Quality.HD -> R.drawable.quality_720
                Quality._720 -> R.drawable.quality_720
                Quality._1080 -> R.drawable.quality_1080
                Quality.Bluray -> R.drawable.quality_bluray
                Quality.WebRip -> R.drawable.quality_webrip
                Quality.AUTO -> R.drawable.quality_auto
                Quality._2K -> R.drawable.quality_2k
                Quality._4K -> R.drawable.quality_4k
                Quality._8K -> R.drawable.quality_8k
            }

        // The badge is always reloaded on bind, so a recycled card gets the current stream's image
        // rather than the previous one.
        Glide.with(streamCardView.context)
            .load(qualityId)
            .into(qualityImg)
    }

    override fun createCardView(): ImageCardView = StreamCardView(context)
}
