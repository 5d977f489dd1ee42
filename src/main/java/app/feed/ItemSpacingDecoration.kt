/*
 * Adds half of spacing to each side of every item, plus spacing below the first columns items when
 * columns is 4 or 2.
 */
package app.feed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(
    private var spacing: Int = 0,
    private var columns: Int = 0) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                state: RecyclerView.State) {
        // Integer halving drops an odd pixel: spacing 5 gives 2 per side.
        outRect.left = spacing / 2
        outRect.right = spacing / 2
        outRect.bottom = when {
            columns == 4 && parent.getChildAdapterPosition(view) < 4 -> spacing
            columns == 2 && parent.getChildAdapterPosition(view) < 2 -> spacing
            else -> 0
        }
    }
}
