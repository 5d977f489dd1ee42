/*
 * Adds bottomMargin below the adapter's last item only, and leaves other items' offsets unchanged.
 */
package app.feed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LastItemBottomSpacing(private val bottomMargin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        // A null adapter adds nothing, and with itemCount 5 only position 4 matches.
        if (adapter != null && itemPosition == adapter.itemCount - 1) {
            outRect.bottom = bottomMargin
        }
    }

}
