/*
 * Shows a TV show on an ImageCardView themed with DefaultCardTheme, setting its title, its
 * overview text and a backdrop fetched by Glide.
 */
package app.selmetix

import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.ImageCardView
import cloud.talrolor.sstream.tv.R
import com.bumptech.glide.Glide
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.EntityBase
import extensions.backdropImage
import utils.CursorUtils

class ShowPresenter(context: FragmentActivity) : AbstractEntityPresenter<BaseCardView, EntityBase>(context) {

    override fun onBindEntity(entity: EntityBase, view: BaseCardView) {
        // A non-show entity, or a view other than ImageCardView, fails here with
        // ClassCastException.
        val show = entity as ShowEntity
        with(view as ImageCardView) {
            // Tagging the card with the show lets code that has only the view recover the entity.
            tag = show
            titleText = CursorUtils.getTitle(show)
            contentText = show.general.overview

            show.backdropImage?.let { url ->
                mainImageView?.let {
                    Glide.with(this@ShowPresenter.context.applicationContext).asDrawable().load(url).into(it)
                }
            }

        }
    }

    override fun createView(): BaseCardView = ImageCardView(ContextThemeWrapper(context, R.style.DefaultCardTheme))
}
