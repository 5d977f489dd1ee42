package util

import android.graphics.Color

/** Reads the event's colour strings ("#RRGGBB" or "#AARRGGBB"). */
object ColorUtils {

    /** The colour, or transparent when the string is null or not a colour. */
    fun parseColor(color: String?): Int =
        color?.trim()?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.TRANSPARENT

    fun toColorInt(color: String?): Int = parseColor(color)

    fun String?.parseColorOrDefault(): Int = parseColor(this)

    fun String?.toColor(): Int = parseColor(this)

    val String?.parse: Int get() = parseColor(this)

    /** The name as a lower-case URL path segment: spaces become dashes, other symbols go. */
    fun toPathSegment(name: String): String =
        name.trim().lowercase().replace(Regex("\\s+"), "-").replace(Regex("[^a-z0-9_-]"), "")
}
