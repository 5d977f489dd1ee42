package at.intros.api.models.meeting

import at.intros.api.models.ExtendedFeedbackItem

/**
 * A meeting between a requestor and a recipient. Dates are in seconds on the wire.
 */
data class Meeting(
    val meetingId: Long? = null,
    val requestorId: Long? = null,
    val requestor: String? = null,
    val requestorTypeId: Int? = null,
    val recipientId: Long? = null,
    val recipient: String? = null,
    val recipientTypeId: Int? = null,
    val location: String? = null,
    val status: String? = null,
    var myUserMeetingStatus: String? = null,
    val dateStart: Long? = null,
    val dateEnd: Long? = null,
    val feedback: List<MeetingFeedback>? = null,
) {
    /** One participant's rating of the meeting, with the extended feedback items chosen. */
    data class MeetingFeedback(
        val thingId: Long? = null,
        val rating: Int? = null,
        val extendedFeedback: List<ExtendedFeedbackItem>? = null,
    )

    val isAccepted: Boolean get() = status == MeetingStatus.MEETING_ACCEPTED.value

    val dateEndMillis: Long get() = (dateEnd ?: 0L) * 1000

    fun hasEnded(): Boolean = dateEnd != null && dateEndMillis < System.currentTimeMillis()

    private fun feedbackOf(userId: String?) = feedback?.firstOrNull { it.thingId?.toString() == userId }

    /** The user's rating, -1 when none is stored. */
    fun getFeedback(userId: String?): Int = feedbackOf(userId)?.rating ?: -1

    fun getExtendedFeedbackIds(userId: String): Collection<Int?> =
        feedbackOf(userId)?.extendedFeedback?.map { it.extendedFeedbackId }.orEmpty()

    fun getExtendedFeedbackStrings(userId: String?): List<String> =
        feedbackOf(userId)?.extendedFeedback?.mapNotNull { it.label }.orEmpty()

    /** The user type of whoever of the two is not the given user. */
    fun getOtherPartyTypeIds(userId: String): Collection<Int?> =
        listOf(if (requestorId?.toString() == userId) recipientTypeId else requestorTypeId)
}
