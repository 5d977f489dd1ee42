/*
 * Unit tests on plain model objects: how agenda items are sorted into kinds, how a meeting status
 * string is read, how ShowType is looked up from its wire string, and whether SyncStatus codes
 * survive a round trip.
 */
package app.agenda

import at.intros.api.models.meeting.MeetingStatus
import model.AgendaItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import session.SyncStatus

class AgendaTest {
    /**
     * The first item has both a Thing type and a session category and must come out THING, so the
     * Thing check runs first. The category match ignores case. A banner whose subtype is not the
     * small carousel, or a null item, falls back to MEETING.
     */
    @Test fun kindOfChecksThingBeforeSessionAndFallsBackToMeeting() {
        assertEquals(ItemKind.THING, ItemKind.kindOf(AgendaItem(type = "Thing_company", category = "session")))
        assertEquals(ItemKind.SESSION, ItemKind.kindOf(AgendaItem(type = "agenda", category = "SESSION")))
        assertEquals(ItemKind.CAROUSEL_BANNER, ItemKind.kindOf(AgendaItem(type = "banner", subtype = "small_carousel")))
        assertEquals(ItemKind.MEETING, ItemKind.kindOf(AgendaItem(type = "banner", subtype = "static")))
        assertEquals(ItemKind.MEETING, ItemKind.kindOf(null))
    }

    /**
     * Only the exact word pending counts, in any case. A longer string such as pending_me, or no
     * status at all, reads as scheduled. A profile type counts as a Thing item and an empty item
     * does not.
     */
    @Test fun pendingIgnoresCaseAndAnythingElseIsScheduled() {
        assertEquals(MeetingStatus.MEETING_PENDING, AgendaItem(status = "PENDING").statusOf())
        assertTrue(AgendaItem(status = "Pending").isPendingMeeting())
        assertEquals(MeetingStatus.MEETING_SCHEDULED, AgendaItem(status = "pending_me").statusOf())
        assertEquals(MeetingStatus.MEETING_SCHEDULED, AgendaItem().statusOf())
        assertTrue(AgendaItem(type = "profile").isThingItem())
        assertFalse(AgendaItem().isThingItem())
    }

    /**
     * The lookup is case-sensitive on the lower-case wire string, so the upper-case form and null
     * both give null.
     */
    @Test fun showTypeMatchesWireStringsExactly() {
        assertEquals(ShowType.SHOW_MEETING_PENDING, ShowType.fromType("show_meetings_pending"))
        assertNull(ShowType.fromType("SHOW_MATCH"))
        assertNull(ShowType.fromType(null))
    }

    /**
     * Every entry must come back from toValue followed by fromValue. Code 2 is DELETED and code 3
     * maps to nothing.
     */
    @Test fun syncStatusCodesRoundTripAndUnknownIsNull() {
        SyncStatus.entries.forEach { assertEquals(it, SyncStatus.fromValue(SyncStatus.toValue(it))) }
        assertEquals(SyncStatus.DELETED, SyncStatus.fromValue(2))
        assertNull(SyncStatus.fromValue(3))
    }
}
