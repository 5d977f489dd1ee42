package app.api

import at.intros.api.NetworkResponse
import at.intros.api.apiCall
import at.intros.api.data
import at.intros.api.list
import at.intros.api.models.Scan
import at.intros.api.models.SessionScanResult
import at.intros.api.models.teams.DirtyNoteData
import at.intros.api.models.teams.LeadScoreUpdatedModel
import at.intros.api.models.teams.NoteBody
import at.intros.api.models.teams.NoteData
import at.intros.api.service.ScanService
import at.intros.api.service.TeamsService

/**
 * The team's calls on its leads, each with the team, the event, the lead and the team's token
 * ([slug]) that the server wants; and the badges the user scans.
 */
class LeadsApi(private val teamsService: TeamsService, private val scanService: ScanService) {

    suspend fun postNote(teamId: Long, containerId: Long, leadId: Long, content: String, slug: String): NetworkResponse<NoteData> =
        apiCall { teamsService.createNote(teamId, containerId, leadId, slug, NoteBody(content)) }.data()

    suspend fun editNote(teamId: Long, containerId: Long, leadId: Long, slug: String, noteId: Long, content: String): NetworkResponse<NoteData> =
        apiCall { teamsService.editNote(teamId, containerId, leadId, noteId, slug, LeadScoreUpdatedModel(content)) }.data()

    suspend fun deleteNote(teamId: Long, containerId: Long, leadId: Long, slug: String, noteId: Long): NetworkResponse<NoteData> =
        apiCall { teamsService.deleteNote(teamId, containerId, leadId, noteId, slug) }.data()

    /** A page of the lead's comments, newest first. */
    suspend fun fetchComments(teamId: Long, containerId: Long, leadId: Long, page: Int, slug: String): NetworkResponse<List<DirtyNoteData>> =
        apiCall { teamsService.getNotes(teamId, containerId, leadId, page, "regular", slug) }.data()

    /** A page of the lead's history: its score and qualification changes, newest first. */
    suspend fun fetchHistory(teamId: Long, containerId: Long, leadId: Long, page: Int, slug: String): NetworkResponse<List<DirtyNoteData>> =
        apiCall { teamsService.getNotes(teamId, containerId, leadId, page, "history", slug) }.data()

    suspend fun getSessionScan(containerId: String, barcode: String, rangeStart: Long, rangeEnd: Long): NetworkResponse<SessionScanResult> =
        apiCall { scanService.getSessionScan(containerId, barcode, rangeStart, rangeEnd) }.data()

    suspend fun postScans(containerId: String, userId: String, barcodes: List<String>): NetworkResponse<List<Scan>> =
        apiCall { scanService.postScans(containerId, userId, 0, barcodes) }.list()

    suspend fun postScansFiltered(containerId: String, userId: String, barcodes: List<String>): NetworkResponse<List<Scan>> =
        apiCall { scanService.postScans(containerId, userId, 1, barcodes) }.list()
}
