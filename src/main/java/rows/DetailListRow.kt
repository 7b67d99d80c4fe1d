package rows

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/** A titled row of cards on the detail screen. */
class DetailListRow : ListRow {
    constructor(header: DetailRowHeader, adapter: ObjectAdapter) : super(header, adapter)
    constructor(header: DetailRowHeader, adapter: ObjectAdapter, id: Long) : super(id, header, adapter)
}
