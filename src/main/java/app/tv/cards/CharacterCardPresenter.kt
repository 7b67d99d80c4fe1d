/*
 * Shows a person as a card with their name and a round avatar. The presenter wraps the given
 * context in the character card style and creates CharacterCardView instances. On bind, it finds
 * the text and image views by id, sets the name, and loads the avatar URL built for width 185
 * through Glide.
 */
package app.tv.cards

import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import app.ui.card.CharacterCardView
import cloud.talrolor.sstream.tv.R
import com.bumptech.glide.Glide
import com.domain.persistence.entities.PersonEntity
import com.domain.persistence.entities.EntityBase
import app.injection.AbstractCardPresenter
import app.loader.TmdbImageUrl

class CharacterCardPresenter(context: Context) : AbstractCardPresenter<BaseCardView>(
    ContextThemeWrapper(
        context,
        R.style.CharacterCard
    )
) {
    override fun bindCardItem(entityBase: EntityBase, viewHolder: BaseCardView) {
        // Both casts are hard casts, so a different card view or entity type throws
        // ClassCastException here.
        val view = (viewHolder as CharacterCardView)
        val characterItem = entityBase as PersonEntity
        val primaryText = view.findViewById<TextView>(R.id.primary_text)
        val posterImage = view.findViewById<ImageView>(R.id.main_image)
        primaryText.text = characterItem.name
        // centerCrop first fills the image area, then circleCrop cuts the result to a circle.
        val request = Glide.with(view.context).load(TmdbImageUrl.forWidth(185, characterItem.avatar)).centerCrop().circleCrop()
        request.into(posterImage)
    }

    override fun createCardView() = CharacterCardView(context)
}
