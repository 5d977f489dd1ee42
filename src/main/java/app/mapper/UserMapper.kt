/*
 * Builds the CurrentUserState for a signed-in user from an API User and an event id. Most text
 * fields are trimmed, and integer flags become booleans by comparing them with 1. Nested groups,
 * relationships, speaker sessions and raw RTM links are mapped through the extension functions and
 * convertRtmLinks below. The event id selects which click-to-connect metadata entry becomes
 * clickToConnectUrl.
 */
package app.mapper

import at.intros.api.models.EventProgramItem
import at.intros.api.models.LinkRtm
import at.intros.api.models.Relation
import at.intros.api.models.Relationship
import at.intros.api.models.ThingGroup
import at.intros.api.models.User
import app.session.model.CurrentUserState
import app.session.model.RelationModel
import app.session.model.RelationshipModel
import app.session.model.RtmLinkModel
import app.session.model.ThingGroupModel
import app.session.model.ThingSession
import app.session.model.UserDetails

object UserMapper {

    /**
     * Returns the value of the first metadata entry whose key contains both "click_to_connect" and
     * "event-<eventId>" with no further digit. For eventId 4, "event-4" counts but "event-42" does
     * not. Otherwise the result is "".
     */
    fun findClickToConnectValue(metadata: Any?, eventId: Long): String {
        // runCatching catches any failure inside, such as a matching value that is not a String.
        // The function then falls through and returns "".
        runCatching {
            if( metadata != null ) {
                // If metadata is not a Map, the cast yields null and "" is returned. If the Map
                // has non-String keys, the key check fails and runCatching catches it.
                val map = metadata as? Map<String,Any?>
                if( map != null) {
                    map.entries.forEach {
                        // Entries are checked in the map's iteration order, so when several keys
                        // match, the first one iterated wins.
                        if(it.key.contains("click_to_connect") && Regex("event-$eventId(?!\\d)").containsMatchIn(it.key)) {
                            return it.value as String
                        }
                    }
                }
            }
        }
        return ""
    }

    /**
     * Keeps only entries whose value is a LinkRtm and copies their title, description, url and
     * valueType. Entries with any other value are dropped, and the keys of kept entries stay the
     * same.
     */
    private fun convertRtmLinks(map: HashMap<String,Any?>) : HashMap<String,RtmLinkModel> {
        val rval = HashMap<String,RtmLinkModel>()
        map.entries.forEach {
            if( it.value is LinkRtm) {
                val link = it.value as LinkRtm
                rval[it.key] = RtmLinkModel(title = link.title, description = link.description, url = link.url, valueType = link.valueType)
            }
        }
        return rval
    }

    /**
     * accessToken becomes a Boolean that tells whether the token is non-empty, or null when there
     * is no token. phoneNumber is copied untrimmed, while the text fields around it are trimmed.
     */
    fun toUserModel(src: User, eventId: Long) = CurrentUserState(

        actionNeededMeetings = src.actionNeededMeetings,
        canMeet = src.canMeet == 1,
        canSwipe = src.canSwipe == 1,
        companyName = src.companyName?.trim(),
        eventId = eventId,
        email = src.email?.trim(),
        firstName = src.firstName?.trim(),
        headline = src.headline?.trim(),
        heroPictureUrl = src.heroPictureUrl?.trim(),
        id = src.id,
        jobIndustry = src.jobIndustry?.trim(),
        jobTitle = src.jobTitle?.trim(),
        lastName = src.lastName?.trim(),
        location = src.location?.trim(),
        name = src.name?.trim(),
        phoneNumber = src.phoneNumber,
        pictureUrl = src.pictureUrl?.trim(),
        positionSummary = src.positions?.map { it.summary },
        summary = src.summary?.trim(),
        typeId = src.typeId,
        clickToConnectUrl = findClickToConnectValue(src.metadata,eventId),
        accessToken = src.accessToken?.isNotEmpty(),
        isAnonymous = src.isAnonymous,
        isGuest = src.isGuest,
        details = UserDetails(

            defaultMeetingLocationExternalLocationId = src.defaultMeetingLocationExternalLocationId,
            defaultMeetingLocation = src.defaultMeetingLocation,
            didAnswerYes = src.didAnswerYes == 1,
            facebookUrl = src.extraInfo?.facebook,
            groups = src.groups?.map { it.toThingGroupModel() },
            linkedinUrl = src.extraInfo?.linkedin,
            onboardingSeen = src.onboardingSeen == 1,
            promoted = src.promoted == 1,
            relationships = src.relationships?.map { it.toRelationshipModel() },
            rtm = src.rtm,
            rtmtLinks = src.rtmRaw?.let { convertRtmLinks(it) },
            sessions = src.speakerSessions?.sessions?.map { it.toSessionModel() },
            twitterUrl = src.extraInfo?.twitter,
            typeCategory = src.typeCategory,
            typeKey = src.typeKey,
            typeKeyTranslation = src.typeKeyTranslation,
            websiteUrl = src.extraInfo?.website
        )
    )

    /**
     * A missing access value defaults to "virtual".
     */
    fun ThingGroup.toThingGroupModel() = ThingGroupModel(access = access ?: "virtual",groupId = groupId, groupName = groupName, isSpeedNetworkingGroup = isSpeedNetworkingGroup )

    /**
     * The relation's toThingId becomes the model's id.
     */
    fun Relation.toRelationModel() = RelationModel(id = toThingId, headline = headline, name = name, pictureUrl = pictureUrl)

    fun Relationship.toRelationshipModel() = RelationshipModel(name = name, relations = relations?.map{it.toRelationModel()}, relationshipType = relationshipType )

    /**
     * Copies only the session's scheduling and location fields. Description, sponsor and roles are
     * not carried over.
     */
    fun EventProgramItem.toSessionModel() = ThingSession(id = id, color = color, dateEnd = dateEnd, dateStart = dateStart, sessionLocation = sessionLocation, sessionName = sessionName, sessionTrackName = sessionTrackName, timezone = timezone )
}
