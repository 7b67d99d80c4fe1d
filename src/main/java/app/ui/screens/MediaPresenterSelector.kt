/*
 * Leanback presenter selector that picks a card presenter for each entity by its media type. Six
 * presenters are built up front and cached in a map. getPresenter casts the item to EntityBase and
 * looks up the type from CursorUtils.getMediaType. On a miss it builds a presenter from the
 * entity's class, falling back to the view-more presenter, and caches it only when the type is
 * non-null. Items that are not entities throw.
 */
package app.ui.screens

import android.content.Context
import utils.CursorUtils
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import app.streamcard.StreamCardPresenter
import app.tv.cards.CharacterCardPresenter
import app.tv.cards.EpisodeCardPresenter
import app.tv.cards.MovieCardPresenter
import app.tv.cards.SeasonCardPresenter
import app.tv.cards.ShowCardPresenter
import app.tv.cards.ViewMorePresenter
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.PersonEntity
import com.domain.persistence.entities.SeasonEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.StreamEntity
import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.MediaType

class MediaPresenterSelector(private val context: Context) : PresenterSelector() {

    /**
     * The key type allows null, but only non-null types are ever stored, so a null media type
     * always misses the lookup.
     */
    private val presenters = HashMap<MediaType?, Presenter>()

    init {
        presenters[MediaType.EPISODE]   = EpisodeCardPresenter  (context)
        presenters[MediaType.MOVIE]     = MovieCardPresenter    (context)
        presenters[MediaType.SHOW]      = ShowCardPresenter     (context)
        presenters[MediaType.PERSON]    = CharacterCardPresenter(context)
        presenters[MediaType.SEASON]    = SeasonCardPresenter   (context)
        presenters[MediaType.STREAM]    = StreamCardPresenter   (context)
    }

    /**
     * Returns a Presenter that can render the given [item].
     */
    override fun getPresenter(item: Any?): Presenter {
        // A null item also fails this cast, and the error message then reports null as the type
        // name.
        val e = item as? EntityBase
        if (e == null) {
            throw RuntimeException(
                String.format(
                    "The PresenterSelector only supports data items of type '%s'",
                    *arrayOf(item?.javaClass?.name)
                )
            )
        }
        val key = CursorUtils.getMediaType(e)
        var presenter = presenters[key]
        if (presenter != null) {
            return presenter
        }

        // No presenter found
        // Try to create it manually
        presenter = when (e) {
            is MovieEntity          -> MovieCardPresenter      (context)
            is ShowEntity           -> ShowCardPresenter       (context)
            is EpisodeEntity        -> EpisodeCardPresenter    (context)
            is PersonEntity         -> CharacterCardPresenter  (context)
            is SeasonEntity         -> SeasonCardPresenter     (context)
            is StreamEntity         -> StreamCardPresenter     (context)
            else                    -> ViewMorePresenter()
        }

        // Ok we were able to create it we should probably save it for next time
        val type = CursorUtils.getMediaType(e)
        // Skipping null types avoids caching one presenter for every untyped entity regardless of
        // class; the cost is that such entities get a new presenter on each call.
        if (type != null) {
            presenters[type] = presenter
        }

       return presenter
    }
}
