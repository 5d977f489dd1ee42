package app.agenda

import model.AgendaItem

/**
 * Identifies the type of item displayed in the agenda.
 */
enum class ItemKind {
    THING,
    SESSION,
    MEETING,
    CAROUSEL_BANNER;

    companion object {
        /**
         * Check order settles overlaps, so thing wins over session. A null or unmatched item falls
         * back to MEETING.
         */
        fun kindOf(item: AgendaItem?) = when {
            item?.isThingItem() == true -> THING
            item?.isSessionItem() == true -> SESSION
            item?.isCarouselBanner() == true -> CAROUSEL_BANNER
            else -> MEETING
        }
    }
}
