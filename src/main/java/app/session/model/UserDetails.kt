/*
 * Holds a user's profile details: social and website links, default meeting location, groups,
 * relationships, sessions, type keys and several flags. Every field has a default, null or false,
 * so an instance can be built from any subset of them.
 */
package app.session.model

data class UserDetails(
    val defaultMeetingLocationExternalLocationId: String? = null,
    val defaultMeetingLocation: String? = null,
    val didAnswerYes: Boolean = false,
    val facebookUrl: String? = null,
    val groups: List<ThingGroupModel>? = null,
    val linkedinUrl: String? = null,
    val onboardingSeen: Boolean = false,
    val promoted: Boolean = false,
    val relationships: List<RelationshipModel>? = null,
    val rtm: String? = null,
    val rtmtLinks: HashMap<String, RtmLinkModel>? = null,
    val sessions: List<ThingSession>? = null,
    val twitterUrl: String? = null,
    val typeCategory: String? = null,
    val typeKey: String? = null,
    val typeKeyTranslation: String? = null,
    val websiteUrl: String? = null,
)
