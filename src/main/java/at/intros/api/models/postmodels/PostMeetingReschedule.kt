/*
 * The body for moving a meeting: a new location id and a start, either of which may be left null.
 */
package at.intros.api.models.postmodels

data class PostMeetingReschedule(
    val locationId: Long? = null,
    val dateStart: Long? = null,
)
