package timedate

import app.time.TimeDateRepository
import at.intros.api.models.EventProgramItem
import at.intros.api.models.ScheduleItem
import at.intros.api.models.meeting.Meeting
import model.AgendaItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats the times of meetings, sessions and messages in the event's formats.
 */
class TimeDateUseCase(private val repository: TimeDateRepository) {

    /** "start – end", with the start's date before it when asked. */
    fun format(meeting: Meeting, showDate: Boolean): String {
        val start = meeting.dateStart ?: return ""
        val range = listOfNotNull(start, meeting.dateEnd).joinToString(" – ") { repository.formatTime(it) }
        return if (showDate) "${repository.formatDate(start)}, $range" else range
    }

    /** "start – end" of an agenda item; null without a start. */
    fun formatTime(item: AgendaItem): CharSequence? =
        item.dateStart?.let { start -> listOfNotNull(start, item.dateEnd).joinToString(" – ") { repository.formatTime(it) } }

    /** A session's time: "start – end", or only the start when compact. */
    fun formatTime(item: EventProgramItem, compact: Boolean): String {
        val start = item.dateStart ?: return ""
        return if (compact || item.dateEnd <= 0) repository.formatTime(start)
        else "${repository.formatTime(start)} – ${repository.formatTime(item.dateEnd)}"
    }

    /** Whether a session starts on another day than the one before it, so it needs its date above. */
    fun needsDateHeader(item: EventProgramItem, previous: EventProgramItem?, compact: Boolean): Boolean {
        val start = item.dateStart ?: return false
        return !compact && previous?.dateStart?.let { repository.formatDate(it) != repository.formatDate(start) } == true
    }

    /** The date and time of a timestamp in seconds; empty without one. */
    fun formatTimestamp(timestamp: Long?): String = timestamp?.let { repository.format(it) }.orEmpty()

    /** A schedule entry's day, or its first and last day when it spans more than one. */
    fun formatDateRange(item: ScheduleItem, use24HourFormat: Boolean): CharSequence? =
        listOf(item.dateStartSec, item.dateEndSec).map { repository.formatDate(it) }.distinct().joinToString(" – ")

    /** A schedule entry's "start – end", on the 24-hour clock or with AM and PM. */
    fun formatTimeRange(item: ScheduleItem, use24HourFormat: Boolean): CharSequence? {
        val format = SimpleDateFormat(if (use24HourFormat) "HH:mm" else "h:mm a", Locale.getDefault())
        return listOf(item.dateStartSec, item.dateEndSec).joinToString(" – ") { format.format(Date(it * 1000)) }
    }
}
