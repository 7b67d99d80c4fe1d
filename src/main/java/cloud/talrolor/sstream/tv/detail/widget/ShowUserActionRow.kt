package cloud.talrolor.sstream.tv.detail.widget

import androidx.leanback.widget.Row
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.ShowEntity

/**
 * The detail screen's first row: the show's action buttons (ShowUserActionPresenter); the play
 * next button shows only with a next episode.
 */
class ShowUserActionRow(val show: ShowEntity?, val nextEpisode: EpisodeEntity?) : Row()
