/*
 * Wraps the id of a meeting as the server returns it.
 */
package at.intros.api.models.meeting

data class MeetingId(val meetingId: Long? = null)
