/*
 * Enum of meeting states, each carrying the API string that getValue returns.
 */
package at.intros.api.models.meeting;

public enum MeetingStatus
{
    MEETING_ACCEPTED("accepted"),
    MEETING_CONFIRMED("confirmed"),
    MEETING_PENDING("pending"),
    MEETING_DECLINED("declined"),
    MEETING_SCHEDULED("scheduled"),
    MEETING_PENDING_THEM("pending_them"),
    MEETING_PENDING_ME("pending_me"),
    AWAITING_RESPONSE("awaiting response"),
    MEETING_ENDED("ended");

    /**
     * Wire string for the constant; AWAITING_RESPONSE holds a space rather than an underscore.
     */
    private final String value;

    public final String getValue()
    {
        return value;
    }

    MeetingStatus(String value)
    {
        this.value = value;
    }
}
