package app.tv.cards

import android.view.View

/**
 * Click listeners the card presenters set on a new card. A card in a leanback row has its click
 * listener replaced by the row's item bridge once attached, so the row's OnItemViewClickedListener
 * handles the click; these only take clicks on a card shown outside a row, and do nothing with them.
 * `type` is 0 for episode cards and 1 for show cards.
 */
class CardClickListener(val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {}
}

class MovieCardClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}

class SeasonCardClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
