/*
 * Switches a character card's background drawables between focused and unfocused styles. It
 * updates both the card container and the main image every time focus changes.
 */
package app.ui.card

import android.view.View
import android.widget.ImageView
import cloud.talrolor.sstream.tv.R

class CardFocusListener(val card: CharacterCardView) : View.OnFocusChangeListener {


    /**
     * The views are looked up on the stored card each time. The v argument is ignored.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val mainImage = card.findViewById<ImageView>(R.id.main_image)
        val container = card.findViewById<View>(com.dorroro.ads.R.id.container)
        if (hasFocus) {
            container.setBackgroundResource(R.drawable.character_focused)
            mainImage.setBackgroundResource(R.drawable.character_focused)
        } else {
            // When unfocused, the container uses a padded drawable, while the image uses the plain
            // one.
            container.setBackgroundResource(R.drawable.character_not_focused_padding)
            mainImage.setBackgroundResource(R.drawable.character_not_focused)
        }
    }

}
