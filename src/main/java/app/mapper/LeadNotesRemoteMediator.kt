/*
 * Keeps the local Room tables filled with the rows of one lead and one section, acting as the
 * network side of a Paging 3 source. A caller sets the lead, its team data and the section through
 * configure before paging starts. On a refresh, load first sends locally pending and deleted notes
 * to the server, then fetches page 1. An append resumes from the next page number stored in the
 * lead's LeadSyncState row. Each page reaches the database through a single callback, which writes
 * the sync state and the rows in one transaction, while separate callbacks map failures into the
 * returned MediatorResult.
 */
package app.mapper

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import app.api.LeadsApi
import app.dao.LeadDao
import app.dao.NoteDao
import app.entity.LeadSyncState
import app.format.DeletedByFormatter
import app.leads.LeadQualificationQuestion
import app.leads.LeadsSection
import app.leads.LeadItem
import app.leads.LeadRecord
import user.UserRepository
import at.intros.api.NetworkResponse
import at.intros.api.models.teams.NoteDataKt.toCommaSeparatedElements
import com.networkr.database.GripDatabase
import java.io.IOException

/**
 * The qualification fetch reports a code through its failure callback, and loadQualificationRows
 * treats that code as a lead score.
 */
@OptIn(ExperimentalPagingApi::class)
class LeadNotesRemoteMediator(
    private val restApi: LeadsApi,
    private val userRepository: UserRepository,
    db: GripDatabase,
    private val mentionColor: Int,
    private val leadScoreTitle: String,
    private val deletedByLabel: String,
    private val fetchLeadQualificationQuestionsAndAnswers: suspend (leadId: Long, failureCallback: (Int) -> Unit) -> ArrayList<LeadQualificationQuestion>
) : RemoteMediator<Int, LeadItem>() {

    private val database = db
    /**
     * Holds -1 until configure runs; it is turned into a string for every DAO key.
     */
    private var leadId: Long = -1
    private var teamData: LeadRecord = LeadRecord()
    private var leadsSection: LeadsSection = LeadsSection.Qualification

    private val noteDao: NoteDao = database.noteDao()
    private val leadDao: LeadDao = database.leadDao()

    /**
     * Paging runs a refresh as soon as it starts collecting, so pending notes are synced and page
     * 1 is reloaded each time.
     */
    override suspend fun initialize() = InitializeAction.LAUNCH_INITIAL_REFRESH

    override suspend fun load(
        loadType: LoadType,
        params: PagingState<Int, LeadItem>
    ): MediatorResult {
        // Holds null for a refresh, so paging restarts at page 1, and for an append holds the next
        // page saved by the previous load.
        val initialPage = when (loadType) {
            LoadType.REFRESH -> {
                // Runs before the fetch, so pending and deleted notes reach the server before the
                // refresh transaction clears this lead's local rows.
                syncPendingRecords()
                null
            }

            // Pages only grow forward, so there is never anything to load before the first page.
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)

            LoadType.APPEND -> {
                // The stored count is the next page to request; a missing row or a null count
                // means the previous load was the last page.
                val leadSyncState = database.withTransaction {
                    leadDao.findLead(leadId.toString(), leadsSection.name)
                }
                leadSyncState?.count ?: return MediatorResult.Success(endOfPaginationReached = true)
            }
        }

        val localInitialPage = initialPage ?: 1
        // Stays the result only if none of the callbacks below runs during loadPageByType.
        var result: MediatorResult =
            MediatorResult.Error(IllegalStateException("LoadData did not return."))

        // A connection failure is reported as an error, while a server-side failure just ends
        // paging with a success and no new rows.
        val onNetworkError = { t: Throwable -> result = MediatorResult.Error(t) }
        val onServerError = { _: Throwable ->
            result = MediatorResult.Success(endOfPaginationReached = true)
        }

        // Receives every loaded page; on a refresh it first removes the lead's notes for this
        // section and its sync row, then stores the next page number before the new rows.
        val fetchNotes: suspend (List<LeadItem>, Int?) -> Unit = { items, nextPageToLoad ->
            database.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    noteDao.deleteForLead(leadId.toString(), leadsSection.name)
                    leadDao.deleteLead(leadId.toString())
                }

                leadDao.insertLead(
                    LeadSyncState(
                        leadId.toString(),
                        leadsSection.name,
                        nextPageToLoad
                    )
                )

                // The rows and the sync state share one transaction, so a stored next page always
                // has its rows in place.
                noteDao.insertNotes(items)
            }
            result = MediatorResult.Success(endOfPaginationReached = nextPageToLoad == null)
        }

        loadPageByType(
            localInitialPage,
            leadsSection,
            onNetworkError,
            onServerError,
            fetchNotes
        )

        return result
    }

    /**
     * Must be called before paging loads anything; it overwrites the state read by every later
     * load and sync.
     */
    fun configure(leadsSection: LeadsSection, leadId: Long, teamData: LeadRecord) {
        this.leadId = leadId
        this.teamData = teamData
        this.leadsSection = leadsSection
    }

    private suspend fun syncPendingRecords() {
        // A pending note is posted only when all three team values are present; on success it is
        // marked synced and takes the id the server returned, and a null content is sent as an
        // empty string.
        database.noteDao().getPendingNotes(leadId.toString()).forEach { note ->
            val candidates = listOf(
                teamData.teamId,
                teamData.containerId,
                teamData.teamSlug
            )
            // Skips only this note; the remaining pending notes are still tried.
            if (candidates.any { it == null }) return@forEach
            val posted = restApi.postNote(
                teamData.teamId!!,
                teamData.containerId!!,
                leadId,
                note.content ?: "",
                teamData.teamSlug!!
            )
            // Once the server has it, the note is no longer pending.
            if (posted is NetworkResponse.Success) noteDao.updateNote(note.copy(sync = true, noteId = posted.data?.id))
        }

        // A deleted note also needs a server note id before it can be removed remotely; no local
        // row is changed after the call, whatever its response.
        database.noteDao().getDeletedNotes(leadId.toString()).forEach { note ->
            val candidates = listOf(
                teamData.teamId,
                teamData.containerId,
                teamData.teamSlug,
                note.noteId
            )
            if (candidates.any { it == null }) return@forEach
            restApi.deleteNote(
                teamData.teamId!!,
                teamData.containerId!!,
                leadId,
                teamData.teamSlug!!,
                note.noteId!!
            )
        }
    }

    /**
     * Comments and History need teamId, containerId and slug to be set, and a null in any of them
     * throws from load; Qualification uses neither the page nor the error callbacks.
     */
    private suspend fun loadPageByType(
        initialPage: Int,
        leadsSection: LeadsSection,
        onNetworkError: (Throwable) -> Unit,
        onServerError: (Throwable) -> Unit,
        callback: suspend (List<LeadItem>, Int?) -> Unit
    ) {
        // The team data is read once, so every value passed on below comes from the same record.
        val teamData = this.teamData
        val teamId = teamData.teamId
        val containerId = teamData.containerId
        val slug = teamData.teamSlug

        when (leadsSection) {
            LeadsSection.Comments -> {
                loadNotesPage(
                    leadsSection,
                    teamId!!,
                    containerId!!,
                    slug!!,
                    leadId,
                    initialPage,
                    callback,
                    onNetworkError,
                    onServerError
                )
            }

            LeadsSection.History -> {
                loadNotesPage(
                    leadsSection,
                    teamId!!,
                    containerId!!,
                    slug!!,
                    leadId,
                    initialPage,
                    callback,
                    onNetworkError,
                    onServerError
                )
            }

            // Qualification rows always fit on one page, so this path never asks for a next page.
            LeadsSection.Qualification -> {
                loadQualificationRows(callback)
            }
        }
    }

    private suspend fun loadNotesPage(
        leadsSection: LeadsSection,
        teamId: Long,
        containerId: Long,
        slug: String,
        leadId: Long,
        initialPage: Int,
        callback: suspend (List<LeadItem>, Int?) -> Unit,
        onNetworkError: (Throwable) -> Unit,
        onServerError: (Throwable) -> Unit
    ) {
        // History uses its own endpoint; every other section that reaches this point uses the
        // comments endpoint.
        val response = when (leadsSection) {
            LeadsSection.History -> restApi.fetchHistory(
                teamId,
                containerId,
                leadId,
                initialPage,
                slug
            )

            else -> restApi.fetchComments(teamId, containerId, leadId, initialPage, slug)
        }

        when (response) {
            is NetworkResponse.Success -> {
                // With no session the user id falls back to 0.
                val currentUserId = userRepository.getUserSession()?.userId
                val notes = mutableListOf<LeadItem>()
                val data = response.data ?: emptyList()
                data.forEach { note ->
                    // Each note reserves a block of 1000 local ids for its rows
                    val notePageMultiplier = note.id * 1000
                    // Any other note type adds no rows, but the page still counts for the next
                    // page number.
                    when (note.noteType) {
                        "regular" -> {
                            // A null, non-text or blank content is replaced with the deleted-by
                            // text built from the label and the user's name.
                            val content = note.content as? String
                            val trimmedContent =
                                if (content != null && content.isNotBlank()) content else null
                            notes.add(
                                NoteFactory.createTaggedNote(
                                    data = note,
                                    id = notePageMultiplier,
                                    leadId = leadId.toString(),
                                    currentUserId = currentUserId ?: 0L,
                                    text = trimmedContent
                                        ?: DeletedByFormatter.format(
                                            deletedByLabel,
                                            note.deletedByUserName
                                        ),
                                    mentionColor = mentionColor
                                )
                            )
                        }

                        "score" -> {
                            // A score note gives two rows: the plain history row, then a row
                            // headed by the score title with the score message as divider.
                            notes.add(
                                NoteFactory.createHistoryNote(
                                    data = note,
                                    id = notePageMultiplier,
                                    leadId = leadId.toString()
                                )
                            )
                            notes.add(
                                NoteFactory.createHistoryNote(
                                    data = note,
                                    id = notePageMultiplier + 1,
                                    leadId = leadId.toString(),
                                    header = leadScoreTitle,
                                    divider = note.scoreMessage
                                )
                            )
                        }

                        "qualification" -> {
                            notes.add(
                                NoteFactory.createHistoryNote(
                                    data = note,
                                    id = notePageMultiplier,
                                    leadId = leadId.toString()
                                )
                            )
                            // A qualification note gives its history row plus one row per question
                            // and answer; a null or empty list leaves only the history row.
                            note.qualificationListContent?.takeIf { it.isNotEmpty() }
                                ?.forEachIndexed { index, model ->
                                    notes.add(
                                        NoteFactory.createHistoryNote(
                                            data = note,
                                            id =
                                                notePageMultiplier + 1 + index,
                                            leadId = leadId.toString(),
                                            header = model.question,
                                            divider = model.answer
                                        )
                                    )
                                }
                        }
                    }
                }
                // Paging ends after the first empty page; a non-empty page 3 leads to a request
                // for page 4.
                val nextPage = if (data.isEmpty()) null else initialPage + 1
                callback.invoke(notes, nextPage)
            }

            is NetworkResponse.Error.Network -> onNetworkError.invoke(IOException(response.message))
            is NetworkResponse.Error.Api -> onServerError.invoke(IOException(response.message))
        }
    }

    /**
     * Row ids start at leadId * 1000, so for lead 42 the button takes 42000, the score 42001 and
     * the questions 42002 onward.
     */
    private suspend fun loadQualificationRows(callback: suspend (List<LeadItem>, Int?) -> Unit) {
        var score = 0
        val idMultiplier = leadId * 1000
        val qualificationRows = mutableListOf<LeadItem>()
        // Any code passed to the failure callback is kept as the score; a value above 0 adds the
        // score row, for example "⭐ 3/5".
        val leadQuestion = fetchLeadQualificationQuestionsAndAnswers(leadId) { errorCode -> score = errorCode }
        // The button row appears when there is a score or when at least one question already has a
        // chosen or free-form answer.
        if (score > 0 || leadQuestion.any { it.alreadyAnsweredValues.isNotEmpty() || !it.freeFormAnswer.isNullOrEmpty() }) {
            qualificationRows.add(
                LeadItem(
                    id = idMultiplier,
                    leadId = leadId.toString(),
                    header = LeadsSection.Qualification.name,
                    itemType = "button"
                )
            )
        }
        if (score > 0) {
            qualificationRows.add(
                LeadItem(
                    id = idMultiplier + 1,
                    leadId = leadId.toString(),
                    divider = "⭐ $score/5",
                    title = leadScoreTitle,
                    itemType = "score",
                    header = LeadsSection.Qualification.name
                )
            )
        }
        // The index counts every question, including skipped ones, so question ids can have gaps.
        leadQuestion.forEachIndexed { index, data ->
            val answers = toCommaSeparatedElements(data.alreadyAnsweredValues)
            val answerText = NoteFactory.joinWithComma(answers, data.freeFormAnswer)
            if (data.question.isNotBlank() && answerText.isNotBlank()) {
                val itemByType = NoteFactory.createQualificationNote(
                    data,
                    idMultiplier + 2 + index,
                    leadId.toString(),
                    answerText
                )
                // The factory may return no row for a question, and such questions add nothing.
                if (itemByType != null) {
                    qualificationRows.add(itemByType)
                }
            }
        }
        // Passing null as the next page stores a null count, so the next append ends paging at
        // once.
        callback.invoke(qualificationRows, null)
    }
}
