package palette

import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import ui.adapters.PersonListAdapter
import ui.adapters.RecommendAdapter

/**
 * Colours a list card from the palette of its loaded image: the card takes the dark muted swatch
 * (or the dominant one) and the card's title that swatch's text colour. mode tells the caller:
 * 3 a cast card, 5 a recommendation card. No swatch leaves the card as it is.
 */
class PaletteCallback(private val holder: RecyclerView.ViewHolder, private val mode: Int) :
    Palette.PaletteAsyncListener {
    override fun onGenerated(palette: Palette?) {
        val swatch = palette?.darkMutedSwatch ?: palette?.dominantSwatch ?: return
        (holder.itemView as? MaterialCardView)?.setCardBackgroundColor(swatch.rgb)
        when (holder) {
            is PersonListAdapter.PersonViewHolder -> holder.binding.nameView.setTextColor(swatch.titleTextColor)
            is RecommendAdapter.RecommendViewHolder -> holder.binding.titleText.setTextColor(swatch.titleTextColor)
        }
    }
}
