/*
 * Wraps the team service's lead-qualification calls. Each call needs the team id, container id and
 * team slug taken from a LeadRecord. Every method first turns the record into that triple and
 * gives up without a call when any part is null. In that case the fetches return null, saveAnswers
 * returns without running action, and saveScore returns false.
 */
package app.leads

import at.intros.api.NetworkResponse
import at.intros.api.apiCall
import at.intros.api.data
import at.intros.api.models.teams.LeadQualificationsAnswersBody
import at.intros.api.models.teams.LeadQualificationsModel
import at.intros.api.models.teams.LeadScoreCurrentScoreBody
import at.intros.api.orNull
import at.intros.api.service.TeamsService

/** The event's qualification questions, and a lead's answers and score, as the team keeps them. */
class LeadsRepository(private val teamsService: TeamsService) {

    suspend fun fetchQualifications(team: LeadRecord): LeadQualificationsModel? {
        // The record's containerId goes into the service's event-id position.
        val (teamId, eventId, token) = team.ids() ?: return null
        return apiCall { teamsService.getLeadQualificationsQuestions(teamId, eventId, token) }.data().orNull()
    }

    suspend fun fetchAnswers(team: LeadRecord, leadId: Long?): LeadQualificationsAnswersBody? {
        val (teamId, eventId, token) = team.ids() ?: return null
        // A null lead id ends the fetch before any call, just as a missing team part does.
        val thingId = leadId ?: return null
        return apiCall { teamsService.getLeadQualificationsAnswers(teamId, eventId, thingId, token) }.data().orNull()
    }

    /** Saves the answers by question key; [action] runs once they are saved. */
    suspend fun saveAnswers(team: LeadRecord, leadId: Long?, answers: HashMap<String, ArrayList<String>>, action: () -> Unit) {
        val (teamId, eventId, token) = team.ids() ?: return
        val thingId = leadId ?: return
        // Answers are sent by question key, each key with its list of chosen values.
        val body = LeadQualificationsAnswersBody(customFieldValues = answers)
        val saved = apiCall { teamsService.postLeadQualificationsAnswers(teamId, eventId, thingId, token, body) }
        // Here action runs only for a Success; a failed save returns without any sign to the
        // caller.
        if (saved is NetworkResponse.Success) action()
    }

    suspend fun saveScore(team: LeadRecord, leadId: Long, score: Int): Boolean {
        val (teamId, eventId, token) = team.ids() ?: return false
        // This returns true only for a Success.
        return apiCall { teamsService.updateLeadScore(teamId, eventId, leadId, token, LeadScoreCurrentScoreBody(score)) } is NetworkResponse.Success
    }

    /**
     * All three fields must be set, so one missing field, for example teamSlug, makes the whole
     * result null.
     */
    private fun LeadRecord.ids(): Triple<Long, Long, String>? =
        if (teamId == null || containerId == null || teamSlug == null) null else Triple(teamId, containerId, teamSlug)
}
