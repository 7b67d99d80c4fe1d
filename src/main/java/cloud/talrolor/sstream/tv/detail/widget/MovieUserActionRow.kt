package cloud.talrolor.sstream.tv.detail.widget

import androidx.leanback.widget.Row
import com.domain.persistence.entities.MovieEntity

/** The detail screen's first row: the movie's action buttons (MovieUserActionPresenter). */
class MovieUserActionRow(val movie: MovieEntity?) : Row()
