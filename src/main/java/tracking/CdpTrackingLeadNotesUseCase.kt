/*
 * Sends lead-note and team-login events through CdpTracker's track, with each id turned to text;
 * track adds the selected event's id.
 */
package tracking

import at.intros.api.service.AnalyticsService
import user.UserRepository

/** Tracks what the team does with its leads. */
class CdpTrackingLeadNotesUseCase(analyticsService: AnalyticsService, userRepository: UserRepository) :
    CdpTracker(analyticsService, userRepository) {

    suspend fun removeNote(noteId: Long) = track("lead_note_removed", "note_id" to noteId.toString())

    suspend fun saveLeadNote(leadId: Long, noteId: Long) =
        track("lead_note_saved", "lead_id" to leadId.toString(), "note_id" to noteId.toString())

    /**
     * The team id goes out as text under the name team_id.
     */
    suspend fun trackTeamLogin(teamId: Long) = track("team_login", "team_id" to teamId.toString())
}
