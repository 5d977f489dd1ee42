/*
 * Pairs each show action with its string form, and fromType looks up the constant from that
 * string.
 */
package app.agenda

enum class ShowType(val type: String) {
    SHOW_MATCH("show_match"),
    SHOW_EVENT_AGENDA("show_event_agenda"),
    SHOW_SCHEDULE("show_schedule"),
    /**
     * The string uses the plural "meetings", unlike the constant name.
     */
    SHOW_MEETING_PENDING("show_meetings_pending"),
    SHOW_MEETING_SCHEDULED("show_meetings_scheduled"),
    SHOW_CHAT_LIST("show_chat_list"),
    SHOW_INTERESTED_IN_YOU_LIST("show_interested_in_you_list"),
    SHOW_SKIPPED_LIST("show_skipped_list"),
    SHOW_INTERESTED_LIST("show_interested_list"),
    SHOW_LIST("show_list"),
    SHOW_FLOOR_PLAN("show_floorplan"),
    SHOW_URL("show_url"),
    SHOW_SCANNER("show_scanner"),
    SHOW_SCAN_ID("show_scan_id"),
    SHOW_SCANNED_LIST("show_scanned_list"),
    SHOW_SCANNED_BY_LIST("show_scanned_by_list");

    companion object {
        fun fromType(type: String?): ShowType? {
            // The match is exact and case-sensitive, so "SHOW_URL", null or an unknown string
            // returns null.
            return ShowType.entries.find { it.type == type }
        }
    }
}
