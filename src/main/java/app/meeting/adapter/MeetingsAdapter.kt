/*
 * Flattens schedule items into one list of day titles and meeting rows for a RecyclerView. submit
 * groups the items by the string dayOf returns and replaces every row at once, so nothing shows
 * until it is called. A header's view type carries its day's index, which onCreateViewHolder turns
 * back into the title; meeting rows come from createItem and are bound with the limit info from
 * the latest submit.
 */
package app.meeting.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EventProgramHeaderBinding
import app.databinding.MeetingItemBinding
import at.intros.api.models.ScheduleItem
import at.intros.api.models.meeting.MeetingLimitInfo
import com.networkr.R

/**
 * The user's schedule: the day above each day's entries, then the entries as meeting rows. Each day
 * has a view type of its own, since a header holder keeps the title it was made with.
 */
class MeetingsAdapter(
    private val headerBackgroundColor: Int,
    private val headerTextColor: Int,
    private val dayOf: (ScheduleItem) -> String,
    private val createItem: (MeetingItemBinding) -> MeetingViewHolder.MeetingItemViewHolder,
    private val use24HourFormat: Boolean,
) : RecyclerView.Adapter<MeetingViewHolder>() {

    /**
     * Mixes day strings and ScheduleItem objects: a String is a header row, anything else a
     * meeting row.
     */
    private var rows: List<Any> = emptyList()
    private var days: List<String> = emptyList()
    private var limitInfo: MeetingLimitInfo? = null

    fun submit(items: List<ScheduleItem>, limit: MeetingLimitInfo?) {
        // groupBy keeps days in the order each first appears and gathers its items under it, so
        // items on Mon, Tue, Mon give rows Mon, item1, item3, Tue, item2.
        val byDay = items.groupBy(dayOf)
        days = byDay.keys.toList()
        rows = byDay.flatMap { (day, entries) -> listOf(day) + entries }
        limitInfo = limit
        notifyDataSetChanged()
    }

    /**
     * Null for header rows and for positions past the end.
     */
    fun itemAt(position: Int) = rows.getOrNull(position) as? ScheduleItem

    override fun getItemCount() = rows.size

    /**
     * Day keys are distinct, so each day gets its own type; the second day gives 1 + 1 = 2, and no
     * header type can equal ITEM's 0.
     */
    override fun getItemViewType(position: Int) = (rows[position] as? String)?.let { HEADER + days.indexOf(it) } ?: ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeetingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == ITEM) return createItem(MeetingItemBinding.inflate(inflater, parent, false))
        // viewType - HEADER recovers the day's index, so a type of 2 takes days[1].
        return MeetingViewHolder.MeetingHeaderViewHolder(
            EventProgramHeaderBinding.inflate(inflater, parent, false), headerBackgroundColor, headerTextColor, days[viewType - HEADER]
        )
    }

    override fun onBindViewHolder(holder: MeetingViewHolder, position: Int) {
        // Header holders were given their title when created, so only meeting rows need binding.
        if (holder !is MeetingViewHolder.MeetingItemViewHolder) return
        val item = rows[position] as ScheduleItem
        // The tag lets code that holds only the row's view get back its ScheduleItem.
        holder.binding.root.setTag(R.id.tag_schedule_item, item)
        holder.bind(item, limitInfo, position, use24HourFormat)
    }

    private companion object {
        const val ITEM = 0
        const val HEADER = 1
    }
}
