/*
 * Gives grid items horizontal insets that split spacing evenly across columns, and spacing above
 * every row after the first.
 */
package app.feed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(private val spacing: Int,
                            private val spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        // With spacing 12 and spanCount 3, columns 0, 1 and 2 get left/right 12/4, 8/8 and 4/12.
        outRect.left = spacing - (column * spacing / spanCount)
        outRect.right = (column + 1) * spacing / spanCount

        outRect.top = if (position < spanCount) 0 else spacing
        outRect.bottom = 0
    }

}
