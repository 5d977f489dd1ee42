/*
 * Maps the user record the server sends, with nested types for positions, social links and speaker
 * sessions. Flags arrive as numbers, and isCanMeet turns the canMeet flag into a boolean.
 */
package at.intros.api.models

/**
 * A user (a "thing") as the server sends it. Flags such as canMeet are 1 or 0 on the wire.
 */
data class User(
    val id: Long? = null,
    val name: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val headline: String? = null,
    val summary: String? = null,
    val jobTitle: String? = null,
    val companyName: String? = null,
    val location: String? = null,
    val pictureUrl: String? = null,
    val heroPictureUrl: String? = null,
    val email: String? = null,
    val phoneNumber: String? = null,
    val jobIndustry: String? = null,
    val typeId: Int? = null,
    val typeKey: String? = null,
    val typeKeyTranslation: String? = null,
    val typeCategory: String? = null,
    val canMeet: Int? = null,
    val canSwipe: Int? = null,
    val didAnswerYes: Int? = null,
    val promoted: Int? = null,
    val onboardingSeen: Int? = null,
    val groups: List<ThingGroup>? = null,
    val metadata: Any? = null,
    val swipeMessage: String? = null,
    val swipeMessageDate: Long? = null,
    val defaultMeetingLocation: String? = null,
    val defaultMeetingLocationExternalLocationId: String? = null,
    val actionNeededMeetings: Int? = null,
    val positions: List<Position>? = null,
    val accessToken: String? = null,
    val isAnonymous: Boolean? = null,
    val isGuest: Boolean? = null,
    val extraInfo: ExtraInfo? = null,
    val relationships: List<Relationship>? = null,
    val rtm: String? = null,
    val rtmRaw: HashMap<String, Any?>? = null,
    val speakerSessions: SpeakerSessions? = null,
) {
    /**
     * True only for exactly 1; null, 0 or any other number gives false.
     */
    val isCanMeet: Boolean get() = canMeet == 1

    /**
     * One job position, carried only as its summary text.
     */
    data class Position(val summary: String? = null)

    /**
     * The user's social profile and website links, each of them optional.
     */
    data class ExtraInfo(
        val facebook: String? = null,
        val linkedin: String? = null,
        val twitter: String? = null,
        val website: String? = null,
    )

    /**
     * The sessions listed for the user as a speaker, in the form of programme items.
     */
    data class SpeakerSessions(val sessions: List<EventProgramItem>? = null)
}
