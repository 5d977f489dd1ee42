/*
 * Turns the colour string of a search result or a programme item into a colour int through
 * ColorUtils.parseColor.
 */
package ui

import at.intros.api.models.EventProgramItem
import at.intros.api.models.SessionSearchItem
import util.ColorUtils

/** The colour of a session's track. */
object EventColors {
    fun trackColor(session: SessionSearchItem): Int = ColorUtils.parseColor(session.color)

    fun colorFor(item: EventProgramItem): Int = ColorUtils.parseColor(item.color)
}
