package app.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The time and date formats the event uses, and formatting with them. Times are in seconds.
 */
class TimeDateRepository {
    var timeFormat = "HH:mm"
        private set
    var dateFormat = "dd.MM.yyyy"
        private set

    fun setFormats(time: String, date: String) {
        timeFormat = time
        dateFormat = date
    }

    fun formatTime(seconds: Long): String = SimpleDateFormat(timeFormat, Locale.getDefault()).format(Date(seconds * 1000))

    fun formatDate(seconds: Long): String = SimpleDateFormat(dateFormat, Locale.getDefault()).format(Date(seconds * 1000))

    /** The date and time, as "date, time". */
    fun format(seconds: Long): String = "${formatDate(seconds)}, ${formatTime(seconds)}"
}
