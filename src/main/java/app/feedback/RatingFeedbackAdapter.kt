/*
 * Shows extended feedback items as tappable outlined labels in a RecyclerView. The adapter keeps
 * its own list, replaced wholesale by updateItems. Each view holder asks the owner through
 * isFeedbackItemSelected whether to fill its label, and reports taps through
 * onExtendedFeedbackClicked. Selection state lives with the caller, so a changed selection shows
 * only after the rows are bound again.
 */
package app.feedback

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import at.intros.api.models.ExtendedFeedbackItem
import com.networkr.App
import ui.FontApplier
import app.util.ViewUtils
import app.databinding.FeedbackItemBinding

class RatingFeedbackAdapter(
    private val selectedColor: Int,
    private val textColor: Int,
    private val onExtendedFeedbackClicked: (ExtendedFeedbackItem) -> Unit,
    private val isFeedbackItemSelected: (ExtendedFeedbackItem) -> Boolean
) : RecyclerView.Adapter<RatingFeedbackAdapter.FeedbackItemViewHolder>() {

    /**
     * Holds the references passed to updateItems in its own list, so later changes to the caller's
     * list do not reach the adapter.
     */
    private val items = mutableListOf<ExtendedFeedbackItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackItemViewHolder {
        val binding =
            FeedbackItemBinding.inflate(ViewUtils.layoutInflater(parent), parent, false)
        return FeedbackItemViewHolder(binding, onExtendedFeedbackClicked, isFeedbackItemSelected)
    }

    override fun onBindViewHolder(holder: FeedbackItemViewHolder, position: Int) {
        val itemRep = items[position]
        holder.bind(itemRep)
    }


    fun updateItems(extendedFeedbackItems: List<ExtendedFeedbackItem>) {
        items.clear()
        items.addAll(extendedFeedbackItems)
        // Full refresh: every visible row is rebound, which also re-reads each item's selection.
        notifyDataSetChanged()
    }

    /**
     * An inner class, so bind can read the adapter's textColor and selectedColor.
     */
    inner class FeedbackItemViewHolder(
        private val binding: FeedbackItemBinding,
        private val onExtendedFeedbackClicked: (ExtendedFeedbackItem) -> Unit,
        private val isFeedbackItemSelected: (ExtendedFeedbackItem) -> Boolean
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            FontApplier.applyTypeface(App.instance.boldTypeface, binding.label)
        }

        fun bind(item: ExtendedFeedbackItem): TextView {
            val label = binding.label
            label.text = item.label
            // The listener is set again on every bind, so a recycled row reports the item it now
            // shows.
            binding.root.setOnClickListener {
                handleItemClick(item)
            }
            label.setTextColor(textColor)
            // The outline always uses selectedColor; the fill is selectedColor for a selected item
            // and null otherwise.
            ViewUtils.applyOutlineBackground(label, selectedColor, if(isFeedbackItemSelected(item))selectedColor else null, 0.7f)
            return label
        }

        private fun handleItemClick(item: ExtendedFeedbackItem) {
            onExtendedFeedbackClicked(item)
        }
    }
}
