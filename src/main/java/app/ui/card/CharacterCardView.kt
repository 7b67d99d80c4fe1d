/*
 * An ImageCardView styled with CharacterCard that inflates its own layout and swaps backgrounds
 * through CardFocusListener.
 */
package app.ui.card

import android.content.Context
import android.view.LayoutInflater
import androidx.leanback.widget.ImageCardView
import cloud.talrolor.sstream.tv.R

class CharacterCardView(context: Context) :
    ImageCardView(context, R.style.CharacterCard) {


    init {

        // Passing this as the root attaches character_card's views inside the card.
        LayoutInflater.from(context).inflate(R.layout.character_card, this)

        onFocusChangeListener = CardFocusListener(this)
        // Focus must be enabled, or the listener would never receive focus changes.
        isFocusable = true
    }


}
