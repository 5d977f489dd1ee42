package app.ui.lists

import at.intros.api.models.EventProgramItem

/** A list of the event's sessions: its colours, its sessions, and one session changed in place. */
interface EventProgramList {
    fun setColors(
        headerBackgroundColor: Int,
        headerTextColor: Int,
        textColor: Int,
        iconColor: Int,
        bgColorHighContrast10: Int,
        textColorOpacity50: Int,
    )

    fun setEvents(eventProgramList: List<EventProgramItem>, showFooter: Boolean)

    /** Replaces the session at the position; null when the list does not hold it. */
    fun updateItem(item: EventProgramItem, position: Int): Unit?
}
