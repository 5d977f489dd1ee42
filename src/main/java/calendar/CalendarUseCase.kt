package calendar

import model.ContainerRecord

/** Whether to ask the user to let the app put the event's sessions into their calendar. */
class CalendarUseCase {
    /** Asked only for a selected event whose dates are shown, while the calendar is not allowed. */
    fun shouldShowNotification(container: ContainerRecord?, hasCalendarPermission: Boolean): Boolean =
        container != null && container.showDate == true && !hasCalendarPermission
}
