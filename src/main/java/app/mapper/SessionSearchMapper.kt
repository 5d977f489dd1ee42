/*
 * Converts API session program items into search items, copying fields one to one. Roles go
 * through toSessionSearchRoles, and the user list of each role goes through toUserSearchItem, so
 * one call walks the item, then its roles, then their users. A null roles list stays null rather
 * than becoming empty. toUserSearchItem is also public so single users can be mapped on their own.
 */
package app.mapper

import at.intros.api.models.EventProgramItem
import at.intros.api.models.SessionRole
import at.intros.api.models.SessionSearchItem
import at.intros.api.models.SessionSearchRole
import at.intros.api.models.User
import at.intros.api.models.UserSearchItem

object SessionSearchMapper {

    fun toSessionSearchItem(src: EventProgramItem): SessionSearchItem {
        return SessionSearchItem(
            id = src.id,
            name = src.name,
            description = src.description,
            sessionTrackName = src.sessionTrackName,
            color = src.color,
            dateStart = src.dateStart,
            dateEnd = src.dateEnd,
            sessionLocation = src.sessionLocation,
            timezone = src.timezone,
            sessionName = src.sessionName,
            sessionSponsor = src.sessionSponsor,
            roles = src.roles?.let { toSessionSearchRoles(it) }
        )
    }

    // --- Private mappers ---

    private fun toSessionSearchRole(src: SessionRole): SessionSearchRole {
        // things goes straight to toUserSearchItems, which takes a non-null list.
        return SessionSearchRole(
            name = src.name,
            roleType = src.roleType,
            things = toUserSearchItems(src.things)
        )
    }

    /**
     * The safe call passes a null parameter through as null. toSessionSearchItem only calls this
     * with a non-null list.
     */
    private fun toSessionSearchRoles(src: List<SessionRole>?): List<SessionSearchRole>? {
        return src?.map { toSessionSearchRole(it) }
    }

    fun toUserSearchItem(src: User): UserSearchItem {
        // Copies user fields exactly as they are, with no trimming and no conversion of flags such
        // as canMeet. UserMapper.toUserModel does convert and trim them.
        return UserSearchItem(
            id = src.id,
            name = src.name,
            firstName = src.firstName,
            lastName = src.lastName,
            headline = src.headline,
            summary = src.summary,
            jobTitle = src.jobTitle,
            companyName = src.companyName,
            location = src.location,
            pictureUrl = src.pictureUrl,
            typeId = src.typeId,
            typeKeyTranslation = src.typeKeyTranslation,
            canMeet = src.canMeet,
            canSwipe = src.canSwipe,
            groups = src.groups,
            promoted = src.promoted,
            defaultMeetingLocation = src.defaultMeetingLocation,
            jobIndustry = src.jobIndustry,
            metadata = src.metadata,
            didAnswerYes = src.didAnswerYes,
            swipeMessage = src.swipeMessage,
            swipeMessageDate = src.swipeMessageDate
        )
    }

    private fun toUserSearchItems(src: List<User>): List<UserSearchItem> {
        return src.map { toUserSearchItem(it) }
    }
}
