/*
 * Passes a long press on a row to the adapter's listener, along with the captured entity.
 */
package ui.stream

import android.view.View
import com.domain.persistence.entities.StreamEntity

class StreamLongClickListener(
    val adapter: StreamAdapter,
    val entity: StreamEntity
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        adapter.listener.onItemLongClick(entity)
        // Returning true consumes the long press, so no click follows it.
        return true
    }
}
