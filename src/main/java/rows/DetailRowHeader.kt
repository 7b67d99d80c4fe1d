package rows

import androidx.leanback.widget.HeaderItem

/** Header of a detail screen row (cast, crew, recommendations); type tells the kind of row. */
class DetailRowHeader(name: String, val type: Int) : HeaderItem(name)
