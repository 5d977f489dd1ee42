/*
 * A RecyclerView adapter that lists one kind of meeting option (locations, dates or time slots),
 * chosen by the adapterType string given at construction. onCreateViewHolder picks the holder
 * subtype from that string. onBindViewHolder casts the item at each position to the matching type,
 * fills the row, then stores the item on the row view as a tag. Each holder's click listener reads
 * that tag back and passes the item and its index in the adapter's list to the matching callback.
 * setItems replaces the whole list and rebinds every row.
 */
package app.meeting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import at.intros.api.models.Location
import at.intros.api.models.Timeslot
import at.intros.api.models.meeting.MeetingDate

import com.networkr.App
import com.networkr.R

import ui.FontApplier
import ui.ViewStyles.applyTint

import app.databinding.OptionItemBinding

class CreateMeetingOptionsAdapter(
    private val adapterType: String,
    private val itemBackgroundColor: Int,
    private val itemTextColor: Int,
    private val isLastSelected: (position: Int) -> Boolean,
    private val onLocationClicked: (Location, position: Int) -> Unit,
    private val onDateClicked: (MeetingDate, position: Int) -> Unit,
    private val onTimeClicked: (Timeslot, position: Int) -> Unit,
    private val getFormattedTime: (Timeslot) -> String,
    private val getFormattedMeetingDate: (MeetingDate) -> String,
) : RecyclerView.Adapter<CreateMeetingOptionsAdapter.OptionViewHolder>() {

    /**
     * Held as Any, so one list type serves all three modes; an entry whose type does not match the
     * holder is skipped in onBindViewHolder, and that row keeps whatever it showed before.
     */
    private val items = mutableListOf<Any>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        // viewType is ignored, so every row in one adapter uses the same holder; any adapterType
        // other than the location and date strings falls through to time slots.
        return when (adapterType) {
            "CREATE_MEETING_OPTIONS_TYPE_LOCATION" -> OptionViewHolder.LocationViewHolder(
                binding = OptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                backgroundColor = itemBackgroundColor,
                textColor = itemTextColor,
                isLastSelected = isLastSelected,
                getPositionForItem = { items.indexOf(it as Location) },
                onLocationClicked = onLocationClicked,

            )

            "CREATE_MEETING_OPTIONS_TYPE_DATE" -> OptionViewHolder.DateViewHolder(
                binding = OptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                backgroundColor = itemBackgroundColor,
                textColor = itemTextColor,
                isLastSelected = isLastSelected,
                getPositionForItem = { items.indexOf(it as MeetingDate) },
                onDateClicked = onDateClicked,
                getFormattedMeetingDate = getFormattedMeetingDate,
            )

            else -> OptionViewHolder.TimeViewHolder(
                binding = OptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                backgroundColor = itemBackgroundColor,
                textColor = itemTextColor,
                isLastSelected = isLastSelected,
                getPositionForItem = { items.indexOf(it as Timeslot) },
                onTimeClicked = onTimeClicked,
                getFormattedTime = getFormattedTime,
            )
        }
    }

    /**
     * The tag is set after bind, so a later click reads the item this holder currently shows, not
     * one from before it was recycled.
     */
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        when (holder) {
            is OptionViewHolder.LocationViewHolder -> {
                (items[position] as? Location)?.let { location ->
                    holder.bind(location, position)
                    holder.binding.root.setTag(R.id.create_meeting_option_tag_location, location)
                }
            }

            is OptionViewHolder.DateViewHolder -> {
                (items[position] as? MeetingDate)?.let { meetingDate ->
                    holder.bind(meetingDate, position)
                    holder.binding.root.setTag(R.id.create_meeting_option_tag_date, meetingDate)
                }
            }

            is OptionViewHolder.TimeViewHolder -> {
                (items[position] as? Timeslot)?.let { timeSlot ->
                    holder.bind(timeSlot, position)
                    holder.binding.root.setTag(R.id.create_meeting_option_tag_time, timeSlot)
                }
            }
        }
    }

    /**
     * The count covers all entries, including any whose type does not match the holder.
     */
    override fun getItemCount(): Int = items.size

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * do not show until setItems is called again.
     */
    fun setItems(newItems: List<Any>) {
        this.items.clear()
        this.items.addAll(newItems)
        // A full refresh also re-reads isLastSelected for every row, so a changed selection
        // appears without per-row updates.
        this.notifyDataSetChanged()
    }

    /**
     * Sealed, so the when in onBindViewHolder covers all three holders without an else branch.
     */
    sealed class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        data class LocationViewHolder(
            val binding: OptionItemBinding,
            private val backgroundColor: Int,
            private val textColor: Int,
            private val isLastSelected: (position: Int) -> Boolean,
            private val getPositionForItem: (item: Any) -> Int,
            private val onLocationClicked: (Location, position: Int) -> Unit
        ) : OptionViewHolder(binding.root) {

            /**
             * The listener is attached once per holder and reads the tag at click time, not the
             * item captured at creation.
             */
            init {
                applyTitleStyle(binding)
                binding.root.setOnClickListener { view ->
                    val item = view.getTag(R.id.create_meeting_option_tag_location) as? Location
                    item?.let {
                        // The position comes from indexOf, which compares with equals; if the list
                        // holds equal items twice, a click on either reports the first index, and
                        // an item no longer in the list reports -1.
                        onLocationClicked(it, getPositionForItem(it))
                    }
                }
            }

            fun bind(item: Any, position: Int) {
                // The pressed state is set on every bind, so a recycled row drops the highlight it
                // had for an earlier position.
                binding.categoryBtn.isPressed = isLastSelected(position)
                // A blank name clears the title, so a recycled row shows no earlier location.
                binding.titleText.text = (item as? Location)?.locationName?.ifBlank { null }
                // Tint and text colour are applied after applyTitleStyle's white, so textColor is
                // what the row finally shows.
                binding.categoryBtn.applyTint(textColor)
                binding.titleText.setTextColor(textColor)
            }

        }

        data class DateViewHolder(
            val binding: OptionItemBinding,
            private val backgroundColor: Int,
            private val textColor: Int,
            private val isLastSelected: (position: Int) -> Boolean,
            private val getPositionForItem: (item: Any) -> Int,
            private val onDateClicked: (MeetingDate, position: Int) -> Unit,
            private val getFormattedMeetingDate: (MeetingDate) -> String,
        ) : OptionViewHolder(binding.root) {

            init {
                applyTitleStyle(binding)
                binding.root.setOnClickListener { view ->
                    val item = view.getTag(R.id.create_meeting_option_tag_date) as? MeetingDate

                    item?.let { selectedDate ->
                        onDateClicked(selectedDate, getPositionForItem(selectedDate))
                    }
                }
            }

            fun bind(item: Any, position: Int) {
                binding.categoryBtn.isPressed = isLastSelected(position)
                (item as? MeetingDate)?.let {
                    binding.titleText.text = getFormattedMeetingDate(it)
                }
                binding.categoryBtn.applyTint(textColor)
                binding.titleText.setTextColor(textColor)
            }

        }

        data class TimeViewHolder(
            val binding: OptionItemBinding,
            private val backgroundColor: Int,
            private val textColor: Int,
            private val isLastSelected: (position: Int) -> Boolean,
            private val getPositionForItem: (item: Any) -> Int,
            private val onTimeClicked: (Timeslot, position: Int) -> Unit,
            private val getFormattedTime: (Timeslot) -> String,
        ) : OptionViewHolder(binding.root) {

            init {
                applyTitleStyle(binding)
                binding.root.setOnClickListener { view ->
                    val item = view.getTag(R.id.create_meeting_option_tag_time) as? Timeslot
                    item?.let {
                        onTimeClicked(it, getPositionForItem(it))
                    }
                }
            }

            fun bind(item: Any, position: Int) {
                binding.categoryBtn.isPressed = isLastSelected(position)
                // displayString is only tested for blankness; the shown text comes from
                // getFormattedTime. A blank displayString gives null and clears the title.
                binding.titleText.text = (item as? Timeslot)?.takeIf { it.displayString.isNotBlank() }?.let {
                    getFormattedTime(it)
                }
                binding.categoryBtn.applyTint(textColor)
                binding.titleText.setTextColor(textColor)
            }
        }

        /**
         * Runs once per holder from init. It sets white text and the app's regular typeface. Each
         * bind then replaces the colour with textColor, while the typeface stays.
         */
        protected fun applyTitleStyle(binding: OptionItemBinding) {
            binding.titleText.setTextColor(
                ResourcesCompat.getColor(
                    binding.root.context.resources,
                    R.color.white,
                    null
                )
            )
            FontApplier.applyFont(App.instance.regularTypeface, binding.titleText)
        }

    }
}
