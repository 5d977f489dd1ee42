/*
 * Extension predicates that classify an AgendaItem by comparing its type, subtype, category and
 * status strings without regard to case; statusOf builds on isPendingMeeting.
 */
package app.agenda

import at.intros.api.models.meeting.MeetingStatus
import model.AgendaItem

/**
 * Any status other than the pending value, null included, yields MEETING_SCHEDULED.
 */
fun AgendaItem.statusOf() =
    if (this.isPendingMeeting()) {
        MeetingStatus.MEETING_PENDING
    } else {
        MeetingStatus.MEETING_SCHEDULED
    }

/**
 * A null type or subtype counts as false, because the safe call gives null and null == true fails.
 */
fun AgendaItem.isCarouselBanner() =
    this.type?.equals("banner", true) == true &&
            (this.subtype?.equals("large_carousel", true) == true ||
                    this.subtype?.equals("small_carousel", true) == true)

fun AgendaItem.isPendingMeeting() =
    MeetingStatus.MEETING_PENDING.value.equals(this.status, true)

fun AgendaItem.isSessionItem() =
    "session".equals(this.type, true) || "session".equals(this.category, true)

/**
 * Matches any type starting with "thing_" in any case, such as "THING_x", or exactly "profile".
 */
fun AgendaItem.isThingItem() =
    (this.type?.startsWith("thing_", true) == true) || (this.type?.equals("profile", true) == true)
