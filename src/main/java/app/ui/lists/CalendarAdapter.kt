/*
 * Shows a list of dates and highlights one selected position by tinting its label. setDates loads
 * the dates and resets the selection to the first item. selectPosition moves the selection and
 * refreshes every row. A tapped row records its own position as selected and passes that position
 * to the listener.
 */
package app.ui.lists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.networkr.App

import app.databinding.CalendarDayItemBinding

import ui.FontApplier
import ui.ViewStyles

import app.listeners.BlockItemClickListener

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CalendarAdapter(
    private val selectedColor: Int,
    private val unselectedColor: Int,
    private val onCalendarItemClicked: BlockItemClickListener): RecyclerView.Adapter<CalendarAdapter.DayViewHolder>()
{
    /**
     * The adapter owns this list; setDates replaces its contents but keeps the same list object.
     */
    private val dates: ArrayList<Date> = ArrayList()
    private var selectedPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CalendarDayItemBinding.inflate(inflater, parent, false)
        return DayViewHolder(selectedColor, unselectedColor, onCalendarItemClicked, binding)
    }

    override fun getItemCount(): Int {
        return dates.size
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        holder.bind(dates[position], position == selectedPosition)
    }

    /**
     * Returns the internal list itself, so any change made through the result alters the data
     * without a refresh.
     */
    fun setDates(dates: List<Date>): ArrayList<Date> {
        this.dates.clear()
        this.dates.addAll(dates)
        selectedPosition = 0
        this.notifyDataSetChanged()
        return this.dates
    }

    fun getDate(i: Int): Date {
        // Any index out of range, including every index on an empty list, gives the current time
        // instead of throwing.
        return if (i in dates.indices) dates[i] else Date()
    }

    fun indexOfDate(date: Date): Int
    {
        // Matches by Date equality, which means the same millisecond, and gives -1 when the date
        // is absent.
        return dates.indexOf(date)
    }

    fun selectPosition(value: Int)
    {
        // A negative value, such as -1 from indexOfDate, selects the first item; a value past the
        // end highlights no row.
        selectedPosition = value.coerceAtLeast(0)
        notifyDataSetChanged()
    }

    inner class DayViewHolder(
        private val selectedColor: Int,
        private val unselectedColor: Int,
        private val onItemClicked: BlockItemClickListener,
        private val binding: CalendarDayItemBinding
    ): RecyclerView.ViewHolder(binding.root)
    {
        /**
         * Day of month, a line break, then the short weekday in the device locale; the fifth on a
         * Monday in English gives "5\nMon".
         */
        private val dateFormat = SimpleDateFormat("d\nEEE", Locale.getDefault())

        init {
            FontApplier.applyFont(App.instance.bodyFont, binding.dayLabel)
            binding.root.setOnClickListener { view -> onItemClick(view) }
        }

        private fun onItemClick(view: View) {
            // The selection changes without a notify, so row colours update only when rows are
            // bound again, for instance through selectPosition.
            selectedPosition = adapterPosition
            onItemClicked(adapterPosition)
        }

        fun bind(date: Date, isSelected: Boolean): CalendarDayItemBinding {
            binding.dayLabel.text = dateFormat.format(date)
            ViewStyles.applyTextTints(if (isSelected) selectedColor else unselectedColor, binding.dayLabel)
            return binding
        }
    }
}
