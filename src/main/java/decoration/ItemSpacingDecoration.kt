/*
 * Gives every list item full spacing on its left and right, and splits each gap between items into
 * halves, one from each neighbour.
 */
package decoration

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing around list items: 8dp between items and at the list's edges.
 */
class ItemSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val spacing = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics
    ).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // At density 2.0, spacing is 16 px and half is 8, so two neighbours add 8 + 8 = 16 px,
        // which matches the 16 px at the list's first and last edges.
        val half = spacing / 2
        outRect.left = spacing
        outRect.right = spacing
        outRect.top = if (position == 0) spacing else half
        outRect.bottom = if (position == state.itemCount - 1) spacing else half
    }
}
