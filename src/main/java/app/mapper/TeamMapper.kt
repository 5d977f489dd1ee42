/*
 * Maps API team data into a LeadRecord. eventId becomes containerId, teamUserToken becomes
 * teamSlug, and each team member becomes a TaggedMember, in order.
 */
package app.mapper

import app.leads.LeadRecord
import app.leads.TaggedMember
import at.intros.api.models.teams.TeamData
import at.intros.api.models.teams.TeamMember

object TeamMapper {
    fun toTeamModel(src: TeamData) : LeadRecord = LeadRecord(
        teamId = src.teamId,
        containerId = src.eventId,
        teamSlug = src.teamUserToken,
        tags = src.team.toTeamMemberModels()
    )

    fun toTeamMemberModel(src: TeamMember): TaggedMember = TaggedMember(
        id = src.userID,
        name = src.name
    )

    fun List<TeamMember>.toTeamMemberModels() : List<TaggedMember> = map { toTeamMemberModel(it) }
}
